/*
 * HomeScreen builds the drawer's navigation entries, a remembered NavController and shared state,
 * then passes them all to MainContent inside a full-size Surface. A destination listener keeps a
 * flag that is set once the user enters "NewGame" or any "AddPointsToPlayer" route. While that
 * flag is set, moving to a route that is not one of the argument routes shows the error snackbar.
 * LinkText shows a string fully underlined and opens it as a URI on tap. OverflowMenu pairs an
 * icon button with a dropdown whose visibility lives in one remembered boolean.
 */
package app.drawer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.R
import app.callbacks.ActivityHolder
import ads.AdBannerHost
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(
    isInEdit: Boolean, showGuide: () -> Unit, menuState: MenuSelectionState
) {
    // The holder is keyed on the controller, so it is rebuilt only when a new controller instance
    // appears.
    val navController = rememberNavController()
    val navControllerHolder = remember(navController) {
        NavControllerHolder(navController)
    }
    val context = LocalContext.current
    // The value of AdBannerHost.enabled is read only on first composition, and later
    // recompositions keep this state object. Both ToggleCallbacks below receive it.
    val adsVisible = remember {
        mutableStateOf(AdBannerHost.enabled)
    }
    // This block runs once, so the "app" preferences file is opened a single time. The holder is
    // wrapped in state and handed to the tutorial entry's callback.
    val activityHolder = remember {
        val settingsPreferences =
            context.getSharedPreferences("app", Context.MODE_PRIVATE)
        mutableStateOf(
            ActivityHolder(
                context, settingsPreferences, ToggleCallback(
                    adsVisible, 3
                ), ToggleCallback(
                    adsVisible, 4
                )
            )
        )
    }
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved during composition because the destination listener runs outside composition and
    // cannot call stringResource itself.
    val noBackResource = stringResource(R.string.show_add_players_error)
    // Item entries carry a navDestination and Link entries carry a linkCallback instead. The list
    // is rebuilt on every recomposition, but the tutorial callback is remembered, so it stays the
    // same instance.
    val items = listOf(
        NavigationItem(
            type = NavigationType.Item,
            title = stringResource(R.string.navigation_item_current_game),
            icon = Icons.Filled.PlayArrow,
            navDestination = "CurrentGame"
        ), NavigationItem(
            type = NavigationType.Item,
            title = stringResource(R.string.navigation_item_load_game),
            drawablePainter = painterResource(id = R.drawable.save),
            navDestination = "LoadGame"
        ), NavigationItem(
            type = NavigationType.Item,
            title = stringResource(R.string.navigation_item_edit_players),
            drawablePainter = painterResource(id = R.drawable.users),
            navDestination = "Players"
        ), NavigationItem(
            type = NavigationType.Item,
            title = stringResource(R.string.navigation_item_record_new_game),
            drawablePainter = painterResource(id = R.drawable.file_plus),
            navDestination = "NewGame"
        ), NavigationItem(
            type = NavigationType.Item,
            title = stringResource(R.string.navigation_item_statistics),
            drawablePainter = painterResource(id = R.drawable.bar_chart_3),
            navDestination = "Statistics"
        ), NavigationItem(
            type = NavigationType.Link,
            title = stringResource(R.string.navigation_item_report_bug),
            icon = Icons.Filled.Star,
            linkCallback = ActionWrapper(context, 0)
        ), NavigationItem(
            type = NavigationType.Link,
            title = stringResource(R.string.nav_item_show_tutorial),
            drawablePainter = painterResource(id = R.drawable.info),
            linkCallback = remember { ToggleCallback(activityHolder, 5) },
        )
    )

    // Saved across configuration changes and starts at 0.
    val buttonAtScreen = rememberSaveable {
        mutableIntStateOf(0)
    }
    val showAddPoints = remember {
        mutableStateOf(false)
    }
    // Routes that carry a navigation argument
    val argumentRoutes = listOf("AddPointsToPlayer/{playerId}", "Statistics/{gameId}")
    // Only the instance from the first composition is registered (see LaunchedEffect below). That
    // is enough because everything it captures is remembered. Example: NewGame followed by Players
    // sets the flag and then shows the snackbar, while NewGame followed by "Statistics/{gameId}"
    // shows nothing.
    val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            if (destination.route == "NewGame" || destination.route?.startsWith(
                    "AddPointsToPlayer"
                ) == true
            ) {
                showAddPoints.value = true
            } else if (showAddPoints.value && destination.route !in argumentRoutes) {
                coroutineScope.launch {
                    // Dismissing first lets the new snackbar appear at once, since
                    // SnackbarHostState shows one at a time and queues later calls.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    snackbarHostState.showSnackbar(noBackResource)
                }
            }
        }
    // The Unit key registers the listener only once per entry into composition, which avoids
    // adding a duplicate on each recomposition.
    LaunchedEffect(Unit) {
        navController.addOnDestinationChangedListener(destinationChangedListener)
    }
    Surface(Modifier.fillMaxSize()) {
        MainContent(
            items,
            buttonAtScreen,
            navControllerHolder,
            navController,
            showAddPoints,
            isInEdit,
            showGuide,
            menuState,
            snackbarHostState,
            adsVisible,
            coroutineScope,
            noBackResource,
        )
    }
}

@Composable
fun LinkText(link: String) {
    // The URI is parsed on every recomposition. The click offset is ignored, so tapping anywhere
    // in the text opens the same link.
    val uri = Uri.parse(link)
    val context = LocalContext.current
    // The single span covers 0 to link.length, which underlines the whole string.
    val annotatedString = AnnotatedString(
        link,
        listOf(
            AnnotatedString.Range(
                SpanStyle(textDecoration = TextDecoration.Underline), 0, link.length
            )
        )
    )

    ClickableText(
        text = annotatedString, onClick = {
            val linkIntent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(linkIntent)
        })
}

@Composable
fun OverflowMenu(
    isInEdit: Boolean, refreshPlayers: () -> Unit, menuState: MenuSelectionState
) {
    // Drives the dropdown's expanded flag, and both callbacks below are built on it.
    val menuVisible = remember {
        mutableStateOf(false)
    }
    // Remembered so the button receives the same callback object on each recomposition.
    val showMenu = remember {
        ToggleCallback(menuVisible, 6)
    }
    IconButton(onClick = showMenu) {
        MoreVertIcon()
    }
    DropdownMenu(
        expanded = menuVisible.value,
        onDismissRequest = remember { ToggleCallback(menuVisible, 7) },
        modifier = Modifier.wrapContentSize().padding(start = 8.dp)
    ) {
        // The menu content receives the edit flag and refresh action unchanged from this
        // composable's parameters.
        DropdownMenuContent(menuState, refreshPlayers, isInEdit)
    }
}
