/*
 * Builds a score-entry screen for one player-in-game record, whose id comes from the fragment's
 * "id" argument. Tapping a card image in the table adds that card's tagged value to the editable
 * total and appends the card to a horizontal list of picked cards. Tapping a card in that list,
 * which the adapter handles, removes it and subtracts its value again. The confirm button parses
 * the total, stores it through DBHelper.insertPointsToAdd for that record and navigates home.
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

public class AddPointsFragment extends Fragment {

    EditText scoreToInsert;
    private Player_In_Game player_in_game;
    private SelectedCardsRecyclerViewAdapter selectedCards;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_add_player_points, container, false);
        // getArguments() must not be null here; if the bundle lacks "id", Bundle.getInt returns 0
        // and that id is used for both the lookup and the insert.
        final int playerInGameId =  getArguments().getInt("id");
        final DBHelper db = new DBHelper(getContext());
        // The loaded record is used only to show the player's name; the insert below goes by the
        // id alone.
        this.player_in_game = db.getPlayerInGameByPIGId(playerInGameId);
        scoreToInsert = root.findViewById(R.id.addPoints_PlayerRoundPoints);
        // Starting at "0" gives both the card taps and the confirm button a number to parse before
        // anything is typed.
        scoreToInsert.setText("0");

        TextView name = root.findViewById(R.id.addPoints_PlayerName);
        name.setText(player_in_game.getPlayer().getName());

        FloatingActionButton addScore = root.findViewById(R.id.addPoints_confirmButton);
        // Saves the field's current number for this player and goes back home; anything that is
        // not a plain integer is refused with a message and the screen stays.
        addScore.setOnClickListener(t -> {
            int points;
            try {
                points = Integer.parseInt(scoreToInsert.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), R.string.enter_valid_number, Toast.LENGTH_SHORT).show();
                return;
            }
            db.insertPointsToAdd(points, playerInGameId);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_addPoints_to_nav_home, null);

        });

        // The card listeners refer to the selectedCards adapter, which handleRecyclerView creates
        // only afterwards; this works because the listeners run on later taps, not during setup.
        handleOnClickActions(root);
        this.handleRecyclerView(root);

        return root;
    }

    /**
     * Looks only at direct TableRow children of the table and, inside each row, only at direct
     * ImageView children; any other view gets no listener.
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
                            // An empty field counts as 0, so clearing the field and then tapping a
                            // card tagged "20" yields 20.
                            int fieldScore = scoreToInsert.length() == 0 ? 0 : Integer.parseInt(scoreToInsert.getText().toString());
                            // the card image's tag holds its point value
                            int cardScore = Integer.parseInt((String) card.getTag());
                            // Example: field "15" plus a card tagged "20" sets the field to "35".
                            scoreToInsert.setText(Integer.toString(fieldScore+cardScore));
                            SelectedCard newElement = new SelectedCard(((ImageView)card).getDrawable(), cardScore);
                            selectedCards.addElement(newElement);
                            RecyclerView recyclerView = root.findViewById(R.id.addPoints_recyclerView_selectedCards);
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            // The scroll target is the list size after adding, for example 3 once
                            // a third card is picked.
                            layoutManager.smoothScrollToPosition(recyclerView, null, selectedCards.selectedCards.size());
                        });
                }
            }
        }
    }
    /**
     * The adapter starts with an empty list and receives the same score field, so tapping a picked
     * card can subtract from it; cards are laid out horizontally.
     */
    void handleRecyclerView(View root){
        RecyclerView recyclerView = root.findViewById(R.id.addPoints_recyclerView_selectedCards);
        selectedCards = new SelectedCardsRecyclerViewAdapter(new ArrayList<SelectedCard>(), root.findViewById(R.id.addPoints_PlayerRoundPoints));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectedCards);
    }
}
