/*
 * Forwards every argument to Chart unchanged and in the same order, so ChartLambda adds no
 * behavior of its own. callback is typed Function1<*, *>, so its argument and result types are not
 * checked at this call.
 */
package chart

import androidx.compose.runtime.Composable
import axis.AxisRenderer
import fade.FadingEdges
import renderer.ChartRenderer
import scale.ScaleMode
import scroll.AnimatedSpec
import scroll.ScrollState2
import theme.BaseThemeColors
import theme.ThemeColors
import ui.ChartAxisModel

@Composable
fun ChartLambda(
    chart: ChartRenderer,
    themeColors: ThemeColors,
    modifier: androidx.compose.ui.Modifier,
    startAxis: AxisRenderer,
    topAxis: AxisRenderer,
    endAxis: AxisRenderer,
    bottomAxis: AxisRenderer,
    axisModel: ChartAxisModel,
    animatedSpec: AnimatedSpec,
    highlightAnimations: Boolean,
    baseThemeColors: BaseThemeColors,
    fadingEdges: FadingEdges,
    scrollState: ScrollState2,
    scaleMode: ScaleMode,
    callback: Function1<*, *>
) {
    Chart(
        chart,themeColors,modifier,startAxis,topAxis,endAxis,bottomAxis,axisModel,animatedSpec,
        highlightAnimations,baseThemeColors,fadingEdges,scrollState,
        scaleMode,callback
    )
}
