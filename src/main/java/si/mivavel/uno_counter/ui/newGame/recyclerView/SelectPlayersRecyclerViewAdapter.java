/*
 * Shows one checkbox row per player and writes each tick straight back into that Player through
 * setChecked, so the list itself holds the selection. The list lives in a static field set by the
 * constructor, which lets other code read the ticks without this adapter. Creating another adapter
 * replaces that list for every reader.
 */
package si.mivavel.uno_counter.ui.newGame.recyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.objects.Player;

public class SelectPlayersRecyclerViewAdapter extends RecyclerView.Adapter<SelectPlayersRecyclerViewAdapter.ViewHolder> {
    /**
     * Static so the create button can read which players are checked.
     */
    public static ArrayList<Player> dataset;

    public SelectPlayersRecyclerViewAdapter(ArrayList<Player> myDataset) {
        // Only the reference is stored, so the row count and the ticks follow later changes made
        // to the caller's list.
        dataset = myDataset;
    }

    @Override
    public SelectPlayersRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_players_row, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Player player = dataset.get(position);
        // The listener is cleared first, so setting the recycled box does not check another player.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(player.getName());
        // The box is set while no listener is attached, so showing the stored state writes nothing
        // back.
        holder.checkBox.setChecked(player.isChecked());
        // The lambda captures this position's player, so a tick on a reused row changes the player
        // that row now shows.
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> player.setChecked(isChecked));
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.selectPlayerCheckBox);
        }
    }
}
