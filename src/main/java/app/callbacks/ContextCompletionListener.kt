/*
 * Implements several unrelated callback interfaces on one class. The integer kind picks the
 * behaviour, and target supplies the object that behaviour works on. The constructors only store
 * this pair, and each interface method casts target to the type it needs, so a target of the wrong
 * runtime type fails with a ClassCastException only when that method is called. execute does
 * event-store chores: it reads dropped-event counts into metrics, deletes old events, clears
 * dropped counts after a metrics upload, and schedules uploads for every transport context that
 * has pending events. send posts a gzipped JSON batch over HttpURLConnection and turns the HTTP
 * outcome into a BackendResponse.
 */
package app.callbacks

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Display
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.core.view.accessibility.AccessibilityManagerCompat
import app.core.Dispatcher
import com.applovin.exoplayer2.dispatch.j_2
import com.applovin.exoplayer2.i.d_2
import com.applovin.exoplayer2.m.m_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import cursor.CursorFunction
import dropdown.DropdownDelegate
import encoders.EncoderConfig
import encoders.JsonEncoderContext
import encoding.EncodingException
import events.CleanupTarget
import events.EventStore
import events.MetricsSource
import helpers.ListHelpers
import http.BackendRequest
import http.TransportBackend
import logging.Logging
import metrics.ClientMetrics
import observers.ApplyObserver
import payloads.BatchResponse
import responses.BackendResponse
import runtime.MetricsBuilder
import shop.ProductInfo
import sync.CriticalSection
import transport.TransportContext
import upload.UploadTask
import upload.Uploader
import views.ViewChecks
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback object; [kind] selects which behaviour a call takes and [target] holds its state.
 */
