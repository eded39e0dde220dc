/*
 * Drives the add-points screen of each game type through the real UI. A new two-player game is
 * stored and opened from the home list; then cards are tapped, taken off the strip of chosen
 * cards, or typed over. The checks read the points field, the strip's row count, the pending
 * points stored for the first player, and the home list after confirming. playerInGameId is
 * overwritten by every addPointsScreen call, so it names the first player of the latest game.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameType;
import si.mivavel.uno_counter.objects.Player_In_Game;

@RunWith(RobolectricTestRunner.class)
public class AddPointsTest {

    private int playerInGameId;

    /** Opens the add-points screen of Ana, the first player of a new game of this type. */
    private MainActivity addPointsScreen(GameType type, int expectedDestination) {
        DBHelper db = App.db();
        db.insertPlayer("Ana");
        db.insertPlayer("Bor");
        // Ids 1 and 2 are the first two players stored. When one test calls this again, the new
        // Ana and Bor rows go unused and the game seats the first pair again.
        int gameId = db.insertNewGame(100, new int[]{1, 2}, type);
        Player_In_Game ana = db.getAllPlayersInGameByGameId(gameId).get(0);
        playerInGameId = ana.getId();
        MainActivity activity = App.start();
        activity.setLastOpenedGame(db.getGameById(gameId));
        App.open(activity, R.id.nav_home);
        // Tapping Ana's row opens the add-points screen that belongs to the game's type, which the
        // next assertion checks.
        App.tap(App.row(activity, R.id.currentGameRecyclerView, 0));
        assertEquals(expectedDestination, App.destination(activity));
        assertEquals("Ana", App.text(activity.findViewById(android.R.id.content), R.id.addPoints_PlayerName));
        assertEquals("0", points(activity).getText().toString());
        return activity;
    }

    private static EditText points(MainActivity activity) {
        return activity.findViewById(R.id.addPoints_PlayerRoundPoints);
    }

    private static View card(MainActivity activity, int row, int column) {
        TableLayout table = activity.findViewById(R.id.tableCardsToAddScore);
        // Cards sit in a TableLayout of TableRows, so a card is picked by row and column index.
        // The trailing comments at each call name the card at that spot.
        return ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    private static RecyclerView strip(MainActivity activity) {
        return activity.findViewById(R.id.addPoints_recyclerView_selectedCards);
    }

    @Test
    public void tappedCardsAreCountedAndStoredAsPendingPoints() {
        MainActivity activity = addPointsScreen(GameType.CLASSIC, R.id.nav_add_points_uno_classic_to_player);
        App.tap(card(activity, 1, 2)); // 7
        App.tap(card(activity, 2, 0)); // draw two
        App.tap(card(activity, 2, 3)); // wild
        // 7 plus the two special cards gives 77.
        assertEquals("77", points(activity).getText().toString());
        assertEquals(3, strip(activity).getAdapter().getItemCount());

        App.tap(App.row(activity, R.id.addPoints_recyclerView_selectedCards, 1));
        // Taking strip row 1, the draw two, off drops 77 to 57, so that card is worth 20.
        assertEquals("57", points(activity).getText().toString());
        assertEquals(2, strip(activity).getAdapter().getItemCount());

        App.tap(activity.findViewById(R.id.addPoints_confirmButton));
        assertEquals(R.id.nav_home, App.destination(activity));
        assertEquals(57, App.db().getPointsToAdd(playerInGameId));
        // Confirming stores 57 as Ana's pending points and returns home. There Ana's row shows
        // them, and Bor's row, with nothing pending, shows an empty text.
        assertEquals(Arrays.asList("57", ""), App.column(activity, R.id.currentGameRecyclerView, R.id.scoreToAdd));
    }

    @Test
    public void eachTypeOpensItsOwnCardsAndTypedPointsCount() {
        MainActivity flip = addPointsScreen(GameType.FLIP, R.id.nav_add_points_uno_flip_to_player);
        App.tap(card(flip, 3, 3)); // wild draw colour
        App.tap(card(flip, 3, 3));
        // Two of the same card give 120, 60 each.
        assertEquals("120", points(flip).getText().toString());

        MainActivity enka = addPointsScreen(GameType.ENKA, R.id.nav_add_points_to_player);
        // Typed points are stored as they stand on confirm, with no card tapped.
        points(enka).setText("15");
        App.tap(enka.findViewById(R.id.addPoints_confirmButton));
        assertEquals(15, App.db().getPointsToAdd(playerInGameId));
    }

    @Test
    public void anEmptyFieldCountsAsZeroForCardsAndIsRefusedOnConfirm() {
        // Indexed by ordinal, so this order has to match the order of GameType's constants:
        // CLASSIC, ENKA, FLIP.
        int[] screens = {R.id.nav_add_points_uno_classic_to_player, R.id.nav_add_points_to_player, R.id.nav_add_points_uno_flip_to_player};
        for (GameType type : GameType.values()) {
            MainActivity activity = addPointsScreen(type, screens[type.ordinal()]);
            points(activity).setText("");
            App.tap(activity.findViewById(R.id.addPoints_confirmButton));
            assertEquals(activity.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());
            assertEquals(screens[type.ordinal()], App.destination(activity));
            // An empty field is refused: a toast appears, the screen stays the same, and -1 is
            // still stored, the value read back when nothing is pending.
            assertEquals(-1, App.db().getPointsToAdd(playerInGameId));

            App.tap(card(activity, 0, 1));
            // With the field empty, the card's tag, its value, becomes the text, so an empty field
            // counts as zero.
            assertEquals(card(activity, 0, 1).getTag(), points(activity).getText().toString());
            points(activity).setText("");
            App.tap(App.row(activity, R.id.addPoints_recyclerView_selectedCards, 0));
            // Taking that card off an empty field in the same way leaves its value negated.
            assertEquals("-" + card(activity, 0, 1).getTag(), points(activity).getText().toString());
        }
    }

    @Test
    public void aCardTakenFromTheStripTakesOffItsOwnValue() {
        MainActivity activity = addPointsScreen(GameType.CLASSIC, R.id.nav_add_points_uno_classic_to_player);
        App.tap(card(activity, 0, 3)); // 3
        App.tap(card(activity, 2, 4)); // wild draw four
        App.tap(card(activity, 1, 0)); // 5
        // 3, 50 and 5 make 58, and the typed 68 replaces that sum.
        points(activity).setText("68"); // typed on top of the 58
        App.tap(App.row(activity, R.id.addPoints_recyclerView_selectedCards, 1));
        // Row 1, the wild draw four, takes off 50, so 68 becomes 18.
        assertEquals("18", points(activity).getText().toString());
        // The rows that are left are the 3 and the 5, each still taking off its own value.
        App.tap(App.row(activity, R.id.addPoints_recyclerView_selectedCards, 1));
        assertEquals("13", points(activity).getText().toString());
        App.tap(App.row(activity, R.id.addPoints_recyclerView_selectedCards, 0));
        // The 5 and then the 3 come off, giving 18, 13 and 10, and the strip ends up empty.
        assertEquals("10", points(activity).getText().toString());
        assertEquals(0, strip(activity).getAdapter().getItemCount());
    }
}
