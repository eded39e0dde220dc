/*
 * Wraps a no-argument action as a function object; invoking it runs action once whatever kind
 * holds.
 */
package app.drawer

class ForwardingAction(
    val action: () -> Unit,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action()
            1 -> action()
            2 -> action()
            3 -> action()
            4 -> action()
            5 -> action()
            6 -> action()
            else -> action()
        }
    }
}
