/*
 * GameSkeleton for CLASSIC, where a higher score is better. The best score starts at
 * Integer.MIN_VALUE, a strictly higher score replaces the winners, and the highest scorer is
 * labelled best. A round passes once any player has points, and UnoFlip inherits all of this.
 */
package si.mivavel.uno_counter.game_types;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;

public class UnoClassic implements GameSkeleton {

    /**
     * UnoFlip overrides getGameType instead of changing this static field.
     */
    final static GameType gameType = GameType.CLASSIC;

    @Override
    public GameType getGameType() {
        return gameType;
    }

    @Override
    public int addPlayerToWinner(int score, int bestScore, ArrayList<RecyclerView.ViewHolder> winners, RecyclerView.ViewHolder player) {
        if(score > bestScore){
            winners.clear();
            winners.add(player);
            bestScore = score;
        }
        return bestScore;
    }

    @Override
    public void setBestAndWorst(String lowestScorer, String highestScorer, Resources res, View view) {
        String bestString  = res.getString(R.string.best)+highestScorer;
        TextView bestPlayer = view.findViewById(R.id.statistics_details_best_player);
        bestPlayer.setText(bestString);
        String worstString  = res.getString(R.string.worst)+lowestScorer;
        TextView worstPlayer = view.findViewById(R.id.statistics_details_worst_player);
        worstPlayer.setText(worstString);
    }

    @Override
    public boolean checkStatus(int playersWithoutPoints, int playersWithZero, int playerCount) {
        // A round can be confirmed once at least one player has points; playersWithZero is not used.
        return playersWithoutPoints != playerCount;
    }

    @Override
    public int getStartingBestScore(){
        return Integer.MIN_VALUE;
    }

    @Override
    public int getPathFromCurrentGameToFragment() {
        return R.id.action_nav_home_to_nav_add_points_uno_classic_to_player;
    }
}
