/*
 * Contract implemented by Enka and UnoClassic, and through UnoClassic by UnoFlip. Each one
 * supplies its own winner comparison, starting best score, best and worst labelling, round check
 * and navigation action.
 */
package si.mivavel.uno_counter.game_types;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public interface GameSkeleton {

    GameType getGameType();

    int addPlayerToWinner(int score, int bestScore, ArrayList<RecyclerView.ViewHolder> winners, RecyclerView.ViewHolder player);

    void setBestAndWorst(String lowestScorer, String highestScorer, Resources res, View view);

    boolean checkStatus(int playersWithoutPoints, int playersWithZero, int playerCount);

    int getStartingBestScore();

    int getPathFromCurrentGameToFragment();

}
