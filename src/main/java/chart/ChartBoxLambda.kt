package chart

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import axis.AxisRenderer
import fade.FadingEdges
import layout.HorizontalLayout
import provider.LayoutProvider
import renderer.ChartRenderer
import scale.ScaleMode
import scroll.AnimatedSpec
import scroll.ScrollState2
import theme.BaseThemeColors
import theme.ThemeColors
import ui.ChartAxisModel

// Content drawn inside the chart box
@Composable
fun BoxScope.ChartBoxLambda(
    chart: ChartRenderer,
    themeColors: ThemeColors,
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
    horizontalLayout: HorizontalLayout
) {
    // Passes every argument through unchanged and wraps horizontalLayout in a LayoutProvider as the
    // last argument.
    ChartImpl(
        chart,themeColors,startAxis,topAxis,endAxis,bottomAxis,axisModel,animatedSpec,
        highlightAnimations,baseThemeColors,fadingEdges,scrollState,scaleMode,
        LayoutProvider(horizontalLayout)
    )
}
