/*
 * Robolectric tests of the players screen, where players are added through a dialog, listed and
 * deleted. addPlayer drives the dialog and returns it, so a test can check whether it stayed open.
 * The second test seeds the database before starting, so that one player is already in a game, and
 * checks that the deletion is refused.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameType;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * ShadowDialog.getLatestDialog returns the most recently shown dialog, so the button tap must
     * come first for the name field to be found.
     */
    private static Dialog addPlayer(MainActivity activity, String name) {
        App.tap(activity.findViewById(R.id.fabAddPlayer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playerNameTextField)).setText(name);
        App.tap(dialog.findViewById(R.id.confirmPlayer));
        return dialog;
    }

    @Test
    public void addedPlayersAreListedAndAFreeOneCanBeDeleted() {
        // The test expects the app to open on the players screen without any navigation.
        MainActivity activity = App.start();
        assertEquals(R.id.nav_players, App.destination(activity));

        addPlayer(activity, "Ana");
        addPlayer(activity, "Bor");
        assertEquals(Arrays.asList("Ana", "Bor"),
                App.column(activity, R.id.allPlayersRecyclerView, R.id.allPlayersTextView));
        assertEquals(2, App.db().getAllPlayers().size());

        // Row 0 is Ana, who is in no game, so the deletion goes through and only Bor remains in
        // the list and the database.
        App.tap(App.row(activity, R.id.allPlayersRecyclerView, 0).findViewById(R.id.allPlayers_Row_DeleteImageView));
        assertEquals(Collections.singletonList("Bor"),
                App.column(activity, R.id.allPlayersRecyclerView, R.id.allPlayersTextView));
        assertEquals("Bor", App.db().getAllPlayers().get(0).getName());
    }

    @Test
    public void emptyNameAndPlayerInAGameAreRefused() {
        DBHelper db = App.db();
        db.insertPlayer("Ana");
        db.insertPlayer("Bor");
        // The test relies on id 1 being Ana, the first player inserted, because row 0 is the one
        // it later tries to delete.
        db.insertNewGame(100, new int[]{1}, GameType.CLASSIC);
        MainActivity activity = App.start();
        App.open(activity, R.id.nav_players);

        Dialog dialog = addPlayer(activity, "");
        // An empty name is expected to show the same enter_valid_number string as an invalid
        // score, and to leave the dialog open.
        assertEquals(activity.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(2, db.getAllPlayers().size());
        dialog.dismiss();
        App.idle();

        App.tap(App.row(activity, R.id.allPlayersRecyclerView, 0).findViewById(R.id.allPlayers_Row_DeleteImageView));
        // This message is a literal rather than a string resource, so any change of wording in the
        // app breaks the test.
        assertEquals("You can not yet delete this player, because he's still in games", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ana", "Bor"),
                App.column(activity, R.id.allPlayersRecyclerView, R.id.allPlayersTextView));
        assertEquals(2, db.getAllPlayers().size());
    }
}
