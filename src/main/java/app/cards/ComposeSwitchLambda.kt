/*
 * Uses mode to choose which item catalogue to show: 0 to 4 select coins, boosters, cards, gems and
 * chests, and any other value selects skins. Each catalogue receives the same callback.
 */
package app.cards

import androidx.compose.runtime.Composable

class ComposeSwitchLambda(
    private val mode: Int,
    private val callback: (AddPointsSelectedCard) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (mode) {
            0 -> showCoinItems(callback)
            1 -> showBoosterItems(callback)
            2 -> showCardItems(callback)
            3 -> showGemItems(callback)
            4 -> showChestItems(callback)
            else -> showSkinItems(callback)
        }
    }
}
