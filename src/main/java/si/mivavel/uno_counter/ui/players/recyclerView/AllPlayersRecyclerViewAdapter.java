/*
 * Shows players as rows, each with a name and a delete icon. The player list is kept in a static
 * field, so the add-player dialog can append to it directly, and the constructor replaces it with
 * the list it is given. A tap on delete asks DBHelper to remove the player. Only when that
 * succeeds are the row dropped and the list refreshed; otherwise a toast says the player is still
 * in games.
 */
package si.mivavel.uno_counter.ui.players.recyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.objects.Player;

public class AllPlayersRecyclerViewAdapter extends RecyclerView.Adapter<AllPlayersRecyclerViewAdapter.ViewHolder> {
    /**
     * Shared by every instance and changed from other classes; getItemCount reads it, so the
     * constructor must have set it before the list is laid out.
     */
    public static ArrayList<Player> dataset;

    public AllPlayersRecyclerViewAdapter(ArrayList<Player> myDataset) {

        dataset = myDataset;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AllPlayersRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_players_row, parent, false);

        return new ViewHolder(rowView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.textView.setText(dataset.get(position).getName());

        holder.deleteButton.setOnClickListener(onClick -> {
            DBHelper dbHelper = new DBHelper(onClick.getContext());
            // When the database returns false, both the list and the shown rows stay as they are.
            if (dbHelper.removePlayerByID(dataset.get(position).getId())) {
                dataset.remove(position);
                // A full refresh makes every row rebind, so each delete listener captures the
                // row's new position.
                this.notifyDataSetChanged();
            } else {
                Toast.makeText(onClick.getContext(), "You can not yet delete this player, because he's still in games", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView deleteButton;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.allPlayersTextView);
            deleteButton = view.findViewById(R.id.allPlayers_Row_DeleteImageView);
        }
    }
}
