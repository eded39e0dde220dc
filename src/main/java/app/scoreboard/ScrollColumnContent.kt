/*
 * Stacks GameHeader, ScoreChart and ScoreStatsCard in one vertically scrolling column, in that
 * order from top to bottom. All three get the same game and items, and constraints goes to both
 * the chart and the stats card.
 */
package app.scoreboard

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model.Game

class ScrollColumnContent(
    val scrollState: ScrollState,
    val game: Game,
    val enabled: Boolean,
    val items: ArrayList<ItemEntry>,
    val constraints: ArrayList<String>,
    val value: Int,
    val span: List<String>,
    val index: Int,
    val spanD: List<String>,
) {
    @Composable
    operator fun invoke() {
        // scrollState belongs to the caller, so the scroll position is kept by whoever created it,
        // not by this object.
        Column(
            modifier = Modifier.verticalScroll(scrollState),
        ) {
            GameHeader(game, enabled, items)
            ScoreChart(
                game,
                constraints,
                items,
            )
            ScoreStatsCard(
                value,
                span,
                index,
                spanD,
                items,
                game,
                constraints,
            )
        }
    }
}
