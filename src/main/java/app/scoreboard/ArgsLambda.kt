/*
 * Function object that, when invoked with a composer, draws ColorTag for the stored player and
 * color, passing the stored changed value with its lowest bit set.
 */
package app.scoreboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import model.PlayerInGame

class ArgsLambda(
    val player: PlayerInGame,
    val color: Long,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        ColorTag(
            player,
            color,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
