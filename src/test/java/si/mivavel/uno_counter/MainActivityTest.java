/*
 * Checks the first start on an empty database: the app moves on to Players and shows a toast
 * asking for at least two players.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnEmptyDatabaseAndOpensPlayers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the redirect and the toast that are queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.nav_players,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.create_at_least_two_players), ShadowToast.getTextOfLatestToast());
    }
}
