/*
 * Shows the settings screen as a navigation destination. It hands the screen a kind-0
 * ScreenLambda, which launches snackbars in the given coroutine scope on the given host state.
 */
package app.drawer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.gamesetup.SettingsScreen
import kotlinx.coroutines.CoroutineScope

internal class MainRouteContent(
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val hostState: SnackbarHostState
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Kind 0 makes the lambda cast its two arguments to a message string and a
        // SnackbarDuration.
        SettingsScreen(navController, ScreenLambda(coroutineScope, 0, hostState))
    }
}
