/*
 * Lays out a hand of cards as a horizontal lazy row, 80 dp tall and full width. Each item is drawn
 * by CardItemContent in mode 0, so every card image calls onCardClick when tapped.
 */
package app.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CardRowContent(
    private val cards: PersistentList<AddPointsSelectedCard>,
    private val onCardClick: (AddPointsSelectedCard) -> Unit
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun ColumnScope.invoke() {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
        ) {
            // A null key keys items by their index, and mode 0 matches the AddPointsSelectedCard
            // list and callback passed here.
            items(cards.size, key = null, itemContent = CardItemContent(cards, onCardClick, 0))
        }
    }
}
