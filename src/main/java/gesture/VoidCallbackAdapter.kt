/*
 * Adapts a one-argument position callback to a no-argument lambda that reports null.
 */
package gesture

import input.PointerPosition

class VoidCallbackAdapter(
    private val kind: Int,
    private val callback: (PointerPosition?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Both branches pass null, so kind does not change the result.
        when (kind) {
            0 -> callback(null)
            else -> callback(null)
        }
    }
}
