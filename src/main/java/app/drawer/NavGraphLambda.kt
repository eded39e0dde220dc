/*
 * Acts as one function object whose kind picks one of two jobs, which use the four untyped fields
 * differently. Kind 0 takes a NavGraphBuilder and registers every navigation destination, using
 * the fields as nav controller, repository, snackbar state and label. Any other kind takes a new
 * name, closes two dialog flags, writes the name to the selected player's row in the Players table
 * and updates the matching player in the in-memory list. The caller must fill the fields in the
 * order that kind expects.
 */
package app.drawer

import android.content.ContentValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavGraphBuilderKt
import androidx.navigation.navArgument
import app.common.CommonUtils
import data.GameRepository
import model.Player

class NavGraphLambda : (Any?) -> Any? {

    /**
     * 0 builds the navigation graph; any other value runs the rename.
     */
    val kind: Int
    /**
     * Each field name pairs its kind-0 meaning with its rename meaning.
     */
    val navControllerOrPlayers: Any?
    val repositoryOrFirstDialog: Any?
    val snackbarOrSecondDialog: Any?
    val labelOrSelectedPlayer: Any?

    constructor(navControllerOrPlayers: Any?, repositoryOrFirstDialog: Any?, snackbarOrSecondDialog: Any?, labelOrSelectedPlayer: Any?, kind: Int) {
        this.kind = kind
        this.navControllerOrPlayers = navControllerOrPlayers
        this.repositoryOrFirstDialog = repositoryOrFirstDialog
        this.snackbarOrSecondDialog = snackbarOrSecondDialog
        this.labelOrSelectedPlayer = labelOrSelectedPlayer
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The argument must be a NavGraphBuilder for kind 0 and a String otherwise; a
                // mismatch throws ClassCastException.
                invokeNavGraphKind0(p1 as NavGraphBuilder)
            }

            else -> {
                invokeSupportMessageKind1(p1 as String)
            }
        }
    }

    /**
     * Registers the app's navigation destinations.
     */
    private fun invokeNavGraphKind0(builder: NavGraphBuilder): Any? {
        val gameRepository = repositoryOrFirstDialog as GameRepository
        val localNavController = navControllerOrPlayers as NavHostController
        val snackbarHostState = snackbarOrSecondDialog as SnackbarHostState

        val newGame = MainRouteContent(localNavController, gameRepository, snackbarHostState)
        // Each destination is registered under its route string, which callers use as the navigate
        // target.
        NavGraphBuilderKt.a(builder, "NewGame", null, ComposableLambdaImpl(-861730964, newGame, true), 254)

        // One RouteScreen class serves three routes, told apart by the values 0, 1 and 2.
        val next = RouteScreen(localNavController, 0)
        NavGraphBuilderKt.a(builder, "LoadGame", null, ComposableLambdaImpl(-623619293, next, true), 254)

        NavGraphBuilderKt.a(builder, "Players", null, PlayersRoute.content, 254)

        // The "playerId" argument name must match the {playerId} placeholder in the route below.
        val playerIdArgs = CommonUtils.singletonListOf(navArgument("playerId", ItemEntry.navArgIntType))
        val addPoints = RouteScreen(localNavController, 1)
        NavGraphBuilderKt.a(builder, "AddPointsToPlayer/{playerId}", playerIdArgs,
            ComposableLambdaImpl(1012171429, addPoints, true), 252)

        // In kind 0 the fourth field must be a String; it is passed to the current-game route.
        val label = labelOrSelectedPlayer as String
        val currentGameRoute = LoadGameRoute(localNavController, label, gameRepository, snackbarHostState)
        NavGraphBuilderKt.a(builder, "CurrentGame", null, ComposableLambdaImpl(1830066790, currentGameRoute, true), 254)

        val nextStats = RouteScreen(localNavController, 2)
        NavGraphBuilderKt.a(builder, "Statistics", null, ComposableLambdaImpl(-1647005145, nextStats, true), 254)

        // StatisticsRoute reads this argument with getInt("gameId").
        val gameIdArgs = CommonUtils.singletonListOf(navArgument("gameId", ItemEntry.navArgIntTypeDefault))
        val gameStats = StatisticsRoute(localNavController)
        NavGraphBuilderKt.a(builder, "Statistics/{gameId}", gameIdArgs,
            ComposableLambdaImpl(-829109784, gameStats, true), 252)

        return Unit
    }

    /**
     * Closes the rename dialogs and stores the new name of the selected player.
     */
    private fun invokeSupportMessageKind1(name: String): Any? {
        (repositoryOrFirstDialog as MutableState<Boolean>).value = false
        (snackbarOrSecondDialog as MutableState<Boolean>).value = false
        // The dialogs close before the null check, so they close even when no player is selected.
        val selectedPlayer = labelOrSelectedPlayer as MutableState<Player?>
        if (selectedPlayer.value == null) {
            return Unit
        } else {
            // Only the row whose id equals the selected player's id is renamed; use closes the
            // writable database afterwards.
            val database = CommonUtils.getDatabase()
            val player = selectedPlayer.value!!
            val values = ContentValues()
            values.put("name", name)
            database.writableDatabase.use { db ->
                db.update("Players", values, "id = ?", arrayOf(player.id.toString()))
            }

            val players = navControllerOrPlayers as SnapshotStateList<Player>
            // The list entry is found by equality with the selected player; if none matches, only
            // the database row changes.
            val listedPlayer = players.firstOrNull { it == selectedPlayer.value }
            listedPlayer?.name = name
        }
        return Unit
    }
}
