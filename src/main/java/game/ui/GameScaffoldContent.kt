/*
 * Lays out the body of the games screen. A padded box holds the scrolling list of games and, while
 * the delete flag is true, a confirmation dialog whose yes button runs DeleteGameAction.default.
 */
package game.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import model.Game

@Composable
fun GameScaffoldContent(
        paddingValues: PaddingValues,
        allGames:SnapshotStateList<Game>,
        selectable: Boolean,
        navController: NavController,
        onTriggerDeleteMenu:MutableState<Boolean>,
        onLongClick:MutableState<Boolean>,
        selectedGame:MutableState<Game?>,
        scope:CoroutineScope,
        snack:SnackbarHostState
    ) = Box(
        modifier = Modifier.padding(paddingValues)
    ) {
        // onTriggerDeleteMenu is passed in as the list's showDialog flag, so a long press on any
        // card sets it true and this box recomposes with the dialog.
        LazyColumn { GameListContent(allGames,selectable,navController,onTriggerDeleteMenu,onLongClick,selectedGame) }
        // Both dismiss paths only set the flag to false and leave selectedGame unchanged, and a
        // new action is built on each recomposition while the dialog shows.
        if(onTriggerDeleteMenu.value) GameScreens.showDialog(
            onDismissRequest = { onTriggerDeleteMenu.value = false },
            onDismiss = {onTriggerDeleteMenu.value = false},
            deleteGame = DeleteGameAction.default(allGames= allGames,scope=scope,onTriggerDismiss = onTriggerDeleteMenu, selectedGame = selectedGame, snackbar = snack )
        )
    }
