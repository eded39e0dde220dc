/*
 * Builds the Compose screens for a game view and its item shop. GameScreen hands off to
 * GameScaffold, which keeps three pieces of remembered state and shares them between
 * TopBarActions, placed in the floating-action-button slot, and GameBody, placed in the content
 * slot. TabContent maps a GameType to one of six fixed item lists, and each list is shown by
 * ItemGrid as a five-column lazy grid that passes every composed cell's entry to the caller's
 * callback. InfoCard and LabeledValueRow are small display helpers: an elevated card around
 * InfoCardContent, and a label beside a read-only number.
 */
package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import model.Game
import model.PlayerInGame
import types.GameType
import util.ListFactory
import app.drawer.NavigationCallback
import app.drawer.TopBarActions

/**
 * Holds the screen state across recompositions, but not after the scaffold leaves composition, and
 * passes the same state objects to both slots so that a change made in one slot recomposes the
 * other.
 */
@Composable
fun GameScaffold(game: Game, me: PlayerInGame?, navController: NavController) {

    // Starts at 0. TopBarActions and GameBody receive this same object, so a selection made
    // through the top-bar actions is seen by the body without any other wiring.
    val selectedIndex = remember { mutableIntStateOf(0) }
    // Starts as true, and only TopBarActions receives it here.
    val drawerState = remember { mutableStateOf(true) }
    // A snapshot-state list that starts empty and is handed only to GameBody, so adding or
    // removing entries there triggers recomposition.
    val shownItems = remember { mutableListOf<ItemEntry>().toMutableStateList() }

    // The floating-action-button slot holds the whole TopBarActions group rather than a single
    // button, and FabPosition.End anchors it to the end side.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        floatingActionButton = {
            TopBarActions(
                me = me,
                navController = navController,
                drawerState = drawerState,
                selected = selectedIndex,
            )
        },
        floatingActionButtonPosition = FabPosition.End,
        content = {
           GameBody(
               me,
               shownItems,
               game,
               selectedIndex
           )
        }
    )
}

/**
 * Adds nothing of its own and forwards all three arguments unchanged.
 */
@Composable
fun GameScreen(game: Game, me: PlayerInGame?, navController: NavController) {

    GameScaffold(game, me, navController)
}

/**
 * Supplies 16 entries (10 + 3 + 2 + 1), which fill three full rows of five and one cell of a
 * fourth row. Because painterResource is called while the list is built, this must run inside
 * composition.
 */
@Composable
fun showCoinItems(
    onItem: (ItemEntry) -> Unit,
) {
    // The integers are not unique. For example, 30 appears three times and 50 twice, so an entry
    // cannot be told apart from the others by that value alone.
    val allCoins = ListFactory.of<ItemEntry>(
        ItemEntry(painterResource(R.drawable.bronzecoin), 0, null),
        ItemEntry(painterResource(R.drawable.silvercoin), 1, null),
        ItemEntry(painterResource(R.drawable.goldcoin), 2, null),
        ItemEntry(painterResource(R.drawable.copp), 3, null),
        ItemEntry(painterResource(R.drawable.bron), 4, null),
        ItemEntry(painterResource(R.drawable.silv), 5, null),
        ItemEntry(painterResource(R.drawable.gold), 6, null),
        ItemEntry(painterResource(R.drawable.star), 7, null),
        ItemEntry(painterResource(R.drawable.bigdiamond), 8, null),
        ItemEntry(painterResource(R.drawable.bwcat), 9, null),

        ItemEntry(painterResource(R.drawable.graycoin), 30, null),
        ItemEntry(painterResource(R.drawable.greencoin), 30, null),
        ItemEntry(painterResource(R.drawable.bluecoin), 30, null),

        ItemEntry(painterResource(R.drawable.orangecoin), 50, null),
        ItemEntry(painterResource(R.drawable.redcoin), 50, null),

        ItemEntry(painterResource(R.drawable.purplecoin), 100, null)
    )

    ItemGrid(itemList = allCoins, onItem = onItem)
}

/**
 * When a cell is composed, it calls onItem with its own entry. Because the grid is lazy, entries
 * that are off screen are not passed until they scroll into view, and recomposing a cell calls
 * onItem again for the same entry.
 */
@Composable
fun ItemGrid(
    itemList: List<ItemEntry>,
    onItem: (ItemEntry) -> Unit,
) {
    // remember has no keys, so itemList is copied only on first composition. A different list
    // passed later from the same call site does not change what the grid shows.
    val items = remember { itemList.toMutableStateList() }

    // With five fixed columns, N entries take ceil(N / 5) rows. For example, the 19 chest entries
    // take four rows, with four cells in the last one. The 80 dp bottom padding comes after the
    // last row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 80.dp
        ),
        content = {
            items(items) { item ->
                onItem(item)
            }
        })
}

/**
 * Eight entries, laid out as one full row and a second row of three.
 */
