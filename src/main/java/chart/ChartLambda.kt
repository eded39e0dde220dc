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
    chartData: ChartRenderer,
    chartConfig: ThemeColors,
    modifier: androidx.compose.ui.Modifier,
    chartTitle: AxisRenderer,
    chartSubtitle: AxisRenderer,
    chartFooter: AxisRenderer,
    chartCaption: AxisRenderer,
    navHostController: ChartAxisModel,
    navController: AnimatedSpec,
    publicModifier: Boolean,
    onCompterDetailScreenNavigate: BaseThemeColors,
    onCompterDetailScreenNavigate2: FadingEdges,
    onPointDetail: ScrollState2,
    onAnalysisNavigation: ScaleMode,
    onistorySubmissions: Function1<*, *>
) {
    // Forwards all fifteen arguments to Chart in the same order, with nothing changed.
    Chart(
        chartData,chartConfig,modifier,chartTitle,chartSubtitle,chartFooter,chartCaption,navHostController,navController,
        publicModifier,onCompterDetailScreenNavigate,onCompterDetailScreenNavigate2,onPointDetail,
        onAnalysisNavigation,onistorySubmissions
    )
}
