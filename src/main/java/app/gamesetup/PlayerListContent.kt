package app.gamesetup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.cards.CardItemContent
import app.cards.IndexedItemLookup
import model.Player

/** Adds all available players into the lazy list and wires item content. */
fun LazyListScope.PlayerListContent(
    players: SnapshotStateList<Player>,
    selectedPlayers: SnapshotStateList<Player>,
) {
    // Items are created by index over the current players list, and the row count follows its
    // size.
    items(
        count = players.size,
        contentType = IndexedItemLookup(2, players)
    ) {
        // Every row receives the full lists instead of a single player.
        CardItemContent(players, selectedPlayers)
    }
}
