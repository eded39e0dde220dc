/*
 * Renders a scoreboard screen for one game from its players and recorded rounds, using Compose and
 * a Vico line chart. ScoreBoardOrPlaceholder shows an empty scaffold when there are no rounds.
 * Otherwise ScoreBoard prepends an all-zero round, finds the tied highest and lowest scorers of
 * the final round, and hands those lists to the header, the chips, the stats card and the chart.
 * Every round's players list is read by position in the chart and the delta functions, so its
 * order must match playersInGame. The stats card and the chip row both follow
 * rulesFor(game.gameType).scoringMode, where 0 means the lowest score leads.
 */
package app.scoreboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import com.patrykandpatrick.vico.compose.chart.Chart
import com.patrykandpatrick.vico.compose.chart.line.lineChart
import com.patrykandpatrick.vico.compose.m3.style.m3ChartStyle
import com.patrykandpatrick.vico.compose.style.ProvideChartStyle
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.patrykandpatrick.vico.core.entry.FloatEntry
import model.Game
import model.GameType
import model.PlayerInGame
import model.Round
import model.Player
import model.rulesFor
import ui.theme.TopScoreColor

/**
 * Shown when there is nothing to score: a plain Scaffold whose only child is a padded Spacer
 * filling the screen.
 */
@Composable
fun EmptyScaffold() {
    Scaffold {
        Spacer(Modifier
            .fillMaxSize()
            .padding(8.dp))

    }
}

/**
 * Builds all derived values in each composition and passes them down. Children receive rounds with
 * the zero round at index 0, so the last index is always the latest real round.
 */
@Composable
fun ScoreBoard(
    game: Game,
    playersInGame: ArrayList<PlayerInGame>,
    rounds: ArrayList<Round>
) {
    val roundOfPlayers = ArrayList<Player>()
    for (pg in playersInGame) {
        // The zero round gets fresh Player objects with id and name copied and score set to 0, in
        // playersInGame order. ScoreChart, averageDelta and maxDelta index rounds by that same
        // order.
        roundOfPlayers.add(Player(pg.player.id, pg.player.name).apply{ score = 0 })
    }
    // Remembered so the column keeps its scroll position across recompositions.
    val scrollState = rememberScrollState()
    // Prepends a synthetic all-zero round so deltas and the chart start from zero. It goes into a
    // copy, so the caller's list is left as it was on every recomposition.
    val rounds = ArrayList(rounds).apply { add(0, Round(-1, roundOfPlayers, game.date)) }

    // Collects every player tied at the top score of the latest round: a higher score clears the
    // list and an equal one appends. For final scores 120, 80, 120 the list holds both 120 players
    // and highestScore is 120.
    val highestScorers = ArrayList<Player>()
    var highestScore = Int.MIN_VALUE
    for (player in rounds.last().players) {
        if (player.score > highestScore) {
            highestScorers.clear()
            highestScorers.add(player)
            highestScore = player.score
        } else if (player.score == highestScore) {
            highestScorers.add(player)
        }
    }
    // Mirror of the search above for the minimum, so for 120, 80, 120 it yields the single 80
    // player.
    val lowestScorers = ArrayList<Player>()
    var lowestScore = Int.MAX_VALUE
    for (player in rounds.last().players) {
        if (player.score < lowestScore) {
            lowestScorers.clear()
            lowestScorers.add(player)
            lowestScore = player.score
        } else if (player.score == lowestScore) {
            lowestScorers.add(player)
        }
    }

    // Judged on the highest score alone, whatever the scoring mode, and reaching maxScore exactly
    // counts as finished.
    val finished = highestScore >= game.maxScore
    Scaffold(modifier = Modifier
        .fillMaxSize()) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(scaffoldPadding)
                .verticalScroll(scrollState)
        ) {
            // Game header
            GameHeader(game, finished, rounds)

            // Matchup
            PlayerNameChips(playersInGame, if (rulesFor(game.gameType).scoringMode == 0) lowestScorers else highestScorers)

            // Score Stats
            ScoreStatsCard(highestScore, highestScorers, lowestScore, lowestScorers, rounds, game, playersInGame)

            // Score chart
            ScoreChart(playersInGame, rounds, game)
        }
    }
}

