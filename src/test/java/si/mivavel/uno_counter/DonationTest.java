/*
 * Checks that the drawer's donation entry starts a Play Billing connection, which fails under
 * Robolectric, without opening a dialog or leaving the current screen.
 */
package si.mivavel.uno_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    @Test
    public void theDrawerEntryAsksPlayBillingWhichIsUnavailableHere() {
        // Verbose logging for BillingClient is needed so that its failure message reaches
        // ShadowLog.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE);
        MainActivity activity = App.start();
        int screen = App.destination(activity);

        App.open(activity, R.id.nav_donate);

        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.contains("Billing service unavailable on device.")));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(screen, App.destination(activity));
    }
}
