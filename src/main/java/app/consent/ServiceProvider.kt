/*
 * Builds consent, billing, storage and drawing objects from one class, where the integer kind and
 * three untyped slots (first, second, third) decide what each member does. Each constructor fills
 * the slots and sets kind. Every method casts the slots to the types it needs, so a method works
 * only on an instance whose slots hold the right contents; otherwise the cast throws
 * ClassCastException. build, get, provide and toString branch on kind. performAction, encode,
 * createGradientShader, launchPurchaseFlow, createSubcomponent and getExecutor never check kind
 * and rely on the caller to use a matching instance.
 */
package app.consent

import ads.MultiPurposeAdapter
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.Shader
import android.text.TextUtils
import android.util.Log
import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.graphics.AndroidPaint_androidKt
import androidx.compose.ui.graphics.LinearGradient
import backends.Resolved
import backends.Resolver
import backends.Store
import backends.StoreProvider
import client.ClientWrapper
import clock.ClockSource
import com.applovin.exoplayer2.task.D_2
import consentflow.Client
import consentflow.ConsentPipeline
import consentflow.ConsentStore
import consentflow.QueryRoot
import consentflow.Repository
import consentflow.Session
import core.Builder
import core.ConfigHolder
import core.ConsentComponent
import core.ContextHolder
import core.CoreConfig
import core.DependencyProvider
import core.ExecutorHolder
import core.Factory
import core.Holder
import core.Provider
import core.RoundedCornerShape2
import core.StorageHelper
import core.StorageState
import deps.Lazy
import deps.Sourced
import di.Configurable
import drawing.DrawContext
import encoding.Encoder
import encoding.EncodingException
import encoding.ObjectEncoder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.Executor
import modules.Module
import org.json.JSONObject
import payload.Payload
import persistence.Source
import providers.Provider2
import registry.Registry
import runtime.BillingComponents
import runtime.BillingConfig
import runtime.Callback
import scheduling.Cache
import scheduling.CacheProvider
import scheduling.Dispatcher
import stream.StreamWriter
import transport.FlowParams
import transport.Listener
import transport.Mode

/** Multi-purpose provider and helper; [kind] selects what the shared members do. */
class ServiceProvider : Builder, Provider, Configurable, Sourced {