@Composable
fun ScoreBoardOrPlaceholder(
    game: Game,
    playersInGame: ArrayList<PlayerInGame>,
    rounds: ArrayList<Round>
)
{
    // ScoreBoardOrPlaceholder needs at least one round: ScoreBoard prepends the zero round, and
    // ScoreStatsCard reads rounds[0] and rounds[1] directly.
    if (rounds.size < 1) {
        EmptyScaffold()
    } else {
        ScoreBoard(game, playersInGame, rounds)
    }
}

/**
 * Lays out one chip per player and wraps onto new lines as needed. A chip shows a star when the
 * player's id appears in the given list, otherwise the first character of the name, which is empty
 * for an empty name. ScoreBoard passes the lowest scorers here when scoringMode is 0 and the
 * highest scorers otherwise.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PlayerNameChips(playersInGame: ArrayList<PlayerInGame>, highestScorers: List<Player>) {
    FlowRow(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Center)
    {
        for (playerInGame in playersInGame) {
            SuggestionChip(onClick = {

            }, label = {
                if (highestScorers.any { it.id == playerInGame.player.id }) {
                    Icon(imageVector = Icons.Rounded.Star, "Best")
                }
                else {
                    Text(playerInGame.player.name.take(1))
                }
            }, shape = RoundedCornerShape(25.dp))
        }
    }
}

/**
 * Seeds every running statistic from the first transition, from the zero round to the first real
 * round, then folds in each later transition from index 2 on. With only one real round the loop
 * body never runs.
 */
