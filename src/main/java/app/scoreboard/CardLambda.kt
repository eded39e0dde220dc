/*
 * Function object that draws CardContent for one game card from its stored selection state, game,
 * expansion flag and two actions.
 */
package app.scoreboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import model.Game

class CardLambda(
    val isSelected: Boolean,
    val game: Game,
    val isExpanded: Boolean,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        // The stored changed value gets its lowest bit set before updateChangedFlags sees it, so
        // changed 4 becomes 4 or 1 = 5.
        CardContent(
            isSelected,
            game,
            isExpanded,
            primaryAction,
            secondaryAction,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
