/*
 * Draws items as a zoomable, scrollable line chart with a touch marker and a line at the game's
 * maximum score. Each composition builds the chart, attaches the threshold decoration and passes
 * items and labels through UpdateChartEntries. It then assembles the marker from a label, a
 * layered indicator and a guideline, and hands everything to ChartHost with the given theme. The
 * same items list feeds both the chart entries and ScoreMarker.
 */
package app.scoreboard

import android.graphics.Typeface
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chart.ChartConfig
import chart.ChartHost
import chart.ShapeComponent
import chart.Shapes
import chart.TextDecoration2
import chart.ThemeColors
import chart.lineChart
import chart.lineComponent
import chart.overlayingComponent
import chart.rememberBottomAxis
import chart.rememberChartScrollSpec
import chart.rememberStartAxis
import chart.shapeComponent
import chart.textComponent
import model.Game

class GraphContent(
    val game: Game,
    val items: ArrayList<ItemEntry>,
    val labels: List<String>,
    val theme: ThemeColors,
) {
    @Composable
    operator fun invoke() {
        val chart = lineChart()
        val thresholdComponent = shapeComponent(color = Color.d)
        val maxScoreLabel = stringResource(R.string.max_score)
        // Line marking the game's maximum score, labelled with that score.
        val thresholdLine =
            remember(thresholdComponent) {
                // This block is rebuilt only when thresholdComponent changes, and maxScore and the
                // label are read at that build; with maxScore 120 the text is the max_score
                // string, a space, then 120.
                val maxScore = game.maxScore
                TextDecoration2(maxScore, "$maxScoreLabel $maxScore", thresholdComponent)
            }
        chart.addDecoration(thresholdLine)
        chart.axisValuesOverrider = ChartConfig(9)
        UpdateChartEntries(items, labels)
        val modifier =
            Modifier
                .fillMaxWidth()
                .height(300.dp)
        val primaryColor = MaterialTheme.colorScheme.p
        // Keyed on the primary color, so the label background is rebuilt when that color changes
        // and reused otherwise.
        val labelBackground =
            remember(primaryColor) {
                ShapeComponent(MarkerDefaults.labelBackgroundShape, primaryColor.toArgb()).apply {
                    setShadow(4f, 2f, 0, true)
                }
            }
        val markerLabel =
            textComponent(
                background = labelBackground,
                lineCount = 20,
                padding = MarkerDefaults.labelPadding,
                typeface = Typeface.DEFAULT,
            )
        val indicatorCenter = shapeComponent(Shapes.pill, MaterialTheme.colorScheme.p)
        val indicatorMiddle = shapeComponent(Shapes.pill, Color.c)
        val indicatorOuter = shapeComponent(Shapes.pill, Color.c)
        // Three pill shapes are stacked: center sits within middle using the inner padding, and
        // that pair sits within outer using the outer padding.
        val indicator =
            overlayingComponent(
                indicatorOuter,
                overlayingComponent(indicatorMiddle, indicatorCenter, MarkerDefaults.indicatorInnerPadding),
                MarkerDefaults.indicatorOuterPadding,
            )
        // The guideline uses colorScheme.q at 20% opacity.
        val guideline =
            lineComponent(
                MaterialTheme.colorScheme.q.copy(alpha = 0.2f),
                MarkerDefaults.guidelineThickness,
                MarkerDefaults.guidelineShape,
            )
        // items is not a key, so the marker keeps the list it was built with until the label,
        // indicator or guideline changes; outer and middle are also passed on their own.
        val marker =
            remember(markerLabel, indicator, guideline) {
                ScoreMarker(items, markerLabel, indicator, guideline, indicatorOuter, indicatorMiddle)
            }
        ChartHost(
            chart,
            theme,
            modifier,
            startAxis = rememberStartAxis(),
            bottomAxis = rememberBottomAxis(),
            marker = marker,
            chartScrollSpec = rememberChartScrollSpec(),
            isZoomEnabled = true,
        )
    }
}
