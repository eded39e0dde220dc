/*
 * Robolectric tests of the new-game screen. newGameScreen stores players through DBHelper before
 * the activity starts and then opens the screen. createGame fills in the form and taps the create
 * button. Each test then checks the outcome both in the database and on screen: a valid form
 * stores a Flip game and moves to home, while a bad score or a single checked player keeps the
 * screen open and stores nothing.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameType;
import si.mivavel.uno_counter.objects.Game;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    /**
     * Players are stored before App.start, and the first test expects the list rows in the same
     * order as these arguments.
     */
    private static MainActivity newGameScreen(String... players) {
        DBHelper db = App.db();
        for (String player : players) db.insertPlayer(player);
        MainActivity activity = App.start();
        App.open(activity, R.id.nav_newGame);
        return activity;
    }

    /**
     * maxScore is passed as typed text so that a non-number such as "abc" can be tried.
     * gameTypePosition is a spinner index, where 2 is "Flip". checkedRows are zero-based list rows
     * whose checkbox is tapped. The create button is tapped only after all fields are set.
     */
    private static void createGame(MainActivity activity, String maxScore, int gameTypePosition, int... checkedRows) {
        ((EditText) activity.findViewById(R.id.inputMaxScore)).setText(maxScore);
        ((Spinner) activity.findViewById(R.id.spinnerSelectGameType)).setSelection(gameTypePosition);
        for (int row : checkedRows) {
            App.tap(App.row(activity, R.id.new_gameRecyclerView, row).findViewById(R.id.selectPlayerCheckBox));
        }
        App.tap(activity.findViewById(R.id.createNewGameButton));
    }

    @Test
    public void createsAFlipGameWithTheCheckedPlayersAndShowsIt() {
        MainActivity activity = newGameScreen("Ana", "Bor", "Cene");
        assertEquals(Arrays.asList("Ana", "Bor", "Cene"),
                App.column(activity, R.id.new_gameRecyclerView, R.id.selectPlayerCheckBox));
        Spinner spinner = activity.findViewById(R.id.spinnerSelectGameType);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Flip", spinner.getAdapter().getItem(2));

        // Rows 0 and 2 check Ana and Cene and leave Bor out, which the home-list assertion below
        // depends on.
        createGame(activity, "300", 2, 0, 2);

        assertEquals(R.id.nav_home, App.destination(activity));
        // get(0) is the new game, since this test inserts no other game.
        Game game = App.db().getAllGames().get(0);
        assertEquals(GameType.FLIP, game.getGameType());
        assertEquals(300, game.getMaxScore());
        assertEquals(game.getId(), activity.getLastOpenedGame().getId());
        assertEquals("Maximum score 300", App.text(activity.findViewById(android.R.id.content), R.id.maxScoreHome));
        assertEquals(Arrays.asList("Ana", "Cene"),
                App.column(activity, R.id.currentGameRecyclerView, R.id.currentGamePlayerName));
        // Both players of the new game are expected to start at "0".
        assertEquals(Arrays.asList("0", "0"),
                App.column(activity, R.id.currentGameRecyclerView, R.id.currentGamePlayerScore));
    }

    @Test
    public void aScoreThatIsNoNumberOrFewerThanTwoPlayersStoreNoGame() {
        MainActivity activity = newGameScreen("Ana", "Bor", "Cene");

        // Two rows are checked here, so only the score "abc" is invalid.
        createGame(activity, "abc", 0, 0, 1);
        assertEquals(activity.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());

        // The score is a valid number but only one row is tapped, so the player-count check is
        // what should refuse it.
        createGame(activity, "100", 0, 1);
        assertEquals(activity.getString(R.string.select_at_least_two_players), ShadowToast.getTextOfLatestToast());

        // After both refusals the screen is still new game and no game row exists.
        assertEquals(R.id.nav_newGame, App.destination(activity));
        assertTrue(App.db().getAllGames().isEmpty());
    }
}
