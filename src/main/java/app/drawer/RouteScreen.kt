/*
 * Picks the screen for a navigation destination by the kind fixed at construction. Kind 0 is the
 * plain game screen, kind 1 is the game screen aimed at one player, and any other kind is the
 * stats screen. For kind 1, the player is read from the database using the back stack entry's
 * playerId argument. It needs the shared current game held on MainActivity; without it, or without
 * arguments, it falls back to the plain game screen.
 */
package app.drawer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.common.CommonUtils
import app.game.GameScreen
import app.stats.StatsScreen
import app.storage.GameDatabase
import game.ui.GameScreens
import si.mivavel.uno_counter.MainActivity

internal class RouteScreen(
    private val navController: NavHostController,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                GameScreens.gameScreen(navController = navController)
            }
            1 -> {
                val configuredGame = MainActivity.currentGame
                // Without a loaded game or a player id the plain game screen is shown
                if (configuredGame != null && entry.arguments != null) {
                    val game = MainActivity.currentGame!!
                    val database = CommonUtils.database
                    // Bundle.getInt returns 0 when the key is absent, so arguments without a
                    // playerId look up player id 0.
                    val playerId = entry.arguments!!.getInt("playerId")
                    // use closes the readable database handle after the lookup, and the read runs
                    // again on each recomposition of this branch.
                    val targetPlayer = database.readableDatabase.use { db ->
                        GameDatabase.loadPlayerInGame(db, playerId)
                    }
                    GameScreen(
                        game = game,
                        initialTargetPlayer = targetPlayer,
                        navController = navController
                    )
                } else {
                    GameScreens.gameScreen(navController = navController)
                }
            }
            else -> {
                StatsScreen(navController = navController)
            }
        }
    }
}
