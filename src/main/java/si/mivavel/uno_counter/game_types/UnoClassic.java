package si.mivavel.uno_counter.game_types;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;

/**
 * Highest-score-wins rule set; UnoFlip reuses all of it apart from navigation.
 */
public class UnoClassic implements GameSkeleton {

    final static GameType gameType = GameType.CLASSIC;

    @Override
    public GameType getGameType() {
        return gameType;
    }

    @Override
    public int addPlayerToWinner(int score, int biggestScoreTemp, ArrayList<RecyclerView.ViewHolder> playersWithBiggestScore, RecyclerView.ViewHolder player) {
        // Strict greater-than, so ties keep the player already recorded.
        if(score > biggestScoreTemp){
            playersWithBiggestScore.clear();
            playersWithBiggestScore.add(player);
            biggestScoreTemp = score;
        }
        return biggestScoreTemp;
    }

    @Override
    public void setBestAndWorst(String value1, String value2, Resources res, View view) {
        String bestString  = res.getString(R.string.best)+value2;
        TextView bestPlayer = view.findViewById(R.id.statistics_details_best_player);
        bestPlayer.setText(bestString);
        String worstString  = res.getString(R.string.worst)+value1;
        TextView worstPlayer = view.findViewById(R.id.statistics_details_worst_player);
        worstPlayer.setText(worstString);
    }

    @Override
    public boolean checkStatus(int status,int currentScore, int maxScore) {
        // The player still counts while status differs from maxScore; currentScore is not used.
        return status != maxScore;
    }

    @Override
    public int getLowestScore(){
        // Seed for the maximum search, so the first real score always replaces it.
        return Integer.MIN_VALUE;
    }

    @Override
    public int getPathFromCurrentGameToFragment() {
        return R.id.action_nav_home_to_nav_add_points_uno_classic_to_player;
    }
}
