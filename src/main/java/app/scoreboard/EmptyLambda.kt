/*
 * Shared no-op for places that need a () -> Unit but no action.
 */
package app.scoreboard

object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
