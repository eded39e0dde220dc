/*
 * A second callback class that implements many interfaces: kind chooses the branch in obtain,
 * create and openChannel, and target holds state whose type depends on the constructor and kind.
 * The kind-only constructor builds target itself: a HashMap for 15, a DecimalFormat for 19, a
 * ConcurrentHashMap for 24, and a Factories product for any other kind. The map, format and cache
 * methods rely on those types. The other methods adapt task callbacks, consent-form listeners, an
 * IPC call, file channels and chart values, and each one casts target to what it needs.
 */
package app.core

import android.os.Parcel
import android.os.ParcelFileDescriptor
import api.StatusException
import app.callbacks.AppSetIdSource
import appset.AppSetClient
import chart.ChartValues
import chart.Series
import chart.SeriesChartValues
import chart.SeriesSet
import chart.ValueFormatter
import com.google.android.gms.common.api.internal.h
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import deferred.LazyProducer
import deferred.Producer
import helpers.MapHelpers
import holder.ValueHolder
import ipc.ServiceProxy
import model.AxisKey
import model.ChartHost
import model.ChartItem
import payload.RecordPayload
import props.PropertyRef
import provider.ChartValuesProvider
import runtime.Checks
import runtime.Clock
import runtime.ClockedProvider
import runtime.DelegateProvider
import runtime.InstanceFactory
import runtime.InstanceSource
import runtime.SingleValue
import runtime.TimeSources
import runtime.ValueBox
import shop.Factories
import source.ValueSupplier
import storage.FileStore
import storage.StoreConfig
import storage.StoreHandle
import store.KeyValueStore
import tuples.KeyValue
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.RoundingMode
import java.nio.channels.FileChannel
import java.text.DecimalFormat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object; [kind] selects which behaviour a call takes and [target] holds its state.
 */