@Composable
fun showBoosterItems(
    onItem: ((ItemEntry) -> Unit)
) {
    // Unlike the other lists, this one starts at 20 and has no entries in the 0–9 run.
    val allBoosters = ListFactory.of<ItemEntry>(
        ItemEntry(painterResource(R.drawable.orangecoin), 20, null),
        ItemEntry(painterResource(R.drawable.graycoin), 50, null),
        ItemEntry(painterResource(R.drawable.bluecoin), 50, null),
        ItemEntry(painterResource(R.drawable.bignoball), 50, null),
        ItemEntry(painterResource(R.drawable.greencoin), 50, null),
        ItemEntry(painterResource(R.drawable.redcoin), 50, null),
        ItemEntry(painterResource(R.drawable.strawberry), 50, null),
        ItemEntry(painterResource(R.drawable.orange), 50, null)
    )

    ItemGrid(itemList = allBoosters, onItem = onItem)
}

/**
 * Fifteen entries, exactly three full rows.
 */
@Composable
fun showCardItems(onItem: (ItemEntry) -> Unit) {

    val allCards = ListFactory.of<ItemEntry>(
        ItemEntry(painterResource(R.drawable.bronzecoin), 0, null),
        ItemEntry(painterResource(R.drawable.silvercoin), 1, null),
        ItemEntry(painterResource(R.drawable.goldcoin), 2, null),
        ItemEntry(painterResource(R.drawable.copp), 3, null),
        ItemEntry(painterResource(R.drawable.bron), 4, null),
        ItemEntry(painterResource(R.drawable.silv), 5, null),
        ItemEntry(painterResource(R.drawable.gold), 6, null),
        ItemEntry(painterResource(R.drawable.star), 7, null),
        ItemEntry(painterResource(R.drawable.bigdiamond), 8, null),
        ItemEntry(painterResource(R.drawable.bwcat), 9, null),

        ItemEntry(painterResource(R.drawable.graycoin), 20, null),
        ItemEntry(painterResource(R.drawable.greencoin), 20, null),
        ItemEntry(painterResource(R.drawable.bluecoin), 20, null),

        ItemEntry(painterResource(R.drawable.orangecoin), 50, null),
        ItemEntry(painterResource(R.drawable.redcoin), 50, null)
    )

    ItemGrid(itemList = allCards, onItem = onItem)
}

/**
 * Seventeen entries, giving four rows with two cells in the last. The list starts at 1 rather than
 * 0, so it has no bronzecoin entry.
 */
@Composable
fun showGemItems(onItem: (ItemEntry) -> Unit) {

    // Entries are listed out of order by their integer (50 comes before 30, and 20 before 40), and
    // the grid keeps this order as written.
    val allGems = ListFactory.of<ItemEntry>(
        ItemEntry(painterResource(R.drawable.silvercoin), 1, null),
        ItemEntry(painterResource(R.drawable.goldcoin), 2, null),
        ItemEntry(painterResource(R.drawable.copp), 3, null),
        ItemEntry(painterResource(R.drawable.bron), 4, null),
        ItemEntry(painterResource(R.drawable.silv), 5, null),
        ItemEntry(painterResource(R.drawable.gold), 6, null),
        ItemEntry(painterResource(R.drawable.star), 7, null),
        ItemEntry(painterResource(R.drawable.bigdiamond), 8, null),
        ItemEntry(painterResource(R.drawable.bwcat), 9, null),
        ItemEntry(painterResource(R.drawable.graycoin), 20, null),

        ItemEntry(painterResource(R.drawable.bluecoin), 20, null),
        ItemEntry(painterResource(R.drawable.orangecoin), 50, null),
        ItemEntry(painterResource(R.drawable.lightbluediamond), 30, null),
        ItemEntry(painterResource(R.drawable.emr20), 20, null),
        ItemEntry(painterResource(R.drawable.emr), 40, null),
        ItemEntry(painterResource(R.drawable.amethy20), 50, null),
        ItemEntry(painterResource(R.drawable.amethyst), 50, null)

    )

    ItemGrid(itemList = allGems, onItem = onItem)
}

/**
 * Nineteen entries: the 0–9 run, graycoin, then eight more, which fills four rows with four cells
 * in the last.
 */
@Composable
fun showChestItems(onItem: (ItemEntry) -> Unit) {

    val allChests = ListFactory.of<ItemEntry>(
        ItemEntry(painterResource(R.drawable.bronzecoin), 0, null),
        ItemEntry(painterResource(R.drawable.silvercoin), 1, null),
        ItemEntry(painterResource(R.drawable.goldcoin), 2, null),
        ItemEntry(painterResource(R.drawable.copp), 3, null),
        ItemEntry(painterResource(R.drawable.bron), 4, null),
        ItemEntry(painterResource(R.drawable.silv), 5, null),
        ItemEntry(painterResource(R.drawable.gold), 6, null),
        ItemEntry(painterResource(R.drawable.star), 7, null),
        ItemEntry(painterResource(R.drawable.bigdiamond), 8, null),
        ItemEntry(painterResource(R.drawable.bwcat), 9, null),
        ItemEntry(painterResource(R.drawable.graycoin), 20, null),

        ItemEntry(painterResource(R.drawable.darkredcoin), 10, null),
        ItemEntry(painterResource(R.drawable.bluecoin), 20, null),
        ItemEntry(painterResource(R.drawable.orangecoin), 40, null),
        ItemEntry(painterResource(R.drawable.reddiamond), 50, null),
        ItemEntry(painterResource(R.drawable.chest), 20, null),
        ItemEntry(painterResource(R.drawable.bigceff), 20, null),

        ItemEntry(painterResource(R.drawable.pinkdiamond), 30, null),
        ItemEntry(painterResource(R.drawable.orangediamond), 60, null)
    )

    ItemGrid(itemList = allChests, onItem = onItem)
}

