/*
 * Places the screen's scrolling body inside a Surface, offset from the incoming insets. The given
 * PaddingValues are widened by 16dp at start and end and by 8dp at top, and the bottom is left as
 * is. The stored fields are passed unchanged to ScrollColumnContent, which does the actual layout.
 */
package app.scoreboard

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import model.Game

class PaddedSurfaceContent(
    val scrollState: ScrollState,
    val game: Game,
    val enabled: Boolean,
    val items: ArrayList<ItemEntry>,
    val constraints: ArrayList<String>,
    val value: Int,
    val span: List<String>,
    val index: Int,
    val arrangement: List<String>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The layout's own direction, so start and end insets land on the right sides in
        // right-to-left layouts.
        val q: LayoutDirection = LocalLayoutDirection.current
        // With an incoming start of 0dp and top of 64dp, the surface gets start 16dp and top 72dp,
        // while the bottom passes through untouched.
        val modifier: Modifier =
            Modifier.padding(
                PaddingValues(
                    start = padding.calculateStartPadding(q) + 16.dp,
                    top = padding.calculateTopPadding() + 8.dp,
                    end = padding.calculateEndPadding(q) + 16.dp,
                    bottom = padding.calculateBottomPadding(),
                ),
            )
        // A new ScrollColumnContent is built each time this content runs, and arrangement goes
        // into its spanD slot.
        Surface(
            modifier = modifier,
            content = {
                ScrollColumnContent(
                    scrollState,
                    game,
                    enabled,
                    items,
                    constraints,
                    value,
                    span,
                    index,
                    arrangement,
                ).invoke()
            },
        )
    }
}
