/*
 * Stores the arguments of ScoreScreens.ScoreStatsCard and, when invoked with a Composer, calls it
 * again with them.
 */
package app.scoreboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import model.Game

import java.util.ArrayList
import java.util.List

/**
 * Re-invokes the stats card composable when its scope is recomposed.
 */
class StatsCardLambda(
    val primaryCount: Int,
    val primaryItems: List<*>,
    val secondaryCount: Int,
    val secondaryItems: List<*>,
    val primaryRows: ArrayList<*>,
    val summary: Game,
    val secondaryRows: ArrayList<*>,
    val changed: Int
) : (Any?, Any?) -> Any {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as Composer
        (changedArg as Number).toInt()
        // changedArg is cast and converted but not used; the stored changed gets bit 0 set (6
        // becomes 7, 7 stays 7) and passes through RecomposeScopeImplKt.a before the call.
        val updatedChanged = RecomposeScopeImplKt.a(changed or 1)
        ScoreScreens.ScoreStatsCard(
            primaryCount,
            primaryItems,
            secondaryCount,
            secondaryItems,
            primaryRows,
            summary,
            secondaryRows,
            composer,
            updatedChanged
        )
        return Unit
    }
}
