/*
 * Sets up the single activity: a toolbar and a drawer bound to a NavController, with five drawer
 * destinations treated as top level and a donation entry handled outside navigation. It also holds
 * the game the screens share. One screen stores it with setLastOpenedGame and others read it back
 * with getLastOpenedGame. A static field exposes the most recently created instance through
 * getActivity.
 */
package si.mivavel.uno_counter;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import si.mivavel.uno_counter.google_play_billing.Donation;
import si.mivavel.uno_counter.objects.Game;

/**
 * Hosts the navigation graph under a toolbar and a drawer, and keeps the game the screens share.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in each onCreate, so getActivity returns the most recently created instance, and null
     * before the first one.
     */
    private static Activity activity;
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * The game the current game screen shows; null until a game is created or loaded.
     */
    private Game lastOpenedGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // These five destinations show the drawer icon instead of an up arrow. The same
        // configuration is passed to navigateUp so that both agree.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_newGame, R.id.nav_loadGame, R.id.nav_players, R.id.nav_statistics)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // The donation entry is no destination, so it runs the donation flow instead.
        navigationView.setNavigationItemSelectedListener(item -> {
            drawer.closeDrawers();
            if (item.getItemId() == R.id.nav_donate) {
                new Donation().makeDonation();
                // False leaves the donation entry unselected and the current screen unchanged.
                return false;
            }
            // This listener replaces the one setupWithNavController installed, so it has to do the
            // navigation itself. A true result marks the entry as selected.
            return NavigationUI.onNavDestinationSelected(item, navController);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // At a top-level destination this opens the drawer, and elsewhere it goes up. The
        // activity's own handling runs only when neither applies.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    public static Activity getActivity() {
        return activity;
    }

    public Game getLastOpenedGame() {
        return lastOpenedGame;
    }

    public void setLastOpenedGame(Game game) {
        this.lastOpenedGame = game;
    }
}