class Dispatcher : h<Any?, Any?>, Continuation<Any?, Any?>, InstanceFactory, InstanceSource,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener, ValueSupplier, ValueFormatter,
    KeyValueStore, ChartValuesProvider, Producer, OnSuccessListener<Any?> {

    /**
     * Read by obtain, create, openChannel and the kind-only constructor; the other methods ignore
     * it.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because setValue replaces the held ChartItem; the other behaviours only read it.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null; flag is not used.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            15 -> HashMap<String, Any>(8)
            19 -> {
                val mode = RoundingMode.HALF_UP
                // The pattern keeps at most two decimals and writes negatives with the U+2212
                // minus sign; HALF_UP turns 0.125 into 0.13.
                val format = DecimalFormat("#.##;\u2212#.##")
                format.roundingMode = mode
                format
            }
            24 -> ConcurrentHashMap<String, Any>()
            else -> Factories.create()
        }
    }

    /**
     * Wraps each series in SeriesChartValues and keys it by axis, building the map that
     * chartValuesFor reads.
     */
    constructor(seriesSet: SeriesSet) {
        kind = 9
        val seriesMap = seriesSet.seriesMap
        val list = ArrayList<KeyValue>(seriesMap.size)
        for (entry in seriesMap.entries) {
            val key = entry.key as AxisKey
            val value = entry.value as Series
            val values = SeriesChartValues(value)
            list.add(KeyValue(key, values))
        }
        target = MapHelpers.toMap(list)
    }

    /**
     * Kind 20 builds a StoreHandle over a LazyProducer of a kind-23 Dispatcher on the same config,
     * 22 returns the held value, and any other kind forwards to a Producer target.
     */
    override fun obtain(): Any? {
        return when (kind) {
            20 -> {
                val dispatcher = Dispatcher(target as StoreConfig, 23)
                val producer = LazyProducer(dispatcher)
                StoreHandle(producer)
            }
            22 -> (target as ValueHolder).value
            else -> (target as Producer).obtain()
        }
    }

    /**
     * Sends the optional payload to the remote service as transaction 1 with flag 1 (FLAG_ONEWAY)
     * and no reply parcel, then completes the task with null.
     */
    override fun accept(o: Any?, o1: Any?) {
        val client = o as ServiceClient
        val source = o1 as TaskCompletionSource<Any?>
        val service = client.q() as ServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val payload = target as RecordPayload?
        // A leading 0/1 marks whether a payload follows
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, 0)
        }
        // recycle runs even if transact throws; in that case setResult is skipped and the
        // exception propagates.
        try {
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    /**
     * Kind 3 wraps the boxed value, 6 pairs target with the global clock, and any other kind
     * delegates to a DelegateProvider, throwing IllegalStateException when target is null.
     */
    override fun create(): Any? {
        return when (kind) {
            3 -> SingleValue((target as ValueBox).value)
            6 -> {
                val clock: Clock = TimeSources.clock
                Checks.requireNonNull(clock)
                ClockedProvider(target as Dispatcher, clock)
            }
            else -> {
                val delegate = target as DelegateProvider?
                if (delegate == null) {
                    throw IllegalStateException()
                }
                delegate.create()
            }
        }
    }

    /**
     * has, valueOf and put all assume the kind-15 HashMap target; put takes the value before the
     * key.
     */
    override fun has(key: String): Boolean {
        return (target as HashMap<String, Any>).containsKey(key)
    }

    override fun valueOf(key: String): Any? {
        return (target as HashMap<String, Any>).get(key)
    }

    override fun put(value: Any, key: String) {
        (target as HashMap<String, Any>).put(key, value)
    }

    /**
     * The Float is boxed so that DecimalFormat's Object overload formats it; chartValues is
     * ignored.
     */
    override fun format(value: Float, chartValues: ChartValues): String {
        val boxed: Any = value
        return (target as DecimalFormat).format(boxed)
    }

    /**
     * A load failure is forwarded to the target as if the form had been dismissed with that error.
     */
    override fun onConsentFormLoadFailure(formError: FormError) {
        (target as ConsentForm.OnConsentFormDismissedListener).onConsentFormDismissed(formError)
    }

    /**
     * Publishes the loaded form through the shared AtomicReference so another caller can read it.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        (target as AtomicReference<ConsentForm>).set(form)
    }

    /**
     * A file is kept if its name is in the result or its version equals the config's; e.g. with
     * current version 3, an unlisted file of version 2 is deleted.
     */
    override fun onSuccess(result: Any?) {
        val names = result as List<*>
        val store = target as FileStore
        val version = store.config.version()
        // Deletes files that are neither listed nor of the current version
        for (file in store.listFiles() as ArrayList<File>) {
            if (!names.contains(file.name) && FileStore.versionOf(file) != version) {
                FileStore.delete(file)
            }
        }
    }

    /**
     * Stores into the kind-15 map under tickX; a null value throws before the map changes.
     */
    override fun setTickX(value: Float?) {
        put(value!!, "tickX")
    }

    @Throws(IOException::class)
    fun openChannel(): FileChannel {
        return when (kind) {
            17 -> FileInputStream(target as File).channel
            else -> {
                val descriptor = target as ParcelFileDescriptor
                if (descriptor.statSize == -1L) {
                    descriptor.close()
                    throw IllegalArgumentException("Not a file: $descriptor")
                }
                // AutoCloseInputStream owns the descriptor, so closing the channel also closes the
                // descriptor.
                ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
            }
        }
    }

    /**
     * Reads the kind-24 ConcurrentHashMap and returns null when the key is absent.
     */
    fun cached(key: String): Any? {
        return (target as ConcurrentHashMap<String, Any>).get(key)
    }

    /**
     * getValue and setValue act as a property delegate whose single ChartItem lives in target.
     */
    fun getValue(thisRef: Any?, property: PropertyRef): Any? {
        return target as ChartItem?
    }

    fun setValue(thisRef: Any?, property: PropertyRef, value: Any?) {
        val host = thisRef as ChartHost
        val newItem = value as ChartItem?
        if ((target as ChartItem?) != newItem) {
            val oldItem = target as ChartItem?
            val items = host.items
            // Swaps the old item for the new one in the host's list
            if (oldItem != null) {
                items.remove(oldItem)
            }
            target = newItem
            if (newItem != null) {
                items.add(newItem)
            }
        }
    }

    /**
     * Successful or canceled tasks pass through unchanged; StatusException codes 43001 to 43003
     * and 17 ask the client again, 43000 and 15 become generic exceptions, and any other code
     * keeps the original failed task.
     */
    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        if (!result.isSuccessful && !result.isCanceled) {
            val exception = result.exception
            if (exception is StatusException) {
                val code = exception.status.code
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        result = Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (code == 15) {
                        result = Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    result = ((target as AppSetIdSource).client as AppSetClient).getAppSetIdInfo()
                }
            }
        }
        return result
    }

    /**
     * A missing key falls back to MapHelpers.valueOrDefault, called with null and the same map.
     */
    override fun chartValuesFor(key: AxisKey): ChartValues {
        val map = target as Map<Any?, Any?>
        val values = map[key] as ChartValues?
        return if (values == null) MapHelpers.valueOrDefault(null, map) as ChartValues else values
    }

    /**
     * Always throws NullPointerException, whatever the kind or target.
     */
    override fun get(): Any? {
        throw NullPointerException()
    }
}
