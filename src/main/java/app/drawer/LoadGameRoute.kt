package app.drawer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.game.CurrentGameScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import si.mivavel.uno_counter.MainActivity

internal class LoadGameRoute(
    private val navController: NavHostController,
    private val route: String,
    private val coroutineScope: CoroutineScope,
    private val hostState: SnackbarHostState
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The navigate call and the snackbar launch run once in an effect, not on every
        // recomposition while no game is loaded.
        val loadedGame = MainActivity.currentGame
        if (loadedGame == null) {
            // No game loaded: go to the load screen and show the message
            LaunchedEffect(Unit) {
                navController.navigate("LoadGame")
                coroutineScope.launch {
                    // The route string is used as the snackbar message text.
                    hostState.showSnackbar(route, duration = SnackbarDuration.Short)
                }
            }
        } else {
            CurrentGameScreen(navController, loadedGame)
        }
    }
}
