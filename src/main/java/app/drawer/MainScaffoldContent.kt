/*
 * Builds the app's top bar from three helper objects that are each created and invoked inside
 * their own slot. The title is a kind-2 LabelRowUpdate built from the navigation item. The
 * navigation icon is a kind-0 TopBarTitleContent given the nav controller, coroutine scope, menu
 * state and drawer state. The actions slot gets the menu selection state, the menu click callback
 * and the drawer flag.
 */
package app.drawer

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class MainScaffoldContent(
    private val appState: NavigationItem,
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val menuState: MutableState<*>,
    private val drawerState: DrawerState,
    private val isDrawerEnabled: Boolean,
    private val onMenuClick: () -> Unit,
    private val gameState: MenuSelectionState
) {
    /**
     * TopAppBar is marked experimental in Material 3, so this opt-in is needed for the call to
     * compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Each helper is constructed anew whenever its slot recomposes and is called at once with
        // ().
        TopAppBar(
            title = { LabelRowUpdate(appState, 2)() },
            navigationIcon = { TopBarTitleContent(navController, coroutineScope, menuState, drawerState, 0)() },
            actions = { TopBarActions(gameState, onMenuClick, isDrawerEnabled)() }
        )
    }
}
