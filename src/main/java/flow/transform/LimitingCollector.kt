package flow.transform

import kotlin.jvm.internal.Ref

/**
 * Collector that uses a shared counter to limit what reaches [collector]:
 * mode 0 skips the first value, any other mode ends the flow after the first value.
 */
class LimitingCollector(counter: Ref.IntRef, collector: FlowCollector<Any?>, mode: Int) : FlowCollector<Any?> {
    @JvmField
    val mode: Int = mode

    @JvmField
    val counter: Ref.IntRef = counter

    @JvmField
    val collector: FlowCollector<Any?> = collector

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val skipped = counter.element
                // The first value only increments the counter; from then on the counter stays at 1
                // and every later value is forwarded.
                if (skipped >= 1) {
                    collector.emit(value)
                } else {
                    counter.element = skipped + 1
                }
            }
            else -> {
                // The counter is incremented before the check, so with a counter starting at 0 the
                // first value already reaches index 1 and ends the flow.
                val index = ++counter.element
                if (index >= 1) {
                    emitAndStop(collector, value)
                } else {
                    collector.emit(value)
                }
            }
        }
    }
}
