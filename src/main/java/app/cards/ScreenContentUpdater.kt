/*
 * Calls GameHeader again with the stored arguments. The incoming changed is ignored, and
 * changedFlags with bit 1 set goes through RecomposeScopeImplKt.a, so 8 becomes 9 first.
 */
package app.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

import model.Game

class ScreenContentUpdater(
    private val game: Game,
    private val loading: Boolean,
    private val alpha: Float,
    private val pulse: Float,
    private val scale: Float,
    private val onHeaderClick: HeaderClickLambda,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        val flags = RecomposeScopeImplKt.a(changedFlags or 1)
        GameHeader(game, loading, alpha, pulse, scale, onHeaderClick, composer, flags)
    }
}
