/*
 * Accepts a string and discards it, serving as a shared no-op callback.
 */
package app.cards

object IgnoreStringLambda: (String) -> Unit {
    override fun invoke(it: String) {
      // no-op
    }
}
