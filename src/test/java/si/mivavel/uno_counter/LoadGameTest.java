/*
 * Works the load game screen with three players and two stored games: an older Classic game of Ana
 * and Bor to 100, and a newer Enka game of Bor and Cene to 200. With games stored and none opened,
 * starting the app lands on this screen. The cases open a game by tapping its row and delete games
 * through the row's delete icon.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameType;

@RunWith(RobolectricTestRunner.class)
public class LoadGameTest {

    private int olderGame, newerGame;

    private MainActivity loadGameScreen() {
        DBHelper db = App.db();
        db.insertPlayer("Ana");
        db.insertPlayer("Bor");
        db.insertPlayer("Cene");
        olderGame = db.insertNewGame(100, new int[]{1, 2}, GameType.CLASSIC);
        newerGame = db.insertNewGame(200, new int[]{2, 3}, GameType.ENKA);
        MainActivity activity = App.start();
        assertEquals(R.id.nav_loadGame, App.destination(activity));
        return activity;
    }

    @Test
    public void tappingAGameOpensIt() {
        MainActivity activity = loadGameScreen();
        // The list shows the newer game first.
        assertEquals(Arrays.asList("Target 200", "Target 100"),
                App.column(activity, R.id.allGamesRecyclerView, R.id.maxScoreTextViewRow));
        // Both games were stored today, and dates are shown as day.month.year.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        assertEquals(Arrays.asList(today, today),
                App.column(activity, R.id.allGamesRecyclerView, R.id.gameDateTextView));

        App.tap(App.row(activity, R.id.allGamesRecyclerView, 1));

        assertEquals(R.id.nav_home, App.destination(activity));
        // Tapping row 1 makes the older game the opened one and shows its players on home.
        assertEquals(olderGame, activity.getLastOpenedGame().getId());
        assertEquals(Arrays.asList("Ana", "Bor"),
                App.column(activity, R.id.currentGameRecyclerView, R.id.currentGamePlayerName));
    }

    @Test
    public void deleteRemovesTheGameOrSaysItCouldNot() {
        MainActivity activity = loadGameScreen();
        App.tap(App.row(activity, R.id.allGamesRecyclerView, 0).findViewById(R.id.deleteGameImageView));

        assertEquals(Arrays.asList("Target 100"),
                App.column(activity, R.id.allGamesRecyclerView, R.id.maxScoreTextViewRow));
        assertEquals(1, App.db().getAllGames().size());
        // Deleting a game also removes its player rows, and the statistics list drops the game as
        // well.
        assertTrue(App.db().getAllPlayersInGameByGameId(newerGame).isEmpty());
        App.open(activity, R.id.nav_statistics);
        assertEquals(Arrays.asList("100"), App.column(activity,
                R.id.statistics_all_games_recycler_view, R.id.statistics_select_game_maxScoreTextViewRow));

        App.open(activity, R.id.nav_loadGame);
        // Dropping the Games table makes the next delete fail. That has to give a toast and leave
        // the list as it was.
        App.db().getWritableDatabase().execSQL("drop table Games");
        App.tap(App.row(activity, R.id.allGamesRecyclerView, 0).findViewById(R.id.deleteGameImageView));
        assertEquals("Couldn't delete this game.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Target 100"),
                App.column(activity, R.id.allGamesRecyclerView, R.id.maxScoreTextViewRow));
    }
}
