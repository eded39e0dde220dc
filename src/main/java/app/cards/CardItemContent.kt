/*
 * Draws one item of a lazy list, using mode to decide how to read the untyped list and click
 * target. Mode 0 treats the items as AddPointsSelectedCard and the target as a card callback, and
 * draws a clickable image. Any other mode treats the items as Player and the target as a
 * SnapshotStateList of players, and draws a card that removes its player when tapped. The caller
 * must pass a list, target and mode that match, because a mismatch fails the casts during
 * composition.
 */
package app.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.gamesetup.PlayerCard
import model.Player

class CardItemContent(
    private val cards: List<*>,
    private val clickTarget: Any?,
    private val mode: Int
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        when (mode) {
            0 -> {
                // This cast throws ClassCastException if mode 0 is paired with a list whose items
                // are not AddPointsSelectedCard.
                val card = cards[index] as AddPointsSelectedCard
                @Suppress("UNCHECKED_CAST")
                val onCardClick = clickTarget as (AddPointsSelectedCard) -> Unit
                Image(
                    painter = card.painter,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { onCardClick.invoke(card) }
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                )
            }
            else ->{
                // Any mode other than 0 lands here, so a list of cards passed with mode 1 fails
                // this cast.
                val player = cards[index] as Player

                @Suppress("UNCHECKED_CAST")
                val players = clickTarget as SnapshotStateList<Player>

                // Compose observes removals from a snapshot state list, so composables that read
                // players recompose without this player.
                Card(
                    onClick = {
                        players.remove(player)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .height(40.dp),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 8.dp
                    )
                ) {
                    PlayerCard(player, players)
                }
            }
        }
    }
}
