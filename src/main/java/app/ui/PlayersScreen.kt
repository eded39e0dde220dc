/*
 * Shows players as a scrollable list of cards with edit and delete icons, plus a floating button
 * that opens the name dialog for a newly constructed player. Three remembered states connect the
 * parts: the selected player and two flags, each of which opens one of two name dialogs.
 * Confirming a dialog calls the database first. Only in the callback does it change the local
 * list, close the dialog and clear the selection. Each card receives a delete action and a
 * navigation callback built from the same shared state, and what those do when invoked is defined
 * by their own classes.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.common.CommonUtils
import app.dialogs.NameInputDialog
import app.drawer.NavigationCallback
import game.ui.DeleteGameAction
import kotlinx.coroutines.Dispatchers
import model.Player
import si.mivavel.uno_counter.R

/**
 * Takes the starting player list, copies it into state once, and keeps all dialog and selection
 * state local to this composable.
 */
@Composable
fun PlayersScreen(list: ArrayList<Player>) {
    // Snackbar host and coroutine scope are remembered so they survive recomposition, and both are
    // passed to every card's delete action.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Resolved here because stringResource only works during composition, not later inside click
    // handlers or coroutines.
    val deletePlayerSnackbar = stringResource(R.string.snackbar_delete_player)

    // These flags decide which dialog is shown; the selected player is what either dialog acts on,
    // and it is null while nothing is chosen.
    val deleteDialogState = remember { mutableStateOf(false) }
    val editDialogState = remember { mutableStateOf(false) }
    val selectedPlayerState = remember { mutableStateOf<Player?>(null) }
    // Copied once into a snapshot state list, so removals and replacements recompose the list;
    // because remember has no key, a different list passed on a later recomposition is ignored.
    val items = remember { list.toMutableStateList() }

    // The floating button selects a fresh Player() and raises the edit flag, so the edit dialog
    // opens for an object that is not in the list.
    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    selectedPlayerState.value = Player()
                    editDialogState.value = true
                }
            ) {
                Icon(Icons.Filled.Add, null)
            }
        },
        floatingActionButtonPosition = FabPosition.End
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // The 80dp bottom padding keeps the last card clear of the floating button in the end
            // corner.
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 80.dp)
            ) {
                // Rows are addressed by index into the state list, and the player object itself is
                // given as the content type.
                items(
                    items.size,
                    contentType = { items[it] }
                ) { index ->
                    val player = items[index]
                    // The card gets objects built from this screen's shared state, so the card
                    // itself holds no state.
                    PlayerCard(player,
                        DeleteGameAction(player, items, coroutineScope, snackbarHostState, deletePlayerSnackbar),
                        NavigationCallback(player, selectedPlayerState, editDialogState, deleteDialogState, 5)
                    )
                }
            }
        }
    }

    // Falls back to an empty string when nothing is selected, so the dialog can be composed while
    // hidden.
    val editDialogItemName = if (selectedPlayerState.value == null) {
        ""
    } else {
        selectedPlayerState.value!!.name
    }

    // The rename is applied to the selected object before the database update. The list and the
    // dialog flag change only in the callback, which is given Dispatchers.Main.
    NameInputDialog(
        shouldShow = editDialogState.value,
        itemName = editDialogItemName,
        onDismiss = { editDialogState.value = false },
        onConfirm = { newName ->
            CommonUtils.getDatabase()
                .updatePlayer(selectedPlayerState.value!!.apply { name = newName })
                .asyncExec(Dispatchers.Main) {
                    // Finds the list slot by id and writes the renamed object into it through the
                    // state list.
                    val indexToChange = items.indexOfFirst { player ->
                        player.id == selectedPlayerState.value!!.id
                    }
                    items[indexToChange] = selectedPlayerState.value!!

                    // The dialog closes and the selection clears only after the slot write,
                    // because that write reads the selection.
                    editDialogState.value = false
                    selectedPlayerState.value = null
                }
        }
    )

    // The delete confirmation reuses the name dialog without an item name. The entered text is
    // ignored, and only the selected player is passed to deletePlayer.
    NameInputDialog(
        shouldShow = deleteDialogState.value,
        onDismiss = { deleteDialogState.value = false },
        onConfirm = {
            CommonUtils.getDatabase()
                .deletePlayer(selectedPlayerState.value!!)
                .asyncExec(Dispatchers.Main) {
                    // MutableList.remove drops the first element equal to the selected player, and
                    // leaves the list unchanged if none matches.
                    items.remove(selectedPlayerState.value)
                    deleteDialogState.value = false
                    selectedPlayerState.value = null
                }
        }
    )
}

@Preview(showBackground = true)
@Composable
fun PlayersPreview() {
    // True when the preview tooling renders, so the preview shows four fixed sample players with
    // names of varying length.
    if (LocalInspectionMode.current) {
        PlayersScreen(arrayListOf(
            Player(0, "TestPlayer"),
            Player(0, "Test Player 1"),
            Player(0, "TestPlayer \uD83D\uDE02\uD83D\uDE01\uD83D\uDE00"),
            Player(0, "TestPlayer Number 5125")
        ))
    } else {
        // Outside the preview tooling, the list comes from the players of the database obtained
        // through CommonUtils.
        PlayersScreen(CommonUtils.getDatabase().players)
    }
}

/**
 * Draws one player row with the name and two icons. Clicking an icon only invokes the object that
 * was passed in.
 */
@Composable
fun PlayerCard(
    player: Player,
    action: DeleteGameAction,
    navigation: NavigationCallback
) {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        elevation = CardDefaults.cardElevation(8.dp)
    ) {
        // SpaceBetween pushes the name and the icon group to opposite ends of the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = player.name)

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    Icons.Filled.Edit,
                    null,
                    modifier = Modifier
                        .size(26.dp)
                        .clickable {
                            // The card does not know which dialog the callback may open.
                            navigation()
                        }
                )

                Spacer(modifier = Modifier.size(8.dp))

                Icon(
                    Icons.Filled.Delete,
                    null,
                    modifier = Modifier
                        .size(26.dp)
                        .clickable {
                            // Invokes the delete action that was built for this player.
                            action()
                        }
                )
            }
        }
    }
}
