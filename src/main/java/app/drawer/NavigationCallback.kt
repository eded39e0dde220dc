/*
 * Implements a click handler as a plain function object whose integer code chooses one of several
 * behaviours over four untyped arguments. Code 0 handles a drawer entry, 1 the top-bar navigation
 * button, 2 saving pending points for a player, 3 opening a game, 4 arming a delete dialog, and
 * any other code selects a player. The drawer and TopBarActions build instances with the arguments
 * in the positions each branch expects.
 */
package app.drawer

import android.content.ContentValues
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.Game
import model.Player
import model.PlayerInGame
import si.mivavel.uno_counter.MainActivity

/** Click handler shared by the drawer and the top bar; [code] selects what the click does. */
class NavigationCallback(
    private val code: Int,
    private val value: Any,
    private val first: Any,
    private val second: Any,
    private val third: Any,
) : () -> Unit {

    override fun invoke() {
        // Each branch casts value, first, second and third to the types it needs, so the argument
        // order must match the code; a wrong type throws ClassCastException when clicked.
        when (code) {
            0 -> {
                val item = value as NavigationItem
                if (item.type == NavigationItemType.Item) {
                    val navControllerHolder = first as NavControllerHolder
                    // Only these seven routes navigate. The two routes with placeholders are
                    // passed literally and get navOptions built from NavigationLambda. Any other
                    // destination falls through without navigating, and a null navDestination on
                    // an Item throws before the match.
                    when (item.navDestination!!) {
                        "Players" -> navControllerHolder.navController.navigate("Players")
                        "CurrentGame" -> navControllerHolder.navController.navigate("CurrentGame")
                        "NewGame" -> navControllerHolder.navController.navigate("NewGame")
                        "LoadGame" -> navControllerHolder.navController.navigate("LoadGame")
                        "Statistics" -> navControllerHolder.navController.navigate("Statistics")
                        "AddPointsToPlayer/{playerId}" -> navControllerHolder.navController.navigate("AddPointsToPlayer/{playerId}", navOptions(NavigationLambda.navigateCurrentGame))
                        "Statistics/{gameId}" -> navControllerHolder.navController.navigate("Statistics/{gameId}", navOptions(NavigationLambda.navigateStatistics))
                    }
                } else {
                    // Non-Item entries run their optional link callback instead of navigating; the
                    // drawer is closed afterwards in both cases.
                    item.linkCallback?.invoke()
                }
                (second as CoroutineScope).launch {
                    CloseDrawerAction(third as DrawerState)()
                }
            }

            1 -> {
                val openDrawer = first as MutableState<Boolean>
                // The flag shared with the top bar doubles as "back mode": when true the button
                // navigates up, otherwise it opens the drawer in a coroutine because opening
                // animates.
                if (openDrawer.value) {
                    (value as NavHostController).navigateUp()
                } else {
                    (second as CoroutineScope).launch {
                        OpenDrawerAction(third as DrawerState)()
                    }
                }
            }

            2 -> {
                val openDialog = second as MutableState<Boolean>
                // Nothing happens unless the dialog is open; the flag is cleared before the
                // database write, so the dialog closes even if the write throws.
                if (openDialog.value) {
                    openDialog.value = false
                    val db = DB.getInstance()
                    val points = (third as MutableIntState).intValue
                    val playerInGame = value as PlayerInGame
                    val values = ContentValues()
                    val playerInGameId = playerInGame.id
                    // update the existing row of points for this player, or insert a new one
                    if (db.getPointsToAddId(playerInGameId) != -1) {
                        // Example: 25 points for player-in-game 7 with an existing row updates
                        // score to 25 where id_player_in_game is "7". Without a row, the else
                        // branch inserts (7, 25). Both writes close the database afterwards
                        // through use.
                        values.put("score", points)
                        db.writableDatabase.use {
                            it.update(
                                "Points_To_Add",
                                values,
                                "id_player_in_game = ?",
                                arrayOf(playerInGameId.toString())
                            )
                        }
                    } else {
                        values.put("id_player_in_game", playerInGameId)
                        values.put("score", points)
                        db.writableDatabase.use {
                            it.insert("Points_To_Add", null, values)
                        }
                    }
                    (first as NavController).navigateUp()
                }
            }

            3 -> {
                (second as MutableState<Boolean>).value = false
                (third as MutableState<Boolean>).value = true
                // The game is stored before navigate, so it is already in place when the
                // CurrentGame route is entered.
                MainActivity.game = first as Game
                (value as NavController).navigate("CurrentGame")
            }

            4 -> {
                val showDeleteDialog = first as MutableState<Boolean>
                // The game is recorded only while the delete dialog is not already showing, so a
                // second click cannot replace the game awaiting deletion.
                if (!showDeleteDialog.value) {
                    (second as MutableState<Boolean>).value = true
                    val game = third as MutableState<Game>
                    game.value = value as Game
                }
            }

            else -> {
                // Covers every code other than 0–4; it records the player and sets one flag true
                // and the other false.
                val selectedPlayer = first as MutableState<Player>
                selectedPlayer.value = value as Player
                (second as MutableState<Boolean>).value = true
                (third as MutableState<Boolean>).value = false
            }
        }
    }
}
