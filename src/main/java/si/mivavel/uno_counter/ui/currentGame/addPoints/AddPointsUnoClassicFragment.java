/*
 * Builds a score-entry screen for one player-in-game record named by the "id" argument, using the
 * classic card layout. Each card image in the table adds its tagged value to the editable total
 * and is appended to a horizontal list. Tapping a card in that list subtracts it again through the
 * adapter. Confirming parses the total, writes it with DBHelper.insertPointsToAdd and goes back
 * home.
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

public class AddPointsUnoClassicFragment extends Fragment {

    EditText scoreToInsert;
    private Player_In_Game player_in_game;
    private SelectedCardsRecyclerViewAdapter selectedCards;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_add_player_points_uno_classic, container, false);
        // A missing "id" key makes Bundle.getInt return 0, and that value is then used both to
        // look up the record and to insert points.
        final int playerInGameId =  getArguments().getInt("id");
        final DBHelper db = new DBHelper(getContext());
        // The record serves only for the name label; points are stored by id.
        this.player_in_game = db.getPlayerInGameByPIGId(playerInGameId);
        scoreToInsert = root.findViewById(R.id.addPoints_PlayerRoundPoints);
        // A starting value of "0" keeps the field parseable for card taps and confirmation.
        scoreToInsert.setText("0");

        TextView name = root.findViewById(R.id.addPoints_PlayerName);
        name.setText(player_in_game.getPlayer().getName());

        FloatingActionButton addScore = root.findViewById(R.id.addPoints_confirmButton);
        // Stores the field's number for this player and returns home; a non-integer entry is
        // refused with a message.
        addScore.setOnClickListener(t -> {
            int points;
            try {
                points = Integer.parseInt(scoreToInsert.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), R.string.enter_valid_number, Toast.LENGTH_SHORT).show();
                return;
            }
            db.insertPointsToAdd(points, playerInGameId);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_addPoints_uno_classic_to_nav_home, null);

        });

        // Listeners set here read selectedCards, which is assigned on the next line; they run only
        // on later taps, so the adapter exists by then.
        handleOnClickActions(root);
        this.handleRecyclerView(root);

        return root;
    }

    /**
     * Only ImageView children of TableRow children of the table become clickable cards; other
     * nesting is skipped.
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
                            // Blank text is treated as 0 before the card's value is added.
                            int fieldScore = scoreToInsert.length() == 0 ? 0 : Integer.parseInt(scoreToInsert.getText().toString());
                            // the card image's tag holds its point value
                            int cardScore = Integer.parseInt((String) card.getTag());
                            // For example, a field of "7" and a card tagged "50" give "57".
                            scoreToInsert.setText(Integer.toString(fieldScore+cardScore));
                            SelectedCard newElement = new SelectedCard(((ImageView)card).getDrawable(), cardScore);
                            selectedCards.addElement(newElement);
                            RecyclerView recyclerView = root.findViewById(R.id.addPoints_recyclerView_selectedCards);
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            // Scrolls toward the new item count, such as 4 after the fourth pick.
                            layoutManager.smoothScrollToPosition(recyclerView, null, selectedCards.selectedCards.size());
                        });
                }
            }
        }
    }
    /**
     * Starts the adapter on an empty list and gives it the score field so that removing a card can
     * lower the total; the list scrolls horizontally.
     */
    void handleRecyclerView(View root){
        RecyclerView recyclerView = root.findViewById(R.id.addPoints_recyclerView_selectedCards);
        selectedCards = new SelectedCardsRecyclerViewAdapter(new ArrayList<SelectedCard>(), root.findViewById(R.id.addPoints_PlayerRoundPoints));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectedCards);
    }
}
