/*
 * Draws one image cell of a lazy grid of catalogue cards, 100 dp tall with 4 dp padding, and
 * passes a copy of the card to onCardClick when tapped.
 */
package app.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.UUID

class GridCardItems(
    private val cards: SnapshotStateList<AddPointsSelectedCard>,
    private val onCardClick: (AddPointsSelectedCard) -> Unit
) : @Composable LazyGridItemScope.(Int) -> Unit {

    @Composable
    override fun LazyGridItemScope.invoke(index: Int) {
        val card = cards[index]
        Image(
            painter = card.painter,
            contentDescription = null,
            modifier = Modifier
                .padding(4.dp)
                .height(100.dp)
                .clickable {
                    // Every tap copies the card with a new random UUID as its guid. Adding the
                    // same catalogue card twice therefore gives two values that are unequal as
                    // data classes, so a later remove drops only the copy that was tapped.
                    onCardClick(card.copy(guid = UUID.randomUUID().toString()))
                },
            alignment = Alignment.Center

        )
    }
}
