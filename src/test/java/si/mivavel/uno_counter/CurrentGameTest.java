/*
 * Checks the home screen that shows the opened game: its player list with pending points, the
 * confirm-round button, the end of a game, the review request, and the turn direction. Each case
 * stores players, games and pending points straight through DBHelper. It then opens a fresh
 * activity with show, which first sets the opened game as the load game screen does, and taps what
 * a user would. confirmRound combines both steps, so every round it confirms comes from a newly
 * started activity.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.Enka;
import si.mivavel.uno_counter.game_types.GameSkeleton;
import si.mivavel.uno_counter.game_types.GameType;
import si.mivavel.uno_counter.game_types.UnoClassic;
import si.mivavel.uno_counter.game_types.UnoFlip;
import si.mivavel.uno_counter.objects.Player_In_Game;
import si.mivavel.uno_counter.objects.Round;
import si.mivavel.uno_counter.ui.currentGame.CurrentGameFragment;

@RunWith(RobolectricTestRunner.class)
public class CurrentGameTest {

    /** Stores Ana and Bor in a new game and returns its id. */
    private static int game(GameType type, int maxScore) {
        // Ids 1 and 2 are the first two players stored, so a second call in one test seats the
        // same Ana and Bor again while the new rows go unused.
        DBHelper db = App.db();
        db.insertPlayer("Ana");
        db.insertPlayer("Bor");
        return db.insertNewGame(maxScore, new int[]{1, 2}, type);
    }

    /** Opens the game as the load game screen does, and shows it. */
    private static MainActivity show(int gameId) {
        MainActivity activity = App.start();
        // The opened game must be set before home opens, because home without one sends the user
        // to the load game screen.
        activity.setLastOpenedGame(App.db().getGameById(gameId));
        App.open(activity, R.id.nav_home);
        return activity;
    }

    private static List<String> column(MainActivity activity, int textViewId) {
        return App.column(activity, R.id.currentGameRecyclerView, textViewId);
    }

    private static void confirmRound(int gameId, int... points) {
        DBHelper db = App.db();
        List<Player_In_Game> players = db.getAllPlayersInGameByGameId(gameId);
        // Points go to players in the stored order, and only to as many players as values are
        // given; the rest keep nothing pending.
        for (int i = 0; i < points.length; i++) db.insertPointsToAdd(points[i], players.get(i).getId());
        App.tap(show(gameId).findViewById(R.id.confirmRound));
    }

    @Test
    public void confirmingARoundAddsThePendingPointsAndStoresTheRound() {
        int gameId = game(GameType.CLASSIC, 100);
        DBHelper db = App.db();
        List<Player_In_Game> players = db.getAllPlayersInGameByGameId(gameId);
        // A pending 0 counts as entered points: the row shows "0" and the button is visible.
        db.insertPointsToAdd(0, players.get(0).getId());
        db.insertPointsToAdd(30, players.get(1).getId());
        MainActivity activity = show(gameId);

        assertEquals("Maximum score 100", App.text(activity.findViewById(android.R.id.content), R.id.maxScoreHome));
        assertEquals(Arrays.asList("0", "30"), column(activity, R.id.scoreToAdd));
        View confirm = activity.findViewById(R.id.confirmRound);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        App.tap(confirm);

        assertEquals(R.id.nav_home, App.destination(activity));
        // After the round the list follows the scores, here Bor with 30 above Ana with 0.
        assertEquals(Arrays.asList("Bor", "Ana"), column(activity, R.id.currentGamePlayerName));
        assertEquals(Arrays.asList("30", "0"), column(activity, R.id.currentGamePlayerScore));
        // The first row's pending points are hidden and the store holds -1 for Bor, so confirming
        // clears what was pending.
        assertEquals(View.INVISIBLE, App.row(activity, R.id.currentGameRecyclerView, 0).findViewById(R.id.scoreToAdd).getVisibility());
        assertEquals(-1, db.getPointsToAdd(players.get(1).getId()));
        assertEquals(1, db.getGameById(gameId).getRoundNumber());
        List<Round> rounds = db.getAllRoundsInGame(gameId);
        assertEquals(1, rounds.size());
        // The stored round keeps each player's points in the game's own order, Ana then Bor, not
        // in the order of the list.
        assertEquals(0, rounds.get(0).getPlayers().get(0).getScore());
        assertEquals(30, rounds.get(0).getPlayers().get(1).getScore());
    }

    @Test
    public void withoutGamesOrAnOpenedGameTheScreenSendsTheUserOn() {
        // Without players it opens Players: MainActivityTest.
        MainActivity activity = App.start();
        // With a player but no game, home shows a toast and opens New game.
        App.db().insertPlayer("Ana");
        App.open(activity, R.id.nav_home);
        assertEquals(activity.getString(R.string.create_a_game_first), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_newGame, App.destination(activity));

        // Once a game exists but none is opened, home sends the user to Load game instead.
        App.db().insertNewGame(100, new int[]{1}, GameType.CLASSIC);
        App.open(activity, R.id.nav_home);
        assertEquals(activity.getString(R.string.select_a_game_first), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_loadGame, App.destination(activity));
    }

    private static int winnerColor(MainActivity activity, int row) {
        View view = App.row(activity, R.id.currentGameRecyclerView, row);
        // The row background is a GradientDrawable whose fill colour marks the winner.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aScoreAtTheMaximumEndsTheGameAndTheTypeChoosesTheWinner() {
        for (GameType type : new GameType[]{GameType.CLASSIC, GameType.ENKA}) {
            int gameId = game(type, 100);
            // Ana at 30 and Bor at 0 both stay under the maximum of 100, so the game goes on.
            confirmRound(gameId, 30, 0);
            MainActivity activity = show(gameId);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.current_game_turn_direction).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.current_game_gameOverText).getVisibility());

            // Only Ana gets 80, which brings her to 110 while Bor stays at 0. 110 is at least 100,
            // so the game ends.
            confirmRound(gameId, 80);
            activity = show(gameId);
            assertEquals(Arrays.asList("Ana", "Bor"), column(activity, R.id.currentGamePlayerName));
            assertEquals(Arrays.asList("110", "0"), column(activity, R.id.currentGamePlayerScore));
            int winner = activity.getColor(R.color.winner);
            // The same scores give Classic's winner in row 0, Ana with 110, and Enka's winner in
            // row 1, Bor with 0.
            int winnerRow = type == GameType.CLASSIC ? 0 : 1;
            assertEquals(type.name(), winner, winnerColor(activity, winnerRow));
            assertFalse(type.name(), winner == winnerColor(activity, 1 - winnerRow));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.current_game_gameOverText).getVisibility());
            // Once the game is over, no round can be confirmed and the turn direction is hidden.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.confirmRound).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.current_game_turn_direction).getVisibility());

            // Rows of a finished game no longer open the add-points screen.
            App.tap(App.row(activity, R.id.currentGameRecyclerView, 0));
            assertEquals(R.id.nav_home, App.destination(activity));
        }
    }

    @Test
    public void aRecycledRowShowsOnlyWhatItsNewPlayerHas() {
        int gameId = game(GameType.CLASSIC, 100);
        App.db().insertPointsToAdd(20, App.db().getAllPlayersInGameByGameId(gameId).get(1).getId());
        MainActivity activity = show(gameId);
        RecyclerView list = activity.findViewById(R.id.currentGameRecyclerView);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        // Binding the same holder twice does what recycling does: Ana's row, with nothing pending,
        // is then reused for Bor.
        list.getAdapter().bindViewHolder(holder, 0); // Ana: no points
        list.getAdapter().bindViewHolder(holder, 1); // Bor: 20
        // The plus sign and the 20 appear after the rebind, so nothing left over from Ana's
        // binding hides them.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.scoreToAddPlus).getVisibility());
        assertEquals("20", App.text(holder.itemView, R.id.scoreToAdd));

        // Bor reaches 110 and wins, so he heads the list.
        confirmRound(gameId, 0, 110);
        activity = show(gameId);
        list = activity.findViewById(R.id.currentGameRecyclerView);
        holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0); // Bor, the winner
        list.getAdapter().bindViewHolder(holder, 1); // Ana
        int winner = activity.getColor(R.color.winner);
        // Once the winner's row is reused for Ana, its background no longer has the winner colour.
        assertFalse(winner == ((GradientDrawable) holder.itemView.getBackground()).getColor().getDefaultColor());
        assertEquals(winner, winnerColor(activity, 0));
    }

    @Test
    public void eachTypeDecidesWhenARoundCanBeConfirmed() {
        // checkStatus(players with no points, players with 0 points, players)
        for (GameSkeleton type : new GameSkeleton[]{new UnoClassic(), new UnoFlip()}) {
            // A round with no one's points entered is refused, while two of three missing, or all
            // three at 0, is accepted.
            assertFalse(type.checkStatus(3, 0, 3));
            assertTrue(type.checkStatus(2, 0, 3));
            assertTrue(type.checkStatus(0, 3, 3));
        }
        GameSkeleton enka = new Enka();
        // Enka judges differently. One player without points or one at 0 is accepted. Three
        // players all with non-zero points are refused, and so are two without points plus one at
        // 0.
        assertTrue(enka.checkStatus(1, 0, 3));
        assertFalse(enka.checkStatus(2, 1, 3));
        assertFalse(enka.checkStatus(0, 0, 3));
        assertTrue(enka.checkStatus(0, 1, 3));

        // On the screen the game's own type decides: both players have points and none has 0,
        // which Classic accepts and Enka does not.
        for (GameType type : new GameType[]{GameType.CLASSIC, GameType.ENKA}) {
            int gameId = game(type, 100);
            for (Player_In_Game player : App.db().getAllPlayersInGameByGameId(gameId)) {
                App.db().insertPointsToAdd(5, player.getId());
            }
            assertEquals(type == GameType.CLASSIC ? View.VISIBLE : View.INVISIBLE,
                    show(gameId).findViewById(R.id.confirmRound).getVisibility());
        }
    }

    private static boolean reviewAsked() {
        // The in-app review request is observed through the PlayCore log, whose message names
        // requestInAppReview.
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
    }

    @Test
    public void fromTheSixthConfirmedRoundAReviewIsAskedForUntilTheAppIsRated() {
        int gameId = game(GameType.CLASSIC, 1000);
        // Starting the static counter at 4 makes the first confirmation below too early for a
        // review and the second one late enough.
        CurrentGameFragment.openedTimes = 4;
        confirmRound(gameId, 5);
        assertFalse(reviewAsked());

        confirmRound(gameId, 5);
        assertTrue(reviewAsked());

        // Clearing the log keeps the earlier request from counting in the last check.
        ShadowLog.clear();
        // The rated flag is kept in the "MainActivity" preferences. commit writes it at once,
        // before the next round is confirmed.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("alreadyRated", true).commit();
        confirmRound(gameId, 5);
        assertFalse(reviewAsked());
        // All three rounds were stored, whether or not a review was asked for.
        assertEquals(3, App.db().getGameById(gameId).getRoundNumber());
    }

    @Test
    public void theTurnDirectionIsStoredWithTheGame() {
        int gameId = game(GameType.FLIP, 100);
        MainActivity activity = show(gameId);
        View direction = activity.findViewById(R.id.current_game_turn_direction);
        // A new game starts with the arrow unrotated.
        assertEquals(0f, direction.getRotationY(), 0f);

        App.tap(direction);
        // A tap turns the arrow and stores 180 with the game.
        assertEquals(180f, App.db().getGameById(gameId).getRotation(), 0f);

        App.open(activity, R.id.nav_players);
        // Leaving for Players and reopening home rebuilds the screen from the game read back from
        // the store, so the 180 shown next is the stored value.
        activity.setLastOpenedGame(App.db().getGameById(gameId));
        App.open(activity, R.id.nav_home);
        direction = activity.findViewById(R.id.current_game_turn_direction);
        assertEquals(180f, direction.getRotationY(), 0f);

        App.tap(direction);
        // A second tap turns the arrow back and stores 0.
        assertEquals(0f, App.db().getGameById(gameId).getRotation(), 0f);
    }
}
