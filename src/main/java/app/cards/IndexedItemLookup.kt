package app.cards

/**
 * Per-index content type for the lazy list: reads the item at the index and reports no content type.
 */
class IndexedItemLookup(
    private val kind: Int,
    private val items: List<*>,
) : (Int) -> Any? {

    /**
     * Every kind does the same thing: the list read still throws for an index outside the list,
     * and null means no content type.
     */
    override fun invoke(index: Int): Any? {
        when (kind) {
            0 -> {
                items[index]
                return null
            }
            1 -> {
                items[index]
                return null
            }
            2 -> {
                items[index]
                return null
            }
            else -> {
                items[index]
                return null
            }
        }
    }
}
