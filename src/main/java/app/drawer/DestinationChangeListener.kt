/*
 * Reacts to navigation destination changes by setting the selected drawer index from the new
 * route. When CurrentGame is shown with no active game, it redirects to LoadGame and shows a
 * snackbar. Afterwards it records whether the current destination is one of the drawer routes.
 */
package app.drawer

import android.os.Bundle
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import si.mivavel.uno_counter.MainActivity

class DestinationChangeListener(
    val navController: NavHostController,
    val message: String,
    val drawerRoutes: List<String>,
    val selectedIndex: MutableIntState,
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val isDrawerRoute: MutableState<Boolean>
) : Function3<NavController, NavDestination, Bundle?, Unit> {
    override fun invoke(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Indices used are 0 for current game, 1 for load game, 2 for players, 3 for new game and
        // 4 for statistics. Detail routes reuse their parent's index, and unlisted routes leave
        // the index unchanged.
        when (destination.route) {
            "AddPointsToPlayer/{playerId}" -> selectedIndex.intValue = 0
            "CurrentGame" -> {
                selectedIndex.intValue = 0
                if (MainActivity.currentGame == null) {
                    // Navigating fires this listener again for LoadGame, which sets the index to
                    // 1.
                    navController.navigate("LoadGame")
                    scope.launch(block = ShowSnackbarJob(snackbarHostState, message, SnackbarDuration.Short))
                }
            }
            "NewGame" -> selectedIndex.intValue = 3
            "Players" -> selectedIndex.intValue = 2
            "Statistics" -> selectedIndex.intValue = 4
            "LoadGame" -> selectedIndex.intValue = 1
            "Statistics/{gameId}" -> selectedIndex.intValue = 4
        }

        // This reads the controller's current destination rather than the destination argument. A
        // null route gives false.
        isDrawerRoute.value = drawerRoutes.contains(navController.currentDestination?.route)
    }
}
