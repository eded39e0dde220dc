package chart

import scroll.AnimatedSpec
import scroll.ScrollState2
import theme.BaseThemeColors
import theme.ThemeColors

class ChartSuspendLambda(val animatedSpec: AnimatedSpec, val themeColors: ThemeColors, val baseThemeColors: BaseThemeColors, val scrollState: ScrollState2) {
    // Suspends until the spec has finished scrolling for the given models and state
    suspend operator fun invoke() {
        // Runs the stored spec's scroll with the three stored values each time this lambda is
        // invoked.
        animatedSpec.performScroll(themeColors, baseThemeColors, scrollState)
    }
}