    /**
     * These slots hold whatever the constructor was given, and each method reads them with its own
     * casts, so their meaning depends on which constructor built the instance and which method is
     * called.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * The shown constructors set 15, 10, 3 or 12, and createSubcomponent passes 8. build and
     * provide test for 15 and 4, get for 13, and toString for 10; any other value takes their
     * fallback branch.
     */
    var kind = 0

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Generic constructor for kinds without a dedicated constructor; createSubcomponent uses it
     * with kind 8.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind) {
        this.first = first
        this.second = second
        this.third = third
    }

    // kind 15: ConsentPipeline composition
    constructor(lazy: Lazy, clientRef: Client, repoLazy: Lazy, extraLazy: Lazy) : this(15) {
        // build's kind-15 branch calls build on first and third and wraps second in a
        // ClientWrapper, so these three slots must keep this order.
        first = lazy
        second = clientRef
        third = repoLazy
    }

    // kind 10: holder list rendered by toString()
    constructor(modelName: String) : this(10) {
        // The same object goes into first and third; toString for kind 10 reads it from first and
        // the label from second.
        val helper = com.google.android.gms.internal.play_billing.i_2()
        first = helper
        third = helper
        second = modelName
    }

    // kind 3: cached gradient shader
    constructor(gradient: LinearGradient) : this(3) {
        // Capacity 1 matches createGradientShader, which clears the map before every insert, so at
        // most one shader is cached. The Matrix is reused for each new shader and reset after use.
        first = HashMap<String, Shader>(1)
        second = gradient
        third = Matrix()
    }

    // kind 12: used by launchPurchaseFlow
    constructor(billingConfig: BillingConfig, listener: Listener, flowParamsLambda: Registry, lambda: BillingComponents) : this(12) {
        // The slot order matches the casts in launchPurchaseFlow: config first, listener second,
        // components third.
        first = billingConfig
        second = listener
        third = lambda
    }

    /**
     * Kind 15 builds a ConsentPipeline from the first and third lazies plus a new Lazy around a
     * ClientWrapper of the client. Every other kind expects three lazies that build a pipeline, a
     * repository and a session for a ConsentStore.
     */
    override fun build(): Any = when (kind) {
        15 -> {
            val repoStoresFlow = (first as Lazy).build()
            val listener = ClientWrapper(second as Client, 23)
            val storesFlow = Lazy(listener)
            val consentStore = (third as Lazy).build()

            ConsentPipeline(repoStoresFlow as Repository, storesFlow, consentStore as QueryRoot)
        }

        else -> {
            val pipeline = (first as Lazy).build()
            val repository = (second as Lazy).build()
            val queryRoot = (third as Lazy).build()
            ConsentStore(pipeline as ConsentPipeline, repository as Repository, queryRoot as Session)
        }
    }

    /**
     * third must be an ExecutorHolder that is also an Executor, or the cast throws.
     */
    override fun getExecutor(): Executor = third as ExecutorHolder

    /**
     * Handles the "write" and "clear" storage actions; returns false for any other action.
     */
    override fun performAction(action: String, args: JSONObject): Boolean {
        // first must be the Application; both actions use it to reach preference files.
        val appContext = first as Application
        when (action) {
            "write" -> {
                // Editors are grouped by preference file name, so keys that land in the same file
                // share one editor and that file is applied once at the end.
                val storeStates = HashMap<String, SharedPreferences.Editor>()
                val keys = args.keys()
                val storageState = second as StorageState
                while (keys.hasNext()) {
                    val key = keys.next()
                    val valueObj = args.opt(key)
                    Log.d(TAG, "Writing to storage: [" + key + "] " + valueObj)
                    // lookup turns the incoming key into a target file name and key inside it;
                    // keys it returns null for are logged and skipped.
                    val storeState = StorageHelper.lookup(appContext, key)
                    if (storeState == null) {
                        Log.d(TAG, "Failed writing key: $key")
                        continue
                    }

                    val fileName = storeState.fileName
                    if (!storeStates.containsKey(fileName)) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        val editor = appContext.getSharedPreferences(fileName, 0).edit()
                        storeStates[fileName] = editor
                    }

                    val fileEditor = storeStates[fileName]
                    val storeKey = storeState.key
                    // Only Int, Long, Double, Float, Boolean and String values are stored; nested
                    // objects, arrays and JSON nulls give false and are logged. A Double is
                    // narrowed to Float, so a value like 0.1 is stored as 0.1f with less
                    // precision.
                    val storeSuccess = when (valueObj) {
                        is Int -> {
                            fileEditor!!.putInt(storeKey, valueObj)
                            true
                        }
                        is Long -> {
                            fileEditor!!.putLong(storeKey, valueObj)
                            true
                        }
                        is Double -> {
                            fileEditor!!.putFloat(storeKey, valueObj.toFloat())
                            true
                        }
                        is Float -> {
                            fileEditor!!.putFloat(storeKey, valueObj)
                            true
                        }
                        is Boolean -> {
                            fileEditor!!.putBoolean(storeKey, valueObj)
                            true
                        }
                        is String -> {
                            fileEditor!!.putString(storeKey, valueObj)
                            true
                        }
                        else -> false
                    }
                    if (!storeSuccess) {
                        Log.d(TAG, "Failed writing key: $key")
                    } else {
                        // The recorded key is the incoming one, not the store key inside the file.
                        storageState.writtenKeys.add(key)
                    }
                }

                // The set of written keys is saved before the file editors are applied; apply()
                // writes to disk asynchronously.
                storageState.preferences.edit().putStringSet("written_values", storageState.writtenKeys).apply()
                for (editor in storeStates.values) {
                    editor.apply()
                }
                // write reports the action as handled even when every key failed.
                return true
            }

            "clear" -> {
                val keysArray = args.optJSONArray("keys")
                // A missing or empty "keys" array is only logged; the action still counts as
                // handled.
                if (keysArray == null || keysArray.length() == 0) {
                    Log.d(TAG, "Action[clear]: wrong args." + args.toString())
                    return true
                }

                val keysSet = HashSet<String>()
                for (i in 0 until keysArray.length()) {
                    val key = keysArray.optString(i)
                    // Empty entries are skipped, and the set drops duplicates, so each key is
                    // passed to clear once.
                    if (TextUtils.isEmpty(key)) {
                        Log.d(TAG, "Action[clear]: empty key at index: $i")
                    } else {
                        keysSet.add(key)
                    }
                }
                StorageHelper.clear(appContext, keysSet)
                return true
            }
        }
        // Any other action name returns false, telling the caller it was not handled here.
        return false
    }

    /**
     * Encodes [obj] into [output] with the encoder registered for [Payload].
     */
    @Throws(IOException::class)
    fun encode(obj: Payload, output: ByteArrayOutputStream) {
        // first and second are both class-keyed maps given to the StreamWriter, but only first is
        // searched for the Payload encoder; third must be a ClockSource.
        val objectFactories = second as HashMap<Class<*>, Any>
        val encoders = first as HashMap<Class<*>, Any>
        val valueSource = third as ClockSource
        var streamWriter = StreamWriter(output, encoders, objectFactories, valueSource)

        val encoderOrNull: Encoder? = encoders[Payload::class.java] as ObjectEncoder?
        if (encoderOrNull == null) {
            // When no encoder is registered for Payload, this throws before anything is written to
            // output.
            throw EncodingException("No encoder for " + Payload::class.java)
        }
        encoderOrNull.encode(obj, streamWriter)
    }

    /**
     * Returns the gradient shader for the given span, keeping only the last one cached.
     */
    fun createGradientShader(dc: DrawContext, startX: Float, startY: Float, endX: Float, endY: Float): Shader {
        // The key joins the four coordinates, e.g. (0, 0, 100, 50) gives "0.0,0.0,100.0,50.0", so
        // any change in position or extent misses the cache.
        var key = "${startX},${startY},${endX},${endY}"
        val shaderMap = first as HashMap<String, Shader>
        var shader = shaderMap[key]
        if (shader == null) {
            val paint = AndroidPaint_androidKt.a()
            // The size is the absolute extent, e.g. start (10, 20) and end (110, 70) give 100 x
            // 50; the translation below then moves the shader to the start point.
            val size = SizeKt.a(Math.abs(startX - endX), Math.abs(startY - endY))
            val gradient = second as LinearGradient
            gradient.a(1.0f, size, paint)
            // A null shader from the paint throws IllegalArgumentException, and nothing is cached.
            shader = paint.c ?: throw IllegalArgumentException("Required value was null.")
            val matrix = third as Matrix
            // The shared matrix is translated to the start point, applied, then reset so the next
            // cache miss starts from identity.
            matrix.postTranslate(startX, startY)
            shader.setLocalMatrix(matrix)
            matrix.reset()
            // Clearing first keeps only the newest shader, so alternating between two spans
            // rebuilds the shader on every call.
            shaderMap.clear()
            shaderMap[key] = shader
        }
        return shader
    }

    /**
     * Builds the event for [flowParams] and hands it to the dispatcher's executor.
     */
    fun launchPurchaseFlow(flowParams: FlowParams) {
        // first must be the BillingConfig, second the Listener and third the BillingComponents, as
        // the kind-12 constructor stores them.
        val dispatchedEvent = MultiPurposeAdapter(23)
        val backendConfig = first as BillingConfig
        val handler = second as Listener
        val components = third as BillingComponents
        val mode = Mode.DEFAULT
        val backendName = backendConfig.backendName
        // A null backend name throws before any event is built or dispatched.
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        // A copy of the config with the same name and extras but with Mode.DEFAULT is the config
        // that gets dispatched.
        val prodBackendConfig = BillingConfig(backendName, backendConfig.extras, mode)
        // The event gets an empty config map, values from the components' registry and module, a
        // fixed context string and a Callback that pairs the listener with the flow data value.
        val eventBuilder = DependencyProvider()
        eventBuilder.configProvider = HashMap()
        eventBuilder.dispatcherProvider = components.registry.now()
        eventBuilder.storageProvider = components.module.now()
        eventBuilder.contextProvider = "PLAY_BILLING_LIBRARY"
        eventBuilder.handlerProvider = Callback(handler, flowParams.data.value())
        eventBuilder.listenerProvider = null
        val eventObj = eventBuilder.buildEvent()
        val dispatcher = components.cache as Dispatcher
        val handlerRunnable = D_2(dispatcher, prodBackendConfig, dispatchedEvent, eventObj)
        val executor = dispatcher.executor
        // The event is handed to the dispatcher's executor, so that executor decides whether it
        // runs on the calling thread.
        executor.execute(handlerRunnable)
    }

    /**
     * first and third must be Factories and second a Holder; the result is a kind-8 instance whose
     * slots hold the config, the holder's new object and the storage state.
     */
    fun createSubcomponent(): ServiceProvider {
        val factoryChecks = first as Factory
        val holder = second as Holder
        val adsLazy = third as Factory
        return ServiceProvider(factoryChecks.provide() as CoreConfig, holder.create(), adsLazy.provide() as StorageState, 8)
    }

    // kind 13: BillingComponents, otherwise Resolved
    override fun get(): Any? {
        // Each call makes a new Registry and Module and queries the three providers again, so the
        // BillingComponents it returns is never shared.
        if (kind == 13) {
            val listeners = Registry(20)
            val hasListeners = Module(19)
            val featuresCache = (first as CacheProvider).get() as Cache
            val flowParams = (second as SettingsHolder).get() as Store
            val storeProvider = (third as RoundedCornerShape2).get() as StoreProvider
            return BillingComponents(listeners, hasListeners, featuresCache, flowParams, storeProvider)
        } else {
            // The fallback expects a ContextHolder whose value is a Context, then a Provider2 and
            // a Module that supply the Source and the Resolver.
            val context = (first as ContextHolder).value as Context
            val adsLazy = (second as Provider2).get() as Source
            val scheduler = (third as Module).get() as Resolver
            return Resolved(context, adsLazy, scheduler)
        }
    }

    override fun toString(): String {
        // Only kind 10 has the custom format; all other kinds use the default Object string.
        if (kind != 10) return super.toString()

        val holderObj = first as com.google.android.gms.internal.play_billing.i_2
        // The output has the form label{v1, v2, ...}; e.g. label "Params" with values 1 and null
        // gives "Params{1, null}".
        val outputSb = StringBuilder(32)
        outputSb.append(second as String)
        outputSb.append('{')
        var outputSep = ""
        var current = holderObj.b
        while (current != null) {
            val value = current.a
            outputSb.append(outputSep)
            if (value != null && value.javaClass.isArray) {
                // wrapping lets deepToString render primitive arrays too; the outer brackets are cut off
                val text = Arrays.deepToString(arrayOf(value))
                // E.g. an int array holding 1 and 2 gives "[[1, 2]]", which is trimmed to "[1,
                // 2]".
                outputSb.append(text, 1, text.length - 1)
            } else {
                outputSb.append(value)
            }
            current = current.b
            // The separator is set only after the first value, so the list never starts with a
            // comma.
            outputSep = ", "
        }
        outputSb.append('}')
        return outputSb.toString()
    }

    // kind 4: subcomponent creation, otherwise ConsentComponent
    override fun provide(): Any {
        // Kind 4 returns a new kind-8 subcomponent and ignores its own slot contents beyond what
        // createSubcomponent reads.
        if (kind == 4)
            return createSubcomponent()

        // Other kinds expect Factories in first and third and a SettingsHolder in second, each
        // providing one ConsentComponent argument.
        val storageLazy = first as Factory
        val settingsLazy = second as SettingsHolder
        val configLazy = third as Factory
        return ConsentComponent(storageLazy.provide() as StorageState, settingsLazy.provide(), configLazy.provide() as ConfigHolder)
    }

    companion object {
        private const val TAG = "UserMessagingPlatform"
    }
}
