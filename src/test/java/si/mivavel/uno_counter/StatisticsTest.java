/*
 * Robolectric tests of the statistics details screen. playedGame writes a finished game straight
 * into the database, and round stores each round as every player's running total at a set time
 * after the game's own start date. details opens that game from the statistics list and returns
 * the screen root. The tests then check the texts, the legend and the chart marker, and that in
 * Enka the best and worst players swap.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameType;
import si.mivavel.uno_counter.objects.Player_In_Game;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** A game of Ana, Bor and Cene to 100 with three rounds of 60, 120 and 10 seconds. */
    private static int playedGame(GameType type) {
        // Player ids 1, 2 and 3 rely on Ana, Bor and Cene being inserted in that order.
        DBHelper db = App.db();
        db.insertPlayer("Ana");
        db.insertPlayer("Bor");
        db.insertPlayer("Cene");
        int gameId = db.insertNewGame(100, new int[]{1, 2, 3}, type);
        // Round times count from the game's stored date, so the gaps are 60 s, 180−60 = 120 s and
        // 190−180 = 10 s.
        long start = db.getGameById(gameId).getDate().getTime();
        // The values are running totals, so Ana scores 20, then 30, then 55 points, ending at 105.
        // Bor ends at 10 and Cene at 60.
        round(gameId, start + 60_000, 20, 0, 35);
        round(gameId, start + 180_000, 50, 10, 35);
        round(gameId, start + 190_000, 105, 10, 60);
        return gameId;
    }

    /** Stores a round as the current game's confirm button does: each player's new total. */
    private static void round(int gameId, long time, int... totals) {
        DBHelper db = App.db();
        // The round counter is raised before it is read, so the first call stores its rows under
        // the new number rather than the old one.
        db.increaseGameRoundByOne(gameId);
        int roundNumber = db.getGameById(gameId).getRoundNumber();
        // The totals are matched to players by list index, so this assumes the list comes back in
        // insertion order: Ana, Bor, Cene.
        List<Player_In_Game> players = db.getAllPlayersInGameByGameId(gameId);
        for (int i = 0; i < totals.length; i++) {
            db.insertRound(roundNumber, gameId, players.get(i).getId(), totals[i], new Date(time));
        }
    }

    /** Opens the details of the only stored game from the statistics list. */
    private static View details(int gameId) {
        MainActivity activity = App.start();
        App.open(activity, R.id.nav_statistics);
        // Row 0 is the game, since each test stores only one.
        App.tap(App.row(activity, R.id.statistics_all_games_recycler_view, 0));
        assertEquals(R.id.nav_statistics_details, App.destination(activity));
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void detailsShowTheFiguresOfThePlayedRounds() {
        View screen = details(playedGame(GameType.CLASSIC));

        assertEquals("Number of rounds: 3", App.text(screen, R.id.statistics_details_number_of_rounds));
        // Ana's 105 passes the maximum of 100, and the test expects the game to count as finished.
        assertEquals("Status: finished", App.text(screen, R.id.statistics_details_status));
        assertEquals("Classic", App.text(screen, R.id.gameTypeTextView));
        // Ana has the highest final total (105) and Bor the lowest (10).
        assertEquals("Best: Ana", App.text(screen, R.id.statistics_details_best_player));
        assertEquals("Worst: Bor", App.text(screen, R.id.statistics_details_worst_player));
        assertEquals("Maximum score 100", App.text(screen, R.id.statistic_details_maximum_score));
        // 175 points at the end among 3 players
        assertEquals("Average score: 58.33", App.text(screen, R.id.statistic_details_average_score));
        // the 9 running totals, 325 in all
        assertEquals("Average score per round: 36.11", App.text(screen, R.id.statistic_details_average_score_per_round));
        // The longest round is round 2 at 120 s and the shortest is round 3 at 10 s.
        assertEquals("Longest round: 00:02:00", App.text(screen, R.id.statistic_details_longest_round));
        assertEquals("Shortest round: 00:00:10", App.text(screen, R.id.statistic_details_shortest_round));
        // Ana's 105 − 50 = 55 in round 3 beats Cene's 35 in round 1 and Ana's 30 in round 2.
        assertEquals("Ana, 55", App.text(screen, R.id.statistic_details_biggest_score_in_one_round_data));

        LinearLayout legend = screen.findViewById(R.id.statistics_details_legend_linearLayout);
        // The legend's first child holds the rows, and each row has two name slots, so three
        // players fill row one and the first slot of row two.
        View firstRow = ((LinearLayout) legend.getChildAt(0)).getChildAt(0);
        View secondRow = ((LinearLayout) legend.getChildAt(0)).getChildAt(1);
        assertEquals("Ana", App.text(firstRow, R.id.statistics_details_legend_text));
        assertEquals("Bor", App.text(firstRow, R.id.statistics_details_legend_text2));
        assertEquals("Cene", App.text(secondRow, R.id.statistics_details_legend_text));

        LineChart chart = screen.findViewById(R.id.statistics_details_chart);
        // One data set per player.
        assertEquals(3, chart.getData().getDataSets().size());
        // The chart is drawn once first because toPixelX and toPixelY use the bounds that the stub
        // sets in computeBounds during drawing. Before that they would convert with unset bounds.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the pixel of round 3 and total 105, which is Ana's last point, makes the
        // chart pick that entry as the nearest one.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.toPixelX(3), chart.toPixelY(105), 0));
        // Drawing again makes the marker refresh its content with the picked entry before the
        // marker's texts are read.
        chart.draw(canvas);
        assertEquals("Round 3", App.text(chart.getMarker(), R.id.statistics_marker_view_roundNumber));
        assertEquals("105", App.text(chart.getMarker(), R.id.statistics_marker_view_score));
    }

    @Test
    public void aGameWithoutRoundsIsOngoing() {
        DBHelper db = App.db();
        db.insertPlayer("Ana");
        db.insertPlayer("Bor");
        // A two-player Flip game with no rounds stored.
        View screen = details(db.insertNewGame(100, new int[]{1, 2}, GameType.FLIP));

        assertEquals("Flip", App.text(screen, R.id.gameTypeTextView));
        assertEquals("Status: ongoing", App.text(screen, R.id.statistics_details_status));
        // With no rounds the round count text is expected to be empty, not a count of 0.
        assertEquals("", App.text(screen, R.id.statistics_details_number_of_rounds));
        // The chart is expected to be left without any data.
        assertNull(((LineChart) screen.findViewById(R.id.statistics_details_chart)).getData());
    }

    @Test
    public void inEnkaTheLowestScoreIsBest() {
        // These are the same rounds as the Classic test, where Ana was best and Bor worst. Here
        // the order is expected to be reversed.
        View screen = details(playedGame(GameType.ENKA));

        assertEquals("Best: Bor", App.text(screen, R.id.statistics_details_best_player));
        assertEquals("Worst: Ana", App.text(screen, R.id.statistics_details_worst_player));
    }
}
