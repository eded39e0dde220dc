package chart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import chartstyle.ChartStyle
import details.DetailsScreen
import game.GameScreen
import game.GameTypeSelector
import game.ItemList
import game.PersistentItemList
import gametype.GameType
import model.Game
import state.ScreenState
import style.ProvideChartStyle
import ui.ScoreChart
import ui.StatisticsScreen

// Dispatches to one of several composables, selected by kind
@Composable
fun NavigationLambda(
    kind: Int,
    diff: Any?,
    payload: Any?
) {
    // kind picks the composable and diff and payload are cast to its parameter types, so a
    // mismatched pair throws ClassCastException. Any kind above 7 shows the statistics screen.
    when(kind) {
        0 -> ChartBox(
            diff as Modifier,
            payload as @Composable () -> Unit
        )
        1 -> PersistentItemList(
            diff as PersistentList<*>,
            payload as Function1<*, *>
        )
        2 -> GameTypeSelector(
            diff as GameType,
            payload as Function1<*, *>
        )
        3 -> ItemList(
            diff as List<*>,
            payload as Function1<*, *>
        )
        4 -> GameScreen(
            diff as NavController,
            payload as Game
        )
        5 -> DetailsScreen(
            diff as NavController,
            payload as ScreenState
        )
        6 -> ProvideChartStyle(
            diff as ChartStyle,
            payload as @Composable () -> Unit
        )
        7 -> ScoreChart(
            diff as ArrayList<*>,
            payload as List<*>
        )
        else -> StatisticsScreen(
            diff as NavController,
            payload as ArrayList<*>
        )
    }
}
