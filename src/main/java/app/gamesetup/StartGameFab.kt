/*
 * Builds a button that, when clicked, checks the max score text and then the player count, and
 * shows a short snackbar with the matching message if either check fails. When both pass, it
 * inserts a game row, then one link row per player using the new game id, and reads the game back.
 * If the read succeeds, the game becomes MainActivity.currentGame and the app navigates to
 * CurrentGame; if it returns null, a long snackbar is shown and the app navigates to LoadGame.
 */
package app.gamesetup

import android.content.ContentValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController
import app.common.CommonUtils
import app.drawer.ScreenLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.GameType
import model.Player
import si.mivavel.uno_counter.MainActivity
import java.util.Date

/** Floating action button that validates game setup and starts a new game. */
@Composable
fun StartGameFab(
    showSnackbar: ScreenLambda,
    navController: NavController,
    message: String,
    players: SnapshotStateList<Player>,
    playersMessage: String,
    focusManager: FocusManager,
    maxScoreState: MutableState<String>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    gameTypeState: MutableState<GameType>,
) {
    // The text must parse as an Int above zero: "500" passes, while "0", "-3", "abc" and "" all
    // fall through to the snackbar in the else branch.
    FloatingActionButton(
        onClick = {
            if (maxScoreState.value.toIntOrNull().let { it != null && it > 0 }) {
                // This counts the list passed in, so an empty list is rejected the same way as a
                // list with one player.
                if (players.size < 2) {
                    // showSnackbar suspends until the snackbar closes, so it runs in the given
                    // coroutine scope rather than in the click handler itself.
                    scope.launch {
                        snackbarHostState.showSnackbar(
                            message = playersMessage,
                            duration = SnackbarDuration.Short
                        )
                    }
                } else {
                    focusManager.clearFocus()

                    // Save the configured game to the database and open it as current game.
                    val database = CommonUtils.getDatabase()

                    // toInt cannot throw here, because the condition above has already parsed this
                    // same text.
                    val maxScore = maxScoreState.value.toInt()
                    val playerIds = players.map { it.id }

                    val gameValues = ContentValues()
                    gameValues.put("date", Date().toString())
                    gameValues.put("maxScore", maxScore)
                    gameValues.put("roundNumber", 0)
                    // The type is stored as its toString text, while the date goes in as
                    // Date.toString text.
                    gameValues.put("game_type", gameTypeState.value.toString())
                    // insert returns the new row's id as a Long, and use closes the database
                    // handle once the insert finishes.
                    val gameId =
                        database.writableDatabase.use { it.insert("Games", null, gameValues) }.toInt()

                    // Link every selected player to the new game with a starting score of zero.
                    for (playerId in playerIds) {
                        // A new ContentValues is built for each player, linking that player to
                        // this game with a starting score of 0.
                        val playerValues = ContentValues()
                        playerValues.put("id_game", gameId)
                        playerValues.put("id_player", playerId)
                        playerValues.put("score", 0)
                        database.writableDatabase.use { it.insert("Player_In_Game", null, playerValues) }
                    }

                    // Retrieve the newly created game and set it as active currentGame.
                    val game = database.getGame(gameId)
                    // A null result sends the user to LoadGame instead of opening a game that was
                    // never loaded.
                    if (game == null) {
                        showSnackbar(
                            "Game couldn't be read from the database. There was some problem with the database!\nPlease join the Discord and let us know what you did.",
                            SnackbarDuration.Long
                        )
                        navController.navigate("LoadGame")
                    } else {
                        // The game is assigned before navigating, so it is already set when the
                        // CurrentGame route opens.
                        MainActivity.currentGame = game
                        // Jump to CurrentGame screen to play the session.
                        navController.navigate("CurrentGame")
                    }
                }
            } else scope.launch {
                // This message covers only an invalid max score; a too-short player list uses
                // playersMessage instead.
                snackbarHostState.showSnackbar(
                    message = message,
                    duration = SnackbarDuration.Short
                )
            }
        },
        shape = CircleShape,
        content = { SendIconContent() }
    )
}
