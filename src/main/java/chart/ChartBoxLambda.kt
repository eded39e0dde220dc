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
    content: ThemeColors,
    modifier: AxisRenderer,
    title: AxisRenderer,
    subtitle: AxisRenderer,
    footer: AxisRenderer,
    footerContent: ChartAxisModel,
    secondaryFooterContent: AnimatedSpec,
    highlightAnimations: Boolean,
    hideRowDividers: BaseThemeColors,
    hideTableHead: FadingEdges,
    leadingContent: ScrollState2,
    trailingContent: ScaleMode,
    traitColWidths: HorizontalLayout
) {
    // Passes every argument through unchanged and wraps traitColWidths in a LayoutProvider as the
    // last argument.
    ChartImpl(
        chart,content,modifier,title,subtitle,footer,footerContent,secondaryFooterContent,
        highlightAnimations,hideRowDividers,hideTableHead,leadingContent,trailingContent,
        LayoutProvider(traitColWidths)
    )
}