@Composable
fun ScoreStatsCard(
    highestScore: Int,
    highestScorers: List<Player>,
    lowestScore: Int,
    lowestScorers: List<Player>,
    rounds: ArrayList<Round>,
    game: Game,
    playersInGame: ArrayList<PlayerInGame>,
)
{
    var summedDelta = averageDelta(rounds[0], rounds[1], playersInGame.size)
    // Round lengths are differences of date.time between consecutive rounds. The first one runs
    // from the zero round, which carries game.date, to the first real round. The card divides them
    // by 1000 and shows them as seconds.
    var shortestRound = rounds[1].date.time - rounds[0].date.time
    var longestRound = shortestRound
    val biggestDelta = maxDelta(rounds[0], rounds[1])
    var biggestDeltaPlayer = biggestDelta.first
    var biggestDeltaScore = biggestDelta.second
    // For rounds at indexes 0 to 3 this visits the transitions 1→2 and 2→3, since the seeding
    // above already covered 0→1.
    for (i in 2..<rounds.size) {
        val lastRound = rounds[i - 1]
        val round = rounds[i]
        val roundDuration = round.date.time - lastRound.date.time
        if (roundDuration < shortestRound) {
            shortestRound = roundDuration
        }
        if (roundDuration > longestRound) {
            longestRound = roundDuration
        }
        val deltas = maxDelta(lastRound, round)
        val deltaPlayer = deltas.first
        val deltaScore = deltas.second
        // The comparison is strictly greater, so on equal deltas the earliest transition's player
        // is kept. A delta of 30 in round 1 and another of 30 in round 3 leave round 1's player.
        if (deltaScore > biggestDeltaScore) {
            biggestDeltaPlayer = deltaPlayer
            biggestDeltaScore = deltaScore
        }
        summedDelta += averageDelta(lastRound, round, playersInGame.size)
    }
    var totalScore = 0f
    for (player in rounds.last().players) {
        totalScore += player.score.toFloat()
    }
    // Averages the final scores over playersInGame.size. Scores 120, 80 and 100 for three players
    // give 100.0.
    val avgScore = totalScore / playersInGame.size
    // Divides by the number of transitions, so for 5 rounds the 4 summed deltas are divided by 4.
    val averageDeltaPerRound = summedDelta / (rounds.size - 1)
    val stats = ScoreStats(biggestDeltaPlayer, biggestDeltaScore, shortestRound, longestRound, averageDeltaPerRound, avgScore)
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        // The game type's scoring decides whether the highest or the lowest scorers lead
        val highIsBetter = when (rulesFor(game.gameType).scoringMode) {
            // Only mode 0 means low is better, and every other value falls to the else branch.
            0 -> false
            else -> true
        }
        val leadingScore: Int
        val leaders: List<Player>
        val trailingScore: Int
        val trailers: List<Player>
        // Swaps the precomputed groups rather than recomputing them. In low-is-better mode, scores
        // 120, 80, 120 lead with the 80 player and trail with both 120 players.
        if (highIsBetter) {
            leadingScore = highestScore
            leaders = highestScorers
            trailingScore = lowestScore
            trailers = lowestScorers
        } else {
            trailingScore = highestScore
            trailers = highestScorers
            leadingScore = lowestScore
            leaders = lowestScorers
        }
        // Leading scorers
        Row(
            modifier = Modifier.padding(bottom = 4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Shows the label with the score in parentheses. The tied names follow, joined by
            // commas, in a second Text that fills the rest of the row.
            Text(stringResource(R.string.leading) + " (" + leadingScore + "): ",
                color = TopScoreColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge)
            Text(leaders.joinToString(", ") { it.name },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Bottom))
        }
        // Trailing scorers
        Row(
            modifier = Modifier.padding(bottom = 4.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(stringResource(R.string.trailing) + " (" + trailingScore + "): ",
                color = MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge)
            Text(trailers.joinToString(", ") { it.name },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Bottom))
        }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                Text("BIGGEST DELTA: " + stats.biggestDeltaPlayer.name + " | " + stats.biggestDeltaScore.toString())
                Text("SHORTEST ROUND: " + (stats.shortestRound / 1000f).toString() + " seconds")
                Text("LONGEST ROUND: " + (stats.longestRound / 1000f).toString() + " seconds")
                Text("AVG SCORE DELTA: " + stats.averageDelta.toString())
                Text("AVG SCORE: " + stats.averageScore.toString())
                // The spread compares the highest minus the lowest final score against
                // game.maxScore, so 120 and 80 with a maxScore of 500 read 40 / 500.
                Text("SCORE SPREAD: " + (highestScore - lowestScore) + " / " + game.maxScore)
            }
        }
    }
}

/**
 * Builds one line series per player, with x as the round index, where the zero round sits at 0,
 * and y as that player's cumulative score in that round. It reads round.players[i] by position, so
 * every round needs at least playersInGame.size players.
 */
@Composable
fun ScoreChart(
    playersInGame: ArrayList<PlayerInGame>,
    rounds: ArrayList<Round>,
    game: Game
)
{
    val timelines = ArrayList<List<FloatEntry>>()
    for (i in 0..<playersInGame.size) {
        val timeline = ArrayList<FloatEntry>()
        for ((roundIndex, round) in rounds.withIndex()) {
            timeline.add(FloatEntry(roundIndex.toFloat(), round.players[i].score.toFloat()))
        }
        timelines.add(timeline)
    }
    // The producer receives a copy of the series list and its model is read at once. The !! throws
    // if getModel returns null.
    val model = ChartEntryModelProducer(timelines.toList()).getModel()!!
    // The palette is passed as entity colors to the chart style and also indexed by ColorTag with
    // index % colors.size, so the legend dots follow the series order. Once there are more players
    // than colors, the colors wrap around to the start of the list.
    val colors = listOf(
        Color(185, 73, 123),
        Color(154, 153, 140),
        Color(252, 202, 70),
        Color(41, 82, 74),
        Color(119, 51, 68),
        Color(92, 149, 255),
        Color(35, 61, 77),
        Color(148, 157, 106),
        Color(236, 11, 67),
        Color(72, 48, 77),
        Color(132, 220, 198),
        Color(247, 174, 248),
        Color(234, 172, 139),
        Color(206, 255, 26),
        Color(232, 137, 197),
        Color(63, 81, 181),
        Color(80, 202, 184),
        Color(219, 117, 63),
        Color(233, 46, 83),
        Color(230, 93, 21),
        Color(48, 116, 29),
    )
    ProvideChartStyle(m3ChartStyle(entityColors = colors)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Chart(chart = lineChart(), model = model)
            for ((index, playerInGame) in playersInGame.withIndex()) {
                ColorTag(playerInGame, colors[index % colors.size])
            }
        }
    }
}

