/*
 * Shows one row per game with its date formatted as day, month and year and its maximum score, and
 * opens the statistics details screen when a row is tapped. The adapter reads the list it was
 * given at each bind and count, and the tap handler passes the tapped game's id to the details
 * destination in a Bundle.
 */
package si.mivavel.uno_counter.ui.statistics.recyclerView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.formaters.DateFormat;
import si.mivavel.uno_counter.objects.Game;

public class StatisticsRecyclerViewAdapter extends RecyclerView.Adapter<StatisticsRecyclerViewAdapter.ViewHolder> {


    /**
     * Positions from RecyclerView index directly into this list, so its size sets the row count.
     */
    ArrayList<Game> games;
    /**
     * Used only to look up the navigation controller hosted at nav_host_fragment when a row is
     * tapped.
     */
    Activity activity;

    public StatisticsRecyclerViewAdapter(ArrayList<Game> games, Activity activity) {
        this.games = games;
        this.activity = activity;
    }

    @NonNull
    @Override
    public StatisticsRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_select_game_recycler_view_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsRecyclerViewAdapter.ViewHolder holder, int position) {
        Game game = games.get(position);
        holder.creationDateTextView.setText(DateFormat.formatDateTo_ddMMyyyy(game.getDate()));
        holder.maxScoreTextView.setText(Integer.toString(game.getMaxScore()));
        // The listener is replaced on every bind, so a recycled row navigates for the game it
        // currently shows.
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("gameID", game.getId());
            NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
            navController.navigate(R.id.action_nav_statistics_to_nav_statistics_details, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView creationDateTextView;
        public TextView maxScoreTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById.
            creationDateTextView = itemView.findViewById(R.id.statistics_select_game_gameDateTextView);
            maxScoreTextView = itemView.findViewById(R.id.statistics_select_game_maxScoreTextViewRow);
        }
    }
}
