/*
 * Implements GameSkeleton for ENKA, where a lower score is better. The best score starts at
 * Integer.MAX_VALUE, a strictly lower score replaces the winners list, and the lowest scorer is
 * labelled best.
 */
package si.mivavel.uno_counter.game_types;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;

public class Enka implements GameSkeleton{

    final static GameType gameType = GameType.ENKA;

    @Override
    public GameType getGameType() {
        return gameType;
    }

    @Override
    public int addPlayerToWinner(int score, int bestScore, ArrayList<RecyclerView.ViewHolder> winners, RecyclerView.ViewHolder player) {
        if(score < bestScore){
            winners.clear();
            winners.add(player);
            bestScore = score;
        }
        return bestScore;
    }

    @Override
    public void setBestAndWorst(String lowestScorer, String highestScorer, Resources res, View view) {
        String bestString  = res.getString(R.string.best)+lowestScorer;
        TextView bestPlayer = view.findViewById(R.id.statistics_details_best_player);
        bestPlayer.setText(bestString);
        String worstString  = res.getString(R.string.worst)+highestScorer;
        TextView worstPlayer = view.findViewById(R.id.statistics_details_worst_player);
        worstPlayer.setText(worstString);
    }

    @Override
    public boolean checkStatus(int playersWithoutPoints, int playersWithZero, int playerCount) {
        // Passes when exactly one player has no points yet, or when every player has points and at
        // least one of them is 0; playerCount is not used.
        return playersWithoutPoints == 1 ? true : (playersWithoutPoints == 0 && playersWithZero > 0);
    }

    @Override
    public int getStartingBestScore(){
        return Integer.MAX_VALUE;
    }

    @Override
    public int getPathFromCurrentGameToFragment() {
        return R.id.action_nav_home_to_nav_add_points_to_player;
    }
}
