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

    val kind: Int
    val settingsDropdownOnBackPressed: Any?
    val currentGame: Any?
    val loadingButton: Any?
    val supportMessageDialog: Any?

    constructor(param: Any?, currentGame: Any?, loadingButton: Any?, supportMessageDialog: Any?, kind: Int) {
        this.kind = kind
        this.settingsDropdownOnBackPressed = param
        this.currentGame = currentGame
        this.loadingButton = loadingButton
        this.supportMessageDialog = supportMessageDialog
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 expects the holder, repository, snackbar state and label in its four
                // slots; any other kind treats them as a player list and three MutableStates.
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
    private fun invokeNavGraphKind0(p1: NavGraphBuilder): Any? {
        val nsh_anonymous = p1
        val gameRepository = currentGame as GameRepository
        val localNavController = settingsDropdownOnBackPressed as NavHostController
        val switchEntryTransition = loadingButton as SnackbarHostState

        val newGame = MainRouteContent(localNavController, gameRepository, switchEntryTransition)
        // 254 and 252 are passed as-is; 252 goes with the routes that declare arguments.
        NavGraphBuilderKt.a(nsh_anonymous, "NewGame", null, ComposableLambdaImpl(-861730964, newGame, true), 254)

        val next = RouteScreen(localNavController, 0)
        NavGraphBuilderKt.a(nsh_anonymous, "LoadGame", null, ComposableLambdaImpl(-623619293, next, true), 254)

        NavGraphBuilderKt.a(nsh_anonymous, "Players", null, PlayersRoute.content, 254)

        // The route template's {playerId} must match this argument name, or the destination cannot
        // read it.
        val argsList = CommonUtils.singletonListOf(navArgument("playerId", ItemEntry.navArgIntType))
        val addPoints = RouteScreen(localNavController, 1)
        NavGraphBuilderKt.a(nsh_anonymous, "AddPointsToPlayer/{playerId}", argsList,
            ComposableLambdaImpl(1012171429, addPoints, true), 252)

        val label = supportMessageDialog as String
        val currentGameRoute = LoadGameRoute(localNavController, label, gameRepository, switchEntryTransition)
        NavGraphBuilderKt.a(nsh_anonymous, "CurrentGame", null, ComposableLambdaImpl(1830066790, currentGameRoute, true), 254)

        val nextStats = RouteScreen(localNavController, 2)
        NavGraphBuilderKt.a(nsh_anonymous, "Statistics", null, ComposableLambdaImpl(-1647005145, nextStats, true), 254)

        val argsList4 = CommonUtils.singletonListOf(navArgument("gameId", ItemEntry.navArgIntTypeDefault))
        val gameStats = StatisticsRoute(localNavController)
        NavGraphBuilderKt.a(nsh_anonymous, "Statistics/{gameId}", argsList4,
            ComposableLambdaImpl(-829109784, gameStats, true), 252)

        return Unit
    }

    /**
     * Closes the rename dialogs and stores the new name of the selected player.
     */
    private fun invokeSupportMessageKind1(p1: String): Any? {
        val name = p1

        (currentGame as MutableState<Boolean>).value = false
        (loadingButton as MutableState<Boolean>).value = false
        val gamePs = supportMessageDialog as MutableState<Player?>
        if (gamePs.value == null) {
            return Unit
        } else {
            val database = CommonUtils.getDatabase()
            val player = gamePs.value!!
            val values = ContentValues()
            values.put("name", name)
            database.writableDatabase.use { db ->
                db.update("Players", values, "id = ?", arrayOf(player.id.toString()))
            }

            val players = settingsDropdownOnBackPressed as SnapshotStateList<Player>
            // The in-memory list is updated separately so the UI shows the new name without
            // reloading; a player absent from the list is left alone.
            val array = players.firstOrNull { it -> it == gamePs.value }
            array?.name = name
        }
        return Unit
    }
}
