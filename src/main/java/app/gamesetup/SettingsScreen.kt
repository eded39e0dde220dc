/*
 * Builds the game setup screen: it reads the saved players from the database, then holds the
 * settings in remembered Compose state. The settings are the maximum score text, the chosen game
 * type, whether the type dropdown is open and the list of selected player names. These state
 * holders, the snackbar host, a coroutine scope and resolved strings are all handed to
 * StartGameFab, so the button acts on whatever the user has entered at the moment of the click.
 */
package app.gamesetup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.common.CommonUtils
import app.drawer.ScreenLambda
import app.drawer.SnackbarHostContent
import model.Game
import model.GameType
import si.mivavel.uno_counter.R
import java.util.ArrayList

/**
 * Matches only when the whole string is zero or more ASCII digits, so input such as "12a", "-5" or
 * "1.5" is rejected.
 */
val digitsPattern: Regex = "^\\d*$".toRegex()

/*
* Screen used for configuration the game
*
* Arguments:
* navController: NavController - Instance of the navigation controller
*/
@Composable
fun SettingsScreen(
    navController: NavController,
    screen: ScreenLambda
) {
    // The database is read during composition, so this runs again whenever SettingsScreen
    // recomposes.
    val players: ArrayList<Game> = CommonUtils.getDatabase().getAllPlayers()
    SettingsContent(navController, players, screen)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsContent(
    navController: NavController,
    players: ArrayList<Game>,
    screen: ScreenLambda
) {
    val possibleTypes = GameType.entries.toTypedArray()
    // The incoming list is copied into snapshot state only on the first composition; a different
    // players list passed in later is ignored while this remembered value survives.
    val playerList = remember { players.toMutableStateList() }
    // Holds the selected player names; the same instance goes to playerListContent and
    // StartGameFab, so the button sees the selections made in the list.
    val playerListState: MutableList<String> = remember { mutableStateListOf() }
    // The maximum score is kept as text so the field can hold partial input while the user edits
    // it.
    val maxScoreState = remember { mutableStateOf("500") }
    val gameTypeState = remember { mutableStateOf(GameType.CLASSIC) }
    // Whether the game type dropdown is open; it is written by ExposedDropdownMenuBox and read by
    // GameTypeDropdown.
    val gameTypeExpanded = remember { mutableStateOf(false) }

    // The host and scope are passed to the button, so a suspending snackbar can be launched from a
    // click handler.
    val snackbarHost = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // stringResource works only inside composition, so the messages are resolved here and passed
    // on as plain strings.
    val playerListMessage = stringResource(R.string.player_list)
    val nameNotSelected = stringResource(R.string.name_not_selected)
    val focusManager = LocalFocusManager.current

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp),
        snackbarHost = { SnackbarHostContent(host = snackbarHost) },
        floatingActionButton = {
            StartGameFab(
                screen,
                navController,
                nameNotSelected,
                playerListState,
                playerListMessage,
                focusManager,
                maxScoreState,
                coroutineScope,
                snackbarHost,
                gameTypeState
            )
        },
        floatingActionButtonPosition = FabPosition.End
    ) { innerPadding ->

        Row(Modifier.padding(innerPadding).fillMaxSize()) {
            Column(
                Modifier.padding(bottom = 80.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val uriHandler: UriHandler = LocalUriHandler.current

                //Game value selection
                Text(text = stringResource(R.string.how_much_points_to_set), style = MaterialTheme.typography.bodyLarge)

                Spacer(modifier = Modifier.size(8.dp))
                // Typing on a number keyboard or pasting can still produce non-digits. For
                // example, with "50" shown, entering "50x" fails the pattern and the field stays
                // at "50".
                OutlinedTextField(
                    modifier = Modifier.width(100.dp),
                    textStyle = TextStyle(fontSize = 20.sp, textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    value = maxScoreState.value,
                    onValueChange = { value -> if (value.matches(digitsPattern)) maxScoreState.value = value })

                Spacer(modifier = Modifier.size(16.dp))


                //Game type selection
                Text(text = stringResource(R.string.defined_game_type), style = MaterialTheme.typography.bodyLarge)

                Spacer(modifier = Modifier.size(8.dp))
                // Open and close requests from the box are written back into gameTypeExpanded,
                // which drives the dropdown's visibility.
                ExposedDropdownMenuBox(
                    expanded = gameTypeExpanded.value,
                    onExpandedChange = { gameTypeExpanded.value = it }
                )
                {
                    GameTypeDropdown(gameTypeState, gameTypeExpanded, possibleTypes)
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(modifier = Modifier
                    .clickable {
                        // The state holder is passed instead of its value, so the handler reads
                        // the game type selected at click time.
                        onClick(uriHandler, gameTypeState)
                    }
                    .padding(bottom = 16.dp)) {
                    Icon(Icons.Outlined.Info, "Rules link", modifier = Modifier.size(20.dp))
                    Spacer(modifier = Modifier.size(2.dp))
                    Text(
                        text = stringResource(R.string.rules),
                        style = MaterialTheme.typography.bodyLarge,
                        textDecoration = TextDecoration.Underline
                    )
                }

                //Player list chooser
                Text(text = stringResource(R.string.value_players_and_their_selection), style = MaterialTheme.typography.bodyLarge)

                Spacer(modifier = Modifier.height(8.dp))
                // The list items are built from the player list and the shared selection list.
                LazyColumn(modifier = Modifier.padding(start = 16.dp, end = 16.dp), content = {
                    playerListContent(playerList, playerListState)
                })
            }
        }
    }

}
