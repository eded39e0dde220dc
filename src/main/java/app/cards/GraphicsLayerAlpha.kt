package app.cards

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics layer block that hands [alpha] to the layer scope.
 */
class GraphicsLayerAlpha(
    private val alpha: Float,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        // The alpha is applied to the layer without change.
        scope.c(alpha)
    }

}
