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
    target: Any?,
    payload: Any?
) {
    // kind picks the composable and target and payload are cast to its parameter types, so a
    // mismatched pair throws ClassCastException. Any kind above 7 shows the statistics screen.
    when(kind) {
        0 -> ChartBox(
            target as Modifier,
            payload as @Composable () -> Unit
        )
        1 -> PersistentItemList(
            target as PersistentList<*>,
            payload as Function1<*, *>
        )
        2 -> GameTypeSelector(
            target as GameType,
            payload as Function1<*, *>
        )
        3 -> ItemList(
            target as List<*>,
            payload as Function1<*, *>
        )
        4 -> GameScreen(
            target as NavController,
            payload as Game
        )
        5 -> DetailsScreen(
            target as NavController,
            payload as ScreenState
        )
        6 -> ProvideChartStyle(
            target as ChartStyle,
            payload as @Composable () -> Unit
        )
        7 -> ScoreChart(
            target as ArrayList<*>,
            payload as List<*>
        )
        else -> StatisticsScreen(
            target as NavController,
            payload as ArrayList<*>
        )
    }
}
