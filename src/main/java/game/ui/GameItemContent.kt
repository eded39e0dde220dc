/*
 * Draws one game from the list as a GameCard. A tap navigates to that game's route. A long press
 * stores the game as the selection and sets the two flags the screen watches to open its delete
 * dialog.
 */
package game.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import app.cards.GameCard
import model.Game

/**
 * Long-click writes the game into selectedGame before raising showDialog, so the dialog opened by
 * showDialog always finds its target already set.
 */
class GameItemContent(
        private val gameList: SnapshotStateList<Game>,
        private val selectable: Boolean,
        private val navController: NavController,
        private val showDialog: MutableState<Boolean>,
        private val onLongClick: MutableState<Boolean>,
        private val selectedGame: MutableState<Game?>
    ) {

        @Composable
        fun Content(i: Int) {
            // The game is read by index from the live list, so i must stay below the list's
            // current size.
            val game = gameList[i]
            // Tapping a game whose id is 7 navigates to the route game/7.
            GameCard(
                game = game,
                selectable = selectable,
                true,
                onClick = { navController.navigate("game/${game.id}") },
                onLongClick = {
                    selectedGame.value = game
                    showDialog.value = true
                    onLongClick.value = true
                }
            )
        }

    }
