/*
 * Binds one row per saved game, showing its target score and creation date; tapping a row opens
 * the game and the delete icon removes it. The game list sits in a static field that each new
 * adapter overwrites, so rows read from and delete from the list passed to the latest constructor.
 * A delete removes the game from the database first, then from the list, then refreshes every row.
 */
package si.mivavel.uno_counter.ui.loadGame.recyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.formaters.DateFormat;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.ui.loadGame.LoadGameFragment;

public class LoadGameRecyclerViewAdapter extends RecyclerView.Adapter<LoadGameRecyclerViewAdapter.ViewHolder> {

    /**
     * Static, yet the constructor assigns it through this, so every instance shares the list from
     * the most recently built adapter.
     */
    public static ArrayList<Game> allGames; //Holds all games

    public LoadGameRecyclerViewAdapter(ArrayList<Game> allGames) {
        this.allGames = allGames;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_game_recycler_view_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //Displays the set max score
        holder.maxScore.setText(holder.itemView.getResources().getString(R.string.target) + " " + allGames.get(position).getMaxScore());

        //Displays the game creation date
        holder.creationDate.setText(DateFormat.formatDateTo_ddMMyyyy(allGames.get(position).getDate()));

        // The listener captures the position at bind time; after a delete, notifyDataSetChanged
        // rebinds the rows, so each listener gets its shifted position.
        holder.itemView.setOnClickListener(v -> LoadGameFragment.openCurrentGame(allGames.get(position)));

        //Deletes clicked game
        holder.deleteButton.setOnClickListener(v -> {
            DBHelper dbHelper = new DBHelper(holder.itemView.getContext());
            try {
                // If this call throws, the list removal and refresh are skipped and only the toast
                // appears, so the list keeps the row.
                dbHelper.removeGameById(allGames.get(position).getId()); //Removes from DB

                allGames.remove(position); //Removes from the current array
                // Refreshes all rows instead of one, which also rebinds every click listener with
                // its new position.
                notifyDataSetChanged(); //Notifies the dataset change to update the layout
            } catch (Exception e) {
                Toast.makeText(holder.itemView.getContext(), "Couldn't delete this game.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return allGames.size();
    }

    //Holds the views of one row.
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteButton;
        public TextView maxScore;
        public TextView creationDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.deleteGameImageView);
            creationDate= itemView.findViewById(R.id.gameDateTextView);
            maxScore = itemView.findViewById(R.id.maxScoreTextViewRow);
        }
    }
}
