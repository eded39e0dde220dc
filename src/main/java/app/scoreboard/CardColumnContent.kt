/*
 * Column content for a game card: invoked inside a ColumnScope, it emits CardTitle and then
 * CardContent, so the title sits above the body.
 */
package app.scoreboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import model.Game

class CardColumnContent(
    val game: Game,
    val isSelected: Boolean,
    val isExpanded: Boolean,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        CardTitle(game)
        CardContent(
            isSelected,
            game,
            isExpanded,
            primaryAction,
            secondaryAction,
        )
    }
}
