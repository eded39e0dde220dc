/*
 * Function object that draws one of three score views from the same game, constraints and items,
 * chosen by mode.
 */
package app.scoreboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import model.Game

class UpdateDispatchLambda(
    val game: Game,
    val constraints: ArrayList<String>,
    val items: ArrayList<ItemEntry>,
    val changed: Int,
    val mode: Int,
) : (Composer, Int) -> Unit {
    /**
     * This constructor reorders the arguments and fixes mode to 0, so an instance built this way
     * always draws ScoreChart.
     */
    constructor(
        constraints: ArrayList<String>,
        items: ArrayList<ItemEntry>,
        game: Game,
        changed: Int,
    ) : this(game, constraints, items, changed, 0)

    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) = when (mode) {
        0 -> ScoreChart(game, constraints, items, composer, updateChangedFlags(changed or 1))

        // Any mode other than 0 or 1 falls through to ScoreBoardOrPlaceholder.
        1 -> ScoreBoard(game, constraints, items, composer, updateChangedFlags(changed or 1))

        else -> ScoreBoardOrPlaceholder(game, constraints, items, composer, updateChangedFlags(changed or 1))
    }
}
