/*
 * Draws the row at index as a GameCard for items[index] against headers[0], with a click lambda
 * bound to that item. Headers must be non-empty or every row throws.
 */
package app.cards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

class ListItemContent(
    private val items: List<PlayerInGameData>,
    private val headers: ArrayList<PlayerInGameData>,
    private val enabled: Boolean,
    private val navController: NavController
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, current: Composer, changed: Int) {
        // Example: changed 0 with I(scope) and h(index) both false gives 2 or 16 = 18. Its 0x93
        // mask is not 146, so the card is drawn.
        val bits = if ((changed and 6) == 0) (if (current.I(scope)) 4 else 2) or changed else changed
        val allBits = if ((changed and 0x30) == 0) bits or (if (current.h(index)) 32 else 16) else bits
        if ((allBits and 0x93) == 146 && current.r()) {
            current.u()
        } else {
            val item = items[index]
            current.J(-1066596088)
            val header: PlayerInGameData = headers[0]
            val onClick = ItemClickLambda(navController, item)
            GameCard(item, header, enabled, onClick, current, 72)
            current.B()
        }
    }
}
