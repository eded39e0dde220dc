/*
 * Pads a column with the Scaffold's inner padding. It shows an ad banner above the navigation host
 * only while drawerVisible is true. The host starts at CurrentGame, and its graph is built by
 * NavGraphContent with the given scope, snackbar state and message.
 */
package app.drawer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import ads.AdBannerHost
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavHostScaffoldContent(
    navController: NavHostController,
    drawerVisible: MutableState<Boolean>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    message: String,
    padding: PaddingValues
) {
    Column(modifier = Modifier.padding(padding)) {
        // Reading the state here recomposes the column when visibility changes, adding or removing
        // the banner.
        if (drawerVisible.value) {
            AdBannerHost()
        }
        NavHost(
            navController = navController,
            startDestination = "CurrentGame",
            builder = NavGraphContent(navController, scope, snackbarHostState, message, 0)
        )
    }
}
