/*
 * Builds the screen listing games that are not running, together with its delete confirmation
 * dialog. gameScreen remembers the dialog flag, the long-press flag, the selected game, the
 * snackbar host, a coroutine scope and the game list. It passes all of them to GameScaffoldContent
 * inside a Scaffold whose snackbar host shows delete errors. showDialog wires a DeleteGameAction
 * to the yes button and a plain dismiss callback to the no button.
 */
package game.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.navigation.NavController
import enums.GameMode
import model.Game
import app.common.CommonUtils
import java.util.Date

object GameScreens {

    /**
     * DeleteGameAction is a () -> Unit, so it is passed straight to the yes button as onClick, and
     * each label receives the button's RowScope.
     */
    @Composable
    fun showDialog(
        onDismissRequest : () -> Unit,
        onDismiss : () -> Unit,
        deleteGame: DeleteGameAction
    ) = AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = deleteGame) { ButtonLabelContent.yesLabel(this) } },
        dismissButton = { TextButton(onClick = onDismiss) { ButtonLabelContent.noLabel(this) } },
        text = { ErrorTextContent() },
    )

    @Composable
    fun gameScreen(
        navController: NavController
    ){
        // In a preview, this flag swaps the database load for one sample game and makes the cards
        // selectable.
        val isPreview = LocalInspectionMode.current

        val onTriggerMenu = remember {
            mutableStateOf(
                value = false
            )
        }
        val onLongClick = remember {
            mutableStateOf(
                value = false
            )
        }
        val selectedGame: MutableState<Game?> = remember {
            mutableStateOf(
                value = null
            )
        }

        val snackbar= remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()
        // remember keeps this list across recompositions, so the database is queried only when the
        // composable first enters composition, and later changes come from removals on this same
        // list.
        val allGames = remember{ mutableStateListOf<Game>().apply {
            if(isPreview ) add(Game(0, Date(), 500, 0, GameMode.CLASSIC, 0F))
            else addAll(CommonUtils.getDatabase().getAllNotRunningGames())
        } }

        Scaffold (
            modifier = Modifier.fillMaxSize(),
            snackbarHost = { SnackbarHost(snackbar) }
        ){
            GameScaffoldContent(
                paddingValues = it,
                allGames = allGames ,
                selectable = isPreview,
                navController = navController,
                onTriggerDeleteMenu = onTriggerMenu,
                onLongClick = onLongClick,
                selectedGame = selectedGame,
                scope = scope,
                snack = snackbar
            )
        }
    }
}
