package app.gamesetup

/** Intentional no-op used as an input callback that should ignore incoming strings. */
object IgnoreStringAction : (String) -> Unit {
    /**
     * Leaves the read-only dropdown field unchanged because typed text is discarded.
     */
    override operator fun invoke(it: String) {}
}
