/*
 * Builds the body of a game screen for one player: a label row with the player's name and running
 * total, the current hand, and tabs of cards to add for the game type. The caller shares the hand
 * list and the total state, and two callbacks keep them in step. Adding a card puts it at the
 * front of the hand and adds its points, and tapping a card in the hand removes it and subtracts
 * its points. For example, adding a 5-point card to a total of 10 gives 15, and tapping that card
 * brings the total back to 10.
 */
package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.external.kotlinx.collections.immutable.toPersistentList
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import model.Game
import model.PlayerInGame

class GameContent(
    private val player: PlayerInGame,
    private val hand: SnapshotStateList<AddPointsSelectedCard>,
    private val model: Game,
    private val total: MutableIntState
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(padding: PaddingValues) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LabeledValueRow(player.player.name, total.intValue)

            // A fresh immutable snapshot of the hand is taken on each recomposition and passed to
            // InfoCard.
            val cards = hand.toPersistentList()
            // remember keeps one lambda across recompositions, and that lambda holds the hand and
            // total captured at the first composition.
            val onCardClick: (AddPointsSelectedCard) -> Unit = remember {
                { card: AddPointsSelectedCard ->
                    total.intValue -= card.points
                    // Removes the first card equal to this one, and the distinct guids that
                    // GridCardItems assigns keep equal-looking cards apart.
                    hand.remove(card)
                }
            }

            InfoCard(cards, onCardClick = onCardClick)

            val addCardClicked: (AddPointsSelectedCard) -> Unit = remember {
                { card: AddPointsSelectedCard ->
                    hand.add(0, card)
                    total.intValue += card.points
                }
            }
            TabContent(model.gameType, addCardClicked)
        }
    }
}
