/*
 * Builds a score-entry screen for the player-in-game record given by the "id" argument, using the
 * flip card layout. Tapping a card image in the table adds its tagged value to the total field and
 * appends it to a horizontal list of picks. The adapter handles taps on picked cards, taking their
 * value back off. The confirm button parses the field, stores it via DBHelper.insertPointsToAdd
 * and returns home.
 */
package si.mivavel.uno_counter.ui.currentGame.addPoints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.objects.Player_In_Game;
import si.mivavel.uno_counter.objects.SelectedCard;

public class AddPointsUnoFlipFragment extends Fragment {

    EditText scoreToInsert;
    private Player_In_Game player_in_game;
    private SelectedCardsRecyclerViewAdapter selectedCards;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_add_player_points_uno_flip, container, false);
        // Bundle.getInt yields 0 when "id" is absent, and that id then drives both the lookup and
        // the insert.
        final int playerInGameId =  getArguments().getInt("id");
        final DBHelper db = new DBHelper(getContext());
        // Only the player's name is taken from this record; the stored points are keyed by id.
        this.player_in_game = db.getPlayerInGameByPIGId(playerInGameId);
        scoreToInsert = root.findViewById(R.id.addPoints_PlayerRoundPoints);
        // "0" is the starting total so the first card tap or confirm has a number to parse.
        scoreToInsert.setText("0");

        TextView name = root.findViewById(R.id.addPoints_PlayerName);
        name.setText(player_in_game.getPlayer().getName());

        FloatingActionButton addScore = root.findViewById(R.id.addPoints_confirmButton);
        // Writes the field's number for this player and navigates home; a blank or non-integer
        // field is refused with a message.
        addScore.setOnClickListener(t -> {
            int points;
            try {
                points = Integer.parseInt(scoreToInsert.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), R.string.enter_valid_number, Toast.LENGTH_SHORT).show();
                return;
            }
            db.insertPointsToAdd(points, playerInGameId);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_addPoints_uno_flip_to_nav_home, null);

        });

        // The card listeners use the adapter that the next call creates; since they fire only on
        // later taps, this order works.
        handleOnClickActions(root);
        this.handleRecyclerView(root);

        return root;
    }

    /**
     * Only ImageViews directly inside TableRows directly inside the table are wired up as cards.
     */
    void handleOnClickActions(View root){
        TableLayout table = root.findViewById(R.id.tableCardsToAddScore);

        for(int i = 0; i < table.getChildCount(); i++){
            View view = table.getChildAt(i);
            if(view instanceof TableRow){
                for(int j = 0; j < ((TableRow)view).getChildCount(); j++){
                    View card = ((TableRow)view).getChildAt(j);
                    if(card instanceof ImageView)
                        card.setOnClickListener((t) ->{
                            // An empty field is read as 0.
                            int fieldScore = scoreToInsert.length() == 0 ? 0 : Integer.parseInt(scoreToInsert.getText().toString());
                            // the card image's tag holds its point value
                            int cardScore = Integer.parseInt((String) card.getTag());
                            // Example: "30" plus a card tagged "20" becomes "50".
                            scoreToInsert.setText(Integer.toString(fieldScore+cardScore));
                            SelectedCard newElement = new SelectedCard(((ImageView)card).getDrawable(), cardScore);
                            selectedCards.addElement(newElement);
                            RecyclerView recyclerView = root.findViewById(R.id.addPoints_recyclerView_selectedCards);
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            // Scrolls toward the count after adding, for example 2 after the
                            // second card.
                            layoutManager.smoothScrollToPosition(recyclerView, null, selectedCards.selectedCards.size());
                        });
                }
            }
        }
    }
    /**
     * Creates the adapter on an empty list, linked to the same score field for subtraction on
     * removal, and lays it out horizontally.
     */
    void handleRecyclerView(View root){
        RecyclerView recyclerView = root.findViewById(R.id.addPoints_recyclerView_selectedCards);
        selectedCards = new SelectedCardsRecyclerViewAdapter(new ArrayList<SelectedCard>(), root.findViewById(R.id.addPoints_PlayerRoundPoints));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectedCards);
    }
}
