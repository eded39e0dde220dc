/*
 * Builds the players screen: a vertical list of every stored player and a floating button that
 * opens the add-player dialog. handleRecyclerView runs first because it installs the adapter that
 * the dialog's dismiss listener later refreshes. The adapter constructor also sets the static list
 * that the dialog appends to.
 */
package si.mivavel.uno_counter.ui.players;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.objects.Player;
import si.mivavel.uno_counter.ui.players.recyclerView.AllPlayersRecyclerViewAdapter;

public class PlayersFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_players, container, false);

        handleRecyclerView(root);
        handleFAB(root);
        return root;
    }

    public void handleFAB(View root) {

        //When opening Add Player Dialog
        FloatingActionButton button = root.findViewById(R.id.fabAddPlayer);

        button.setOnClickListener(onClick -> {
            // A new dialog is created on each tap, and each one gets its own dismiss listener.
            AddPlayerDialog addPlayerDialog = new AddPlayerDialog(getContext());
            // The dialog adds to the static list; the list is redrawn once the dialog is gone.
            RecyclerView recyclerView = root.findViewById(R.id.allPlayersRecyclerView);
            // The listener also fires when the dialog is cancelled; the list is then unchanged and
            // the same rows are simply redrawn.
            addPlayerDialog.setOnDismissListener(dialog -> recyclerView.getAdapter().notifyDataSetChanged());

            addPlayerDialog.show();

        });
    }

    public void handleRecyclerView(View root) {

        RecyclerView recyclerView = root.findViewById(R.id.allPlayersRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //Setting Recycler View Adapter to show all players
        DBHelper dbHelper = new DBHelper(root.getContext());

        ArrayList<Player> dataSet = dbHelper.getAllPlayers();
        // Passing the list here replaces the adapter's static dataset, so the list built by the
        // latest fragment is the one the dialog and the delete buttons change.
        recyclerView.setAdapter(new AllPlayersRecyclerViewAdapter(dataSet));
    }

}
