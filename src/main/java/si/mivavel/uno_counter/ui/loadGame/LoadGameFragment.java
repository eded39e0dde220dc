/*
 * Lists every stored game and reopens one when its row is tapped. onCreateView saves the hosting
 * activity in a static field, then handleRecyclerView reads all games from the database and hands
 * them to the row adapter. The adapter calls the static openCurrentGame, which depends on that
 * field, so a view must have been created first.
 */
package si.mivavel.uno_counter.ui.loadGame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.MainActivity;
import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.ui.loadGame.recyclerView.LoadGameRecyclerViewAdapter;

public class LoadGameFragment extends Fragment {

    /**
     * Static so that the static openCurrentGame, called from the adapter without a fragment
     * instance, can reach the activity; it holds the activity from the latest onCreateView.
     */
    static Activity activity;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_load_game, container, false);
        handleRecyclerView(root);
        return root;
    }

    public void handleRecyclerView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.allGamesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext())); //Sets layout as linear layout (list)

        DBHelper dbHelper = new DBHelper(root.getContext()); //instance of the database
        ArrayList<Game> all_games = dbHelper.getAllGames(); //Gets all games from the database

        recyclerView.setAdapter(new LoadGameRecyclerViewAdapter(all_games)); //Sets the adapter which handles the click listeners etc.
    }

    /**
     * Records the game on MainActivity, then navigates to home; the cast assumes the host activity
     * is MainActivity.
     */
    public static void openCurrentGame(Game game) {
        ((MainActivity)activity).setLastOpenedGame(game);
        Navigation.findNavController(activity, R.id.nav_host_fragment)
                .navigate(R.id.action_nav_loadGame_to_nav_home, null);
    }
}
