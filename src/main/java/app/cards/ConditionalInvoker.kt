package app.cards

/**
 * Runs [action] only while [disabled] is false.
 */
class ConditionalInvoker(
    private val disabled: Boolean,
    private val action: ItemClickLambda,
) : () -> Unit {

    override fun invoke() {
        // When disabled, the tap does nothing and gives no feedback.
        if (!disabled) {
            action.invoke()
        }
    }
}