/**
 * Maps each GameType to a display title with an exhaustive when, so every new enum value needs a
 * branch here before this compiles.
 */
@Composable
fun GameHeader(game: Game, finished: Boolean, rounds: ArrayList<Round>) {
    val gameType = when (game.gameType) {
        GameType.CLASSIC -> "UNO Classic"
        GameType.ENKA -> "Enka"
        GameType.FLIP -> "UNO Flip"
        GameType.NO_MERCY -> "UNO No Mercy"
        GameType.ALL_WILD -> "UNO All Wild"
        GameType.EXTREME -> "UNO Extreme"
    }
    // Subtracts the prepended zero round, so 5 entries display as 4 rounds.
    val roundCount = rounds.size - 1

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    )
    {
        Text(gameType,
            style = MaterialTheme.typography.titleLarge
        )
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        )
        {
            Text(stringResource(R.string.number_of_rounds) + "  " + roundCount,
                style = MaterialTheme.typography.titleMedium
            )
            // The finished flag comes from ScoreBoard's check of the highest score against
            // maxScore.
            val message = if (finished) stringResource(R.string.finished) else stringResource(R.string.in_progress)
            Text(message,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
}

/**
 * A legend entry: a 12dp filled circle in the series color, followed by the player's name.
 */
@Composable
fun ColorTag(playerInGame: PlayerInGame, color: Color) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .background(color, CircleShape)
                .size(12.dp)
        )
        Text(
            text = playerInGame.player.name,
            modifier = Modifier.padding(start = 4.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Sums each player's score change from previous to current and divides by count. A null previous
 * treats the earlier scores as zero. Players are matched by index, so previous needs at least as
 * many players as current.
 */
fun averageDelta(previous: Round?, current: Round, count: Int): Float {
    // For previous scores 10, 20, current scores 25, 20 and a count of 2, this gives (15 + 0) / 2
    // = 7.5. The sum stays an Int and only the division is done in Float, so the result keeps its
    // fraction.
    var total = 0
    for ((i, player) in current.players.withIndex()) {
        total += if (previous == null) player.score else player.score - previous.players[i].score
    }
    return total / count.toFloat()
}

/**
 * Returns the player with the largest score gain from previous to current, or the largest raw
 * score when previous is null. The first player wins ties.
 */
fun maxDelta(previous: Round?, current: Round): Pair<Player, Int> {
    // Starting at Int.MIN_VALUE lets any first value, even a negative delta, replace it. For
    // previous scores 10, 20 and current scores 40, 35 the deltas are 30 and 15, so this returns
    // the first player with 30.
    var max = Int.MIN_VALUE
    var maxPlayer: Player? = null
    for ((idx, player) in current.players.withIndex()) {
        if (previous == null) {
            if (player.score > max) {
                max = player.score
                maxPlayer = player
            }
        } else {
            val delta = player.score - previous.players[idx].score
            if (delta > max) {
                maxPlayer = player
                max = delta
            }
        }
    }
    // Throws if current has no players, because no player is ever selected.
    return maxPlayer!! to max
}
