/*
 * NavAppContent arranges a Scaffold with three slots: the top bar, the snackbar host and the
 * navigation host. The Scaffold's inner padding goes to the navigation content. GameFabContent
 * decides whether the game's floating action button shows and whether it is enabled, using the
 * scoring rule and the selection counters. Its click handler carries the game, preferences and
 * dialog and round state.
 */
package app.drawer

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import app.game.GameFab
import app.game.GameFabClick
import app.rules.ScoringRule
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import model.Game
import model.Player

@Composable
fun NavAppContent(
    item: NavigationItem,
    navController: NavHostController,
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    drawerState: DrawerState,
    actionsEnabled: Boolean,
    onAction: () -> Unit,
    topBarAction: TopBarAction,
    snackbarHostState: SnackbarHostState,
    drawerVisible: MutableState<Boolean>,
    contentScope: CoroutineScope,
    message: String
) {
    Scaffold(
        topBar = {
            TopBarContent(item, navController, scope, state, drawerState, actionsEnabled, onAction, topBarAction)
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        content = { padding ->
            NavHostScaffoldContent(
                navController,
                drawerVisible,
                contentScope,
                snackbarHostState,
                message,
                padding
            )
        }
    )
}

@Composable
fun GameFabContent(
    hidden: Boolean,
    selectedCount: Ref.IntRef,
    pendingCount: Ref.IntRef,
    players: SnapshotStateList<Player>,
    game: Game,
    ruleState: MutableState<ScoringRule>,
    preferences: SharedPreferences,
    context: Context,
    dialogState: MutableState<Boolean>,
    scope: CoroutineScope,
    resultState: MutableState<Boolean>,
    roundState: MutableIntState
) {
    // When hidden, nothing is composed, so no button appears.
    if (!hidden) {
        val rule = ruleState.value
        // The counters are plain IntRef values read at composition. Changing them does not
        // recompose this on its own.
        val selected = selectedCount.element
        val pending = pendingCount.element
        val size = players.size
        // Whether the button is enabled depends on the scoring rule type
        val enabled = when (rule.type) {
            // For rule type 0, the button is enabled with exactly one selection, or with none
            // selected and pending > 0. Selected 2 disables it. For any other type, it is disabled
            // only when every player is selected: 3 of 4 enables it, 4 of 4 does not.
            0 -> selected == 1 || (selected == 0 && pending > 0)
            else -> selected != size
        }
        // A new click handler is built on each composition.
        GameFab(
            enabled,
            game,
            players,
            GameFabClick(game, preferences, context, dialogState, scope, resultState, roundState)
        )
    }
}
