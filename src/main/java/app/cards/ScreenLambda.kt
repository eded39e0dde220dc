/*
 * Shows a game for one player as a composable lambda. Mode 0 renders GameScaffold and any other
 * mode renders GameScreen, both given the same game, player and navigation controller.
 */
package app.cards

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import model.Game
import model.PlayerInGame

class ScreenLambda(
    private val model: Game,
    private val player: PlayerInGame,
    private val navController: NavController,
    private val mode: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (mode) {
            0 -> GameScaffold(
                model,
                player,
                navController
            )

            else -> GameScreen(model = model, player = player, navController = navController)
        }
    }
}
