package si.mivavel.uno_counter.game_types;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import si.mivavel.uno_counter.R;

/**
 * Enka is the lowest-score-wins rule set, the inverse of UnoClassic.
 */
public class Enka implements GameSkeleton{

    final static GameType gameType = GameType.ENKA;

    @Override
    public GameType getGameType() {
        return gameType;
    }

    @Override
    public int addPlayerToWinner(int score, int biggestScoreTemp, ArrayList<RecyclerView.ViewHolder> playersWithBiggestScore, RecyclerView.ViewHolder player) {
        // Strict less-than, so a tie with the current best keeps the earlier holder and does not
        // add the tied player.
        if(score < biggestScoreTemp){
            playersWithBiggestScore.clear();
            playersWithBiggestScore.add(player);
            biggestScoreTemp = score;
        }
        return biggestScoreTemp;
    }

    @Override
    public void setBestAndWorst(String value1, String value2, Resources res, View view) {
        String bestString  = res.getString(R.string.best)+value1;
        TextView bestPlayer = view.findViewById(R.id.statistics_details_best_player);
        bestPlayer.setText(bestString);
        String worstString  = res.getString(R.string.worst)+value2;
        TextView worstPlayer = view.findViewById(R.id.statistics_details_worst_player);
        worstPlayer.setText(worstString);
    }

    @Override
    public boolean checkStatus(int status,int currentScore, int maxScore) {
        // Status 1 always passes; status 0 passes only once the player has a positive score; any
        // other status fails, and maxScore is ignored.
        return status == 1 ? true : (status == 0 && currentScore > 0);
    }

    @Override
    public int getLowestScore(){
        // Starting value for the minimum search in addPlayerToWinner, so any real score replaces
        // it.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getPathFromCurrentGameToFragment() {
        return R.id.action_nav_home_to_nav_add_points_to_player;
    }
}
