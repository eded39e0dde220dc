package si.mivavel.uno_counter.ui.currentGame.recyclerView;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import si.mivavel.uno_counter.MainActivity;
import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameSkeleton;
import si.mivavel.uno_counter.game_types.GameTypeUtils;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.objects.Player_In_Game;

/**
 * Adapter for the current game's players. When the game is over it collects the rows with the
 * best score for the game type and highlights them once the last row is bound.
 */
public class CurrentGameRecyclerViewAdapter extends RecyclerView.Adapter<CurrentGameRecyclerViewAdapter.ViewHolder> {

    private ArrayList<RecyclerView.ViewHolder> winnerHolders = new ArrayList<>(); //All best score Holders are saved into this list.
    private ArrayList<ViewHolder> allHolders = new ArrayList<>(); //All holders are saved into this list, used for anim when game is over.
    public ArrayList<Player_In_Game> players_In_Game;
    public Activity activity;
    public boolean isGameOver;
    private Game current_game;
    private int bestScore;

    public CurrentGameRecyclerViewAdapter(Game game, ArrayList<Player_In_Game> players_In_Game, Activity activity, boolean isGameOver) {
        this.current_game = game;
        this.bestScore = GameTypeUtils.getSelectedGameType(game.getGameType()).getStartingBestScore();
        this.isGameOver = isGameOver;
        this.players_In_Game = players_In_Game;

        // Sorts the caller's list in place, highest score first, with ties going to the lower
        // Player_In_Game ID. Example: scores 10 (id 3), 25 (id 1), 10 (id 2) become 25/id1,
        // 10/id2, 10/id3.
        Collections.sort(this.players_In_Game, (first, second) -> {
            int sortResult = Integer.compare(second.getScore(), first.getScore());
            if (sortResult == 0)
                sortResult = Integer.compare(first.getId(), second.getId());
            return sortResult;
        });

        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_game_players_recycler_view_row, parent, false);

        return new ViewHolder(view); //Returns the custom viewHolder with initiated values and default settings.
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Player_In_Game current_player = players_In_Game.get(position);
        GameSkeleton currentGameType = GameTypeUtils.getSelectedGameType(current_game.getGameType()); //Game type of the current game.
        // A value of -1 means no points are pending for this player, so both the '+' and the
        // number are hidden.
        int ptsToAdd = new DBHelper(holder.itemView.getContext()).getPointsToAdd(current_player.getId());

        // Views are recycled, so a row rebound to a player who has points shows both views again.
        if(ptsToAdd == -1) {
            holder.plusScoreToAdd.setVisibility(View.INVISIBLE);
            holder.scoreToAdd.setVisibility(View.INVISIBLE);
        }
        else {
            holder.plusScoreToAdd.setVisibility(View.VISIBLE);
            holder.scoreToAdd.setVisibility(View.VISIBLE);
            holder.scoreToAdd.setText(Integer.toString(ptsToAdd)); //Sets the score to add to the appropriate text view.
        }

        holder.playerScore.setText(Integer.toString(current_player.getScore())); //Sets the players score to the appropriate text view.
        holder.playerName.setText(current_player.getPlayer().getName()); //Sets the players name to the appropriate text view.
        holder.player_in_gameID = current_player.getId(); //Player_In_Game ID saved into corresponding holder.

        if(!isGameOver) //If the game is not over then the user can click any row.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, MainActivity.class); //Carries the Player_In_Game ID to the next fragment.
                intent.putExtra("id", holder.player_in_gameID);

                Navigation.findNavController(activity, R.id.nav_host_fragment)
                        .navigate(currentGameType.getPathFromCurrentGameToFragment(), intent.getExtras());
            });
        else { //If the game is over then the ViewHolder goes to the else stmt.
            // A rebound holder leaves both lists and loses the winner background first, so it is
            // kept once and marked only for the player it shows now.
            allHolders.remove(holder);
            winnerHolders.remove(holder);
            holder.itemView.setBackgroundResource(R.drawable.layout_round_background);
            allHolders.add(holder);

            // bestScore starts from the game type's value. addPlayerToWinner may return a new
            // best score and change the list of winning holders.
            if(current_player.getScore() == bestScore)
                winnerHolders.add(holder);
            else
                bestScore = currentGameType.addPlayerToWinner(current_player.getScore(), bestScore, winnerHolders, holder);

            //Once the last player in the list is bound, the winners are shown.
            if(position == players_In_Game.size() - 1)
                setWinner();
        }
    }

    @Override
    public int getItemCount() {
        return players_In_Game.size();
    }

    /**
     * Runs only after the final position is bound. It depends on every earlier row having been
     * bound first, which is true only if the rows are bound in order.
     */
    private void setWinner() {
        for(RecyclerView.ViewHolder holder : winnerHolders) { //All the winners are stored in an arraylist
            holder.itemView.setBackground(
                    holder.itemView.getResources()
                                   .getDrawable(R.drawable.layout_round_background_winner,
                                                 holder.itemView.getContext().getTheme()));
            // These lookups sit inside the loop, so they run once per winner. If there are no
            // winners the confirm button stays visible.
            activity.findViewById(R.id.confirmRound).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.current_game_gameOverText).setVisibility(View.VISIBLE);
        }

        for(ViewHolder holder : allHolders) { //Is used to play the flyin animation of each row
            Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.flyin);
            holder.itemView.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * Caches the row's views, plus the Player_In_Game ID that the click listener reads when it is
     * clicked.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView scoreToAdd, plusScoreToAdd; //scoreToAdd shows the points to add | plusScoreToAdd is the '+' symbol
        public TextView playerScore; //Score of player.
        public TextView playerName; //Name of the player.
        public int player_in_gameID = 0; //ID from Player_In_Game

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.scoreToAdd = itemView.findViewById(R.id.scoreToAdd);
            this.plusScoreToAdd = itemView.findViewById(R.id.scoreToAddPlus);
            this.playerScore = itemView.findViewById(R.id.currentGamePlayerScore);
            this.playerName = itemView.findViewById(R.id.currentGamePlayerName);
        }
    }
}
