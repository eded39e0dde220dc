package game.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.common.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.Game
import model.Player
import si.mivavel.uno_counter.MainActivity

/**
 * type 0 deletes a game using selection as MutableState<Game?>; any other type deletes a player
 * using selection as Player, with message as the error text.
 */
class DeleteGameAction private constructor(
        private val snackbar: SnackbarHostState,
        private val scope: CoroutineScope,
        private val allGames: SnapshotStateList<*>,
        private val onTriggerDismiss: MutableState<Boolean>?,
        private val type:Int,
        private val selection:Any?,
        private val message:Any?
    ) : () -> Unit {

        override operator fun invoke() {
            if(type == 0) {
                val selectedGame = selection as MutableState<Game?>
                // The dialog is closed before the delete runs, so it closes on failure too.
                onTriggerDismiss!!.value = false
                try {
                    // A null selection ends up in the catch and is reported as a delete error.
                    if (selectedGame.value == null) throw NullPointerException("Selected game to remove is null! You shouldn't get to this")

                    // The database row goes first; the list entry and currentGame are cleared only
                    // if this call does not throw.
                    CommonUtils.getDatabase().deleteGame(selectedGame.value!!.id)
                    (allGames as MutableCollection<Game?>).remove(selectedGame.value)
                    MainActivity.currentGame = null
                } catch (e: Exception) {
                    // The snackbar suspends, so it is shown in a coroutine rather than blocking
                    // the click handler.
                    scope.launch { showDeleteErrorSnackbar(snackbar) }
                }
            }else{
                val database = CommonUtils.getDatabase()
                val player = selection as Player
                val id = player.id
                // a player is only deleted while no game refers to them
                val deleted = database.writableDatabase.use { db ->
                    db.rawQuery("select id_game from Player_In_Game where id_player = ?", arrayOf(id.toString())).use { cursor ->
                        if (cursor.count == 0) {
                            db.delete("Players", "id = ?", arrayOf(id.toString()))
                            true
                        } else false
                    }
                }
                // On success only the list changes; otherwise message, which must be a String here, is
                // shown.
                if (deleted) {

                    (allGames as SnapshotStateList<Player>).remove(player)
                }
                else
                    scope.launch {
                        snackbar.showSnackbar(message as String) }
            }
        }

        companion object{
            /**
             * message is filled but the type 0 path never reads it.
             */
            fun default(snackbar: SnackbarHostState,scope: CoroutineScope,allGames: SnapshotStateList<Game>,onTriggerDismiss: MutableState<Boolean>,selectedGame: MutableState<Game?>) =
                DeleteGameAction(
                    snackbar= snackbar,
                    scope= scope,
                    onTriggerDismiss = onTriggerDismiss,
                    type = 0,
                    allGames = allGames,
                    selection = selectedGame,
                    message = onTriggerDismiss
                )

            /**
             * onTriggerDismiss is null, selection is safe only because the !! is on the type 0 path.
             */
            fun playerScreen(selectedPlayer: Player, allPlayers: SnapshotStateList<Player>, scope: CoroutineScope, errorMessage: String, snackbar: SnackbarHostState) =
                DeleteGameAction(
                    type = 1,
                    selection = selectedPlayer,
                    allGames = allPlayers,
                    scope = scope,
                    message = errorMessage,
                    snackbar = snackbar,
                    onTriggerDismiss = null
                )
        }
    }