class ContextCompletionListener : OnCompleteListener<Any?>, ObserverHandle,
    com.applovin.exoplayer2.e.a_2.d, com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>, m_2.b.a_2,
    com.applovin.impl.privacy.a.c_2.a_2, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    CriticalSection<Any?> {

    /**
     * Selects the branch in execute and releaseOutputBuffer; the other overrides ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver for every behaviour; each method casts it to a different type, so its runtime type
     * must match the interface method being called.
     */
    @JvmField
    val target: Any?

    constructor(observer: ApplyObserver) {
        // With this constructor, dispose removes this observer from the shared SnapshotKt.g list.
        kind = 3
        target = observer
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun dispose() {
        // The SnapshotKt.b lock keeps this read-then-reassign of the shared list from interleaving
        // with other code holding the same lock; the field is reassigned with the result of
        // ListHelpers.minus.
        synchronized(SnapshotKt.b) {
            SnapshotKt.g = ListHelpers.minus(SnapshotKt.g as List<*>, target)
        }
    }

    /**
     * Builds a chooser dialog with one item per product and shows it on the UI thread; the
     * prompt's context must be an Activity or the final cast throws.
     */
    fun showProducts(list: ArrayList<*>) {
        val prompt = target as SupportPrompt
        val preferences = prompt.preferences
        var i = 0
        val lightTheme = preferences.getBoolean("lightTheme", false)
        val context = prompt.context
        val builder: AlertDialog.Builder
        // The lightTheme preference is false when absent, so the second theme wrapper is used by
        // default.
        if (lightTheme) {
            builder = AlertDialog.Builder(ContextThemeWrapper(context, 2132017482))
        } else {
            builder = AlertDialog.Builder(ContextThemeWrapper(context, 2132017475))
        }
        builder.setTitle(2131951986)
        val items = arrayOfNulls<String>(list.size)
        val size = list.size
        while (i < size) {
            val productId = (list[i] as ProductInfo).productId
            // Three known product ids map to string resources; any other id falls back to the
            // product's own name.
            val label: String = when (productId) {
                "beer_pizza" -> context.resources.getString(2131951978)
                "pizza" -> context.resources.getString(2131951977)
                "support" -> context.resources.getString(2131952006)
                else -> (list[i] as ProductInfo).name
            }
            // Every product must carry a one-time offer; a null offer throws here and no dialog is
            // shown.
            val offer = (list[i] as ProductInfo).oneTimeOffer()!!
            val price: String = offer.formattedPrice
            // Each item is the label, a space, a newline, the price and a trailing newline.
            items[i] = "$label \n$price\n"
            i++
        }
        // The click listener receives the same list, so a clicked index points back to list[i].
        builder.setItems(items, ProductClickListener(prompt, 0, list))
        (context as Activity).runOnUiThread(CallbackRunnable(builder, 0))
    }

    /**
     * Runs one store chore chosen by kind: 11, 12 and 13 have their own branches, and every other
     * kind treats target as an Uploader.
     */
    override fun execute(): Any? {
        val source = target
        when (kind) {
            11 -> {
                // The RowHandler, given counts and builder, turns the cursor over all
                // dropped-event rows into the ClientMetrics returned.
                val store = (source as MetricsSource) as EventStore
                val builder = MetricsBuilder()
                builder.start = null
                builder.entries = ArrayList<Any?>()
                builder.summary = null
                builder.name = ""
                val counts = HashMap<Any?, Any?>()
                val database = store.database()
                // setTransactionSuccessful is reached only if the query succeeds; endTransaction
                // in finally then commits, or rolls back if anything threw.
                database.beginTransaction()
                val metrics: ClientMetrics
                try {
                    metrics = EventStore.tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()), RowHandler(store, counts, builder, 8)) as ClientMetrics
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            12 -> {
                val store = (source as CleanupTarget) as EventStore
                // The cutoff is now minus the retention, e.g. a clock at 100000 and a retention of
                // 40000 give 60000; the task built from store and cutoff runs in a transaction and
                // its result is returned as an Int.
                val cutoff = store.clock.time() - store.config.retention
                val deleted = store.runInTransaction(j_2(store, cutoff, 1)) as Int
                return deleted
            }
            13 -> {
                val store = (source as UploadTask).store as EventStore
                val database = store.database()
                database.beginTransaction()
                try {
                    // Both statements run in one transaction, so clearing the dropped counts and
                    // stamping the upload time commit together or not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val uploader = source as Uploader
                val database = (uploader.store as EventStore).database()
                database.beginTransaction()
                val contexts: Iterable<*>
                try {
                    // The join on context_id keeps only contexts that have at least one row in
                    // events, and distinct drops repeats.
                    contexts = EventStore.tryWithCursor(
                        database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()), CursorFunction(25)) as List<*>
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling happens after the transaction has ended; each context is passed with
                // 1 and false.
                for (context in contexts) {
                    uploader.scheduler.schedule(context as TransportContext, 1, false)
                }
                return null
            }
        }
    }

    /**
     * The task's outcome is not checked: any completion sets alreadyRated to true in the
     * Activity's private preferences.
     */
    override fun onComplete(task: Task<Any?>) {
        val context = target as Context
        val editor = (context as Activity).getPreferences(0).edit()
        editor.putBoolean("alreadyRated", true)
        editor.apply()
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        m_2.a(target as m_2, display)
    }

    override fun onFlowCompleted(flow: com.applovin.impl.privacy.a.a_2) {
        com.applovin.impl.privacy.a.c_2.e(target as com.applovin.impl.privacy.a.c_2, flow)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val delegate = target as DropdownDelegate
        val textView = delegate.textView
        // Only a present, non-editable text view changes the icon; 2 is
        // IMPORTANT_FOR_ACCESSIBILITY_NO and 1 is YES, so the icon is hidden from accessibility
        // while touch exploration is on.
        if (textView != null && !ViewChecks.isEditable(textView)) {
            val mode = if (enabled) 2 else 1
            delegate.iconView.setImportantForAccessibility(mode)
        }
    }

    /**
     * Kind 5 passes target and buffer to a static helper, and every other kind calls
     * releaseOutputBuffer on target directly; both branches need the buffer to be a k_2 at
     * runtime.
     */
    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i_2) {
        when (kind) {
            5 -> {
                com.applovin.exoplayer2.i.c_2.a(target as com.applovin.exoplayer2.i.c_2, buffer as com.applovin.exoplayer2.i.k_2)
                return
            }
            else -> {
                val output = buffer as com.applovin.exoplayer2.i.k_2
                (target as d_2).releaseOutputBuffer(output)
                return
            }
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as com.applovin.exoplayer2.e.p).an(timeUs)
    }

    /**
     * Sends one request as a POST and maps the result to a BackendResponse: the status code, a
     * redirect URL for 301, 302 and 307, and a wait time parsed from a 200 body.
     */
    @Throws(IOException::class)
    fun send(o: Any?): BackendResponse {
        val request = o as BackendRequest
        val backend = target as TransportBackend
        val url = request.url
        val tag = Logging.formatTag("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so the Location header can be handed back to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        // The body is gzip-compressed below to match this header; Accept-Encoding lets the server
        // gzip its reply, which is unzipped when read.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Writes the gzipped JSON body; connection failures map to 500, encoding failures to 400
        try {
            // The nested use blocks close the gzip stream before the connection's output stream,
            // so the gzip trailer is written before the body ends.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.encoder
                    val body = request.body
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.target as EncoderConfig
                    // The encoder's target must be an EncoderConfig; its object and value
                    // encoders, fallback and skipNulls setting configure the JSON writer.
                    val context = JsonEncoderContext(writer, config.objects, config.values, config.fallback, config.skipNulls)
                    context.encode(body)
                    context.finish()
                    // Flushing pushes buffered characters into the gzip stream before use closes
                    // it.
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logging.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        }
        // Reading responseCode completes the request and waits for the status line.
        val responseCode = connection.responseCode
        val statusTag = Logging.formatTag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.logInfo(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        Logging.logInfo(connection.getHeaderField("Content-Encoding"), "CctTransportBackend",
            "Content-Encoding: %s")
        // Codes other than a redirect or 200 return at once without reading a body; e.g. 404 gives
        // BackendResponse(404, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return BackendResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream
                // The reply is unzipped only when the server declares gzip content encoding.
                if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    stream = GZIPInputStream(inputStream)
                } else {
                    stream = inputStream
                }
                stream.use {
                    // Only waitMillis is kept from the parsed batch response.
                    val waitMillis = BatchResponse.parse(BufferedReader(InputStreamReader(stream))).waitMillis
                    return BackendResponse(responseCode, null, waitMillis)
                }
            }
        }
        // For 301, 302 and 307, the Location header becomes the redirect URL with a wait of 0.
        val location = connection.getHeaderField("Location")
        return BackendResponse(responseCode, URL(location), 0L)
    }
}
