package flow.transform

import flow.internal.FlowAbortedException
import kotlin.jvm.internal.Ref

/**
 * Collector shared by several flow operators; [mode] selects what it does with each value:
 * 0 forwards it to a downstream collector and records any exception thrown there,
 * 1 stores the first value accepted by a predicate and aborts the flow,
 * any other mode runs an action on the value before forwarding it.
 */
@Suppress("UNCHECKED_CAST")
class TransformCollector : FlowCollector<Any?> {
    @JvmField
    val mode: Int

    @JvmField
    val target: Any?

    @JvmField
    val state: Any?

    constructor(collector: FlowCollector<Any?>, state: Any?, mode: Int) {
        this.mode = mode
        this.target = collector
        this.state = state
    }

    /**
     * Predicate mode always uses mode 1, so the first constructor should not be given 1 with a
     * collector target.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) {
        this.mode = 1
        this.target = predicate
        this.state = result
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (state as Ref.ObjectRef<Any?>).element = e
                    // Rethrowing after recording keeps the downstream failure propagating, so the
                    // upstream flow still ends with it.
                    throw e
                }
            }
            1 -> {
                if ((target as suspend (Any?) -> Boolean)(value)) {
                    (state as Ref.ObjectRef<Any?>).element = value
                    // Aborting here stops the upstream after the first match; the value is left in
                    // the shared ref for the caller to read.
                    throw FlowAbortedException(this)
                }
            }
            else -> {
                // The action runs before the value is forwarded, so it sees every value ahead of
                // the downstream collector.
                val collector = target as FlowCollector<Any?>
                (state as suspend (Any?) -> Any?)(value)
                collector.emit(value)
            }
        }
    }
}
