package app.gamesetup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.Player

/** Displays one player row with a selection indicator icon and player name. */
@Composable
fun ColumnScope.PlayerCard(player: Player, selectedPlayers: SnapshotStateList<Player>) {
    // Row that places the selection marker before the player name.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The fixed 32dp slot keeps names aligned whether or not the checkmark is shown.
        Box(
            modifier = Modifier.fillMaxHeight().padding(start = 8.dp).width(32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Show checkmark for selected players, and empty space for unselected players.
            if (selectedPlayers.contains(player))
                // Selection is checked with contains, so it relies on Player equality rather than
                // identity.
                Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.Companion.align(Alignment.Center))
        }
        // Show the player name as the headline of the card.
        Text(
            text = player.name,
            modifier = Modifier
                .padding(start = 16.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
