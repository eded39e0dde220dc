package si.mivavel.uno_counter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import si.mivavel.uno_counter.database.DBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: start, drawer, taps, and what the screen shows.
 */
final class App {

    private App() {
    }

    static DBHelper db() {
        // A new helper on every call, over the same database file the activity uses, so rows
        // written here show up on screen.
        return new DBHelper(RuntimeEnvironment.getApplication());
    }

    static MainActivity start() {
        // visible() attaches the window, so views are laid out and RecyclerView rows get holders.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread, layout and short animations included. */
    static void idle() {
        // Animations longer than two seconds would still be running afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps a drawer entry. */
    static void open(MainActivity activity, int menuItemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Goes through the menu, so the activity's own drawer listener runs, the donation entry
        // included.
        navigationView.getMenu().performIdentifierAction(menuItemId, 0);
        idle();
    }

    static int destination(MainActivity activity) {
        // Throws if the graph has no current destination.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View row(MainActivity activity, int recyclerViewId, int position) {
        RecyclerView recyclerView = activity.findViewById(recyclerViewId);
        // Only rows the RecyclerView has laid out have a holder; for any other row this throws.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view in each row of a list, in the order shown. */
    static List<String> column(MainActivity activity, int recyclerViewId, int textViewId) {
        RecyclerView recyclerView = activity.findViewById(recyclerViewId);
        List<String> texts = new ArrayList<>();
        // Every row must be laid out, so a list longer than the screen fails here.
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            texts.add(text(row(activity, recyclerViewId, i), textViewId));
        }
        return texts;
    }
}
