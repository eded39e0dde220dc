/*
 * Shows a modal navigation drawer around the app content. The drawer starts closed and gets its
 * own coroutine scope, which both the sheet and the top bar use to open or close it. The caller's
 * scope and snackbar state go through to the content. The selected index picks the item the top
 * bar shows.
 */
package app.drawer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

@Composable
fun drawerScreen(
    items: List<NavigationItem>,
    selectedIndex: MutableIntState,
    itemAction: DrawerItemAction,
    navController: NavHostController,
    mutableState: MutableState<Boolean>,
    actionsEnabled: Boolean,
    onAction: () -> Unit,
    topBarAction: TopBarAction,
    snackbarHostState: SnackbarHostState,
    drawerVisible: MutableState<Boolean>,
    scope: CoroutineScope,
    message: String
) {
    // Remembered, so the open or closed state survives recomposition.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Kept separate from the scope parameter, which reaches NavAppContent as its content scope.
    val drawerScope = rememberCoroutineScope()
    // The index must be within items, or this throws. Reading intValue here recomposes the screen
    // when the selection changes.
    val selectedItem = items[selectedIndex.intValue]
    ModalNavigationDrawer(
        drawerContent = {
            DrawerSheetContent(items, selectedIndex, itemAction, drawerScope, drawerState)
        },
        modifier = Modifier.fillMaxSize(),
        drawerState = drawerState,
        content = {
            NavAppContent(
                selectedItem,
                navController,
                drawerScope,
                mutableState,
                drawerState,
                actionsEnabled,
                onAction,
                topBarAction,
                snackbarHostState,
                drawerVisible,
                scope,
                message
            )
        }
    )
}