/**
 * Twenty entries, exactly four full rows.
 */
@Composable
fun showSkinItems(onItem: (ItemEntry) -> Unit) {

    val allSkins = ListFactory.of<ItemEntry>(
        ItemEntry(painterResource(R.drawable.bronzecoin), 0, null),
        ItemEntry(painterResource(R.drawable.silvercoin), 1, null),
        ItemEntry(painterResource(R.drawable.goldcoin), 2, null),
        ItemEntry(painterResource(R.drawable.copp), 3, null),
        ItemEntry(painterResource(R.drawable.bron), 4, null),
        ItemEntry(painterResource(R.drawable.silv), 5, null),
        ItemEntry(painterResource(R.drawable.gold), 6, null),
        ItemEntry(painterResource(R.drawable.star), 7, null),
        ItemEntry(painterResource(R.drawable.bigdiamond), 8, null),
        ItemEntry(painterResource(R.drawable.bwcat), 9, null),

        ItemEntry(painterResource(R.drawable.graycoin), 20, null),
        ItemEntry(painterResource(R.drawable.greencoin), 20, null),
        ItemEntry(painterResource(R.drawable.bluecoin), 20, null),

        ItemEntry(painterResource(R.drawable.pinkdiamond), 20, null),

        ItemEntry(painterResource(R.drawable.redcoin), 20, null),
        ItemEntry(painterResource(R.drawable.lightbluediamond), 20, null),

        ItemEntry(painterResource(R.drawable.invertedbrightrgb), 50, null),
        ItemEntry(painterResource(R.drawable.invertedlights), 50, null),
        ItemEntry(painterResource(R.drawable.invertedpsychedelic), 50, null),
        ItemEntry(painterResource(R.drawable.invertedrgb), 50, null)

    )

    ItemGrid(itemList = allSkins, onItem = onItem)
}

@Composable
fun AddFab(onNav: NavigationCallback) {
    // The click only calls onNav.doit(). Any navigation that follows depends entirely on that
    // callback.
    FloatingActionButton(
        onClick = { onNav.doit() },
        shape = CircleShape
    ) {
        Text("")
    }
}

/**
 * Passes nest and onItem through unchanged. onItem receives a Pair of Int and String, unlike the
 * ItemEntry callbacks used elsewhere in this file.
 */
@Composable
fun InfoCard(nest: PersistentList<Any>, onItem: (Pair<Int, String>) -> Unit) {
    // The padding is applied as a modifier on the Card, so it spaces the card from its neighbours
    // instead of insetting its content. The 16 dp elevation comes from the default elevation.
    Card(
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 8.dp
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 16.dp
        )
    ) {
        InfoCardContent(nest, onItem)
    }
}

@Composable
fun TabContent(
    category: GameType,
    onEntry: (ItemEntry) -> Unit
) {
    // Each of the six listed categories is a separate call site, so switching categories composes
    // a new ItemGrid with its own remembered list rather than reusing the old one.
    when (category) {
        GameType.Cards -> showCardItems(onEntry)
        GameType.Coins -> showCoinItems(onEntry)
        GameType.Chests -> showChestItems(onEntry)
        GameType.Skins -> showSkinItems(onEntry)
        GameType.Boosters -> showBoosterItems(onEntry)
        GameType.Gems -> showGemItems(onEntry)
        else -> {}
    }
}

/**
 * Display-only: it shows an Int next to its label and offers no way for the user to change it.
 */
@Composable
fun LabeledValueRow(
    label: String,
    value: Int,
) {
    // SpaceBetween pushes the label to the start and the field to the end, and the 36 dp
    // horizontal padding is applied inside the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 36.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 200 dp width makes labels line up across rows. A longer label wraps within
        // this width instead of pushing the field.
        Text(
            label,
            modifier = Modifier.width(200.dp),
            style = MaterialTheme.typography.titleLarge
        )
        // The 16 dp end padding comes after width(100.dp), so it is taken out of the 100 dp and
        // leaves 84 dp for the text. A value such as -1234 is shown as "-1234", centred in that
        // space.
        TextField(
            value = value.toString(),
            onValueChange = { /* read-only, no-op */ },
            readOnly = true,
            textStyle = MaterialTheme.typography.titleLarge.copy(textAlign = TextAlign.Center),
            singleLine = true,
            modifier = Modifier
                .width(100.dp)
                .padding(end = 16.dp),
            )
    }
}
