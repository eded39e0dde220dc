package app.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

import model.Game

class ScreenContentUpdater(
    private val viewModel: Game,
    private val loading: Boolean,
    private val alpha: Float,
    private val pulse: Float,
    private val scale: Float,
    private val onHeaderClick: HeaderClickLambda,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Bit 1 forces a recompose, and the incoming flag value is ignored.
     */
    override fun invoke(p1: Composer, i: Int) {
        val flags = RecomposeScopeImplKt.a(changedFlags or 1)
        GameHeader(viewModel, loading, alpha, pulse, scale, onHeaderClick, p1, flags)
    }
}
