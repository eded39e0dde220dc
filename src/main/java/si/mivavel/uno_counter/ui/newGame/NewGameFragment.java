/*
 * Builds the new game screen from a game type spinner, a list of stored players to select, and a
 * create button. On tap the button collects the selected player IDs from the selection adapter's
 * static dataset and parses the target score. With a valid score and at least two players it
 * inserts the game, reads it back by the returned ID, navigates home and records it on
 * MainActivity as the last opened game. Otherwise a toast explains what is missing. handleSpinner
 * and handleRecyclerView fill the spinner and the player list before the view is returned.
 */
package si.mivavel.uno_counter.ui.newGame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import si.mivavel.uno_counter.MainActivity;
import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameTypeUtils;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.objects.Player;
import si.mivavel.uno_counter.ui.newGame.recyclerView.SelectPlayersRecyclerViewAdapter;

public class NewGameFragment extends Fragment {

    private NewGameViewModel newGameViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        newGameViewModel = ViewModelProviders.of(this).get(NewGameViewModel.class);
        final View root = inflater.inflate(R.layout.fragment_new_game, container, false);

        //Create new game btn
        FloatingActionButton createGameButton = root.findViewById(R.id.createNewGameButton); //Gets the create game button
        createGameButton.setOnClickListener(v -> { //Handles click listener for create game button
            // The IDs come from the adapter's static dataset field, not from this fragment, so
            // they reflect the selections made in the list built by handleRecyclerView.
            int id_of_selected_players[] = Player.getIdsOfSelectedPlayers(SelectPlayersRecyclerViewAdapter.dataset); //Returns IDs of all selected players in new game view.
            // -1 marks a missing score: it stays -1 when parsing throws, and a typed "-1" is
            // rejected the same way.
            int max_score = -1;

            try {
                // The keyboard is hidden only when the number parses; input "abc" throws here, so
                // max_score stays -1 and the keyboard stays open.
                max_score = Integer.parseInt(((EditText)root.findViewById(R.id.inputMaxScore)).getText().toString());
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //Hides the keyboard when button is clicked.
            }
            catch(NumberFormatException e) {
                Toast.makeText(getContext(), getString(R.string.enter_valid_number), Toast.LENGTH_SHORT).show();
            }

            // With a bad number and two or more players, only the number toast shows; with a bad
            // number and one player, both toasts show.
            if(max_score != -1 && id_of_selected_players.length > 1) {//At least two players are needed for a game.
                DBHelper dbHelper = new DBHelper(getContext());

                Spinner spinner_game_type = root.findViewById(R.id.spinnerSelectGameType);

                // The ID returned by insertNewGame is used to load the saved game back from the
                // database; the spinner text is first converted by GameTypeUtils into the form
                // passed to the insert.
                Game new_game = dbHelper.getGameById(dbHelper.insertNewGame(
                        max_score,
                        id_of_selected_players,
                        GameTypeUtils.getGameTypeFirstCapital(spinner_game_type.getSelectedItem().toString())));

                // setLastOpenedGame runs after navigate is called, and its cast assumes the host
                // activity is MainActivity.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_nav_newGame_to_nav_home, null);

                ((MainActivity)getActivity()).setLastOpenedGame(new_game);
            }
            else if(id_of_selected_players.length <= 1) {
                Toast.makeText(getContext(), getString(R.string.select_at_least_two_players), Toast.LENGTH_SHORT).show();
            }
        });

        handleSpinner(root);
        handleRecyclerView(root);
        return root;
    }

    private void handleSpinner(View root) {
        ArrayList<String> gameTypes = GameTypeUtils.getAllGameTypesFormatted(); //Gets all game types, already formatted
        Spinner spinner_game_type = root.findViewById(R.id.spinnerSelectGameType); //Gets an instance of the spinner object in the xml
        // The closed spinner uses the dropdown layout and the open list uses the plain layout, as
        // set by the next line.
        ArrayAdapter<String> spinnerArrAdapter = new ArrayAdapter<>(root.getContext(), R.layout.spinner_game_type_dropdown, gameTypes);
        spinnerArrAdapter.setDropDownViewResource(R.layout.spinner_game_type);
        spinner_game_type.setAdapter(spinnerArrAdapter);
    }

    private void handleRecyclerView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.new_gameRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext())); //Sets layout as linear layout (list)

        DBHelper dbHelper = new DBHelper(root.getContext()); //instance of the database
        ArrayList<Player> all_players = dbHelper.getAllPlayers(); //Gets all players from the database

        recyclerView.setAdapter(new SelectPlayersRecyclerViewAdapter(all_players)); //Sets the adapter which handles the click listeners etc.
    }
}
