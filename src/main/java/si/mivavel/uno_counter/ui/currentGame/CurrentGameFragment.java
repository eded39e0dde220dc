/*
 * Shows the score table of the game last opened in MainActivity, lets the user confirm a round of
 * pending points, and flips the turn-direction arrow. On creation it redirects to the players,
 * new-game or load-game screen when data is missing. Otherwise it checks whether the game has
 * ended, builds the list, sets up the confirm button and, if play continues, animates the arrow.
 * Confirming writes scores and round rows through DBHelper, re-sorts the list, and reloads the
 * screen by navigating to itself.
 */
package si.mivavel.uno_counter.ui.currentGame;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import si.mivavel.uno_counter.MainActivity;
import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.game_types.GameSkeleton;
import si.mivavel.uno_counter.game_types.GameTypeUtils;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.objects.Player_In_Game;
import si.mivavel.uno_counter.rate_us.InAppReview;
import si.mivavel.uno_counter.ui.currentGame.recyclerView.CurrentGameRecyclerViewAdapter;

public class CurrentGameFragment extends Fragment {

    /**
     * Created anew in each onCreateView, and every handler below relies on it already being set.
     */
    DBHelper db = null;
    /**
     * Copied from currentGame only after the redirect checks pass; the helpers re-read the game
     * from the database by this id.
     */
    int gameId;

    private Game currentGame;
    /**
     * Static, so it counts confirmed rounds across every instance of this fragment for the life of
     * the process, not per game; it drives the review prompt.
     */
    public static int openedTimes = 0;

    public CurrentGameFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        db = new DBHelper(getContext());


        currentGame = ((MainActivity) getActivity()).getLastOpenedGame();

        // The checks run in this order, so with no players the user is sent to create players even
        // if no game exists. Each branch returns the empty layout without loading anything.
        if (db.getAllPlayers().size() == 0) {
            Toast.makeText(getContext(), getString(R.string.create_at_least_two_players), Toast.LENGTH_LONG).show();
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_nav_home_to_nav_players, null);
            return rootView;
        } else if (db.getAllGames().size() == 0) {
            Toast.makeText(getContext(), getString(R.string.create_a_game_first), Toast.LENGTH_LONG).show();
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_nav_home_to_nav_newGame,null);
            return rootView;
        }else if (currentGame == null) {
            Toast.makeText(getContext(), getString(R.string.select_a_game_first), Toast.LENGTH_LONG).show();
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_nav_home_to_nav_loadGame,null);
            return rootView;
        }

        gameId = currentGame.getId();
        // Set maximum score in TextView
        TextView maxScore = rootView.findViewById(R.id.maxScoreHome);
        maxScore.setText(getString(R.string.maximum_score) + " " + currentGame.getMaxScore() + "");

        // Runs before the list and arrow setup because both depend on whether the game has ended.
        boolean isEndGame=handleEndGame();
        CurrentGameRecyclerViewAdapter adapter = handleRecyclerView(rootView,isEndGame);
        handleFab(rootView,adapter);

        ImageView current_turn=rootView.findViewById(R.id.current_game_turn_direction);

        if(!isEndGame){
            spinCurrentDirectionX(rootView);
            handleCurrentDirectionClick(rootView);
            // Restores the stored flip of 0 or 180 degrees, so the arrow shows the saved direction
            // whenever the screen is rebuilt.
            current_turn.setRotationY(currentGame.getRotation());
        }else {
            // Once the game is over, the arrow is hidden and gets neither a spin nor a click
            // handler.
            current_turn.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }


    //<--------GET allPlayersInGameByGameId---------------------->

    public CurrentGameRecyclerViewAdapter handleRecyclerView(View rootView,boolean isEndGame) {
        RecyclerView recyclerView = rootView.findViewById(R.id.currentGameRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Re-reads the game from the database so the adapter receives its current stored state.
        Game game= db.getGameById(gameId);
        ArrayList<Player_In_Game> players_in_game=db.getAllPlayersInGameByGameId(game.getId());
        CurrentGameRecyclerViewAdapter adapter = new CurrentGameRecyclerViewAdapter(game, players_in_game, getActivity(),isEndGame);
        recyclerView.setAdapter(adapter);

        return adapter;
    }

    /**
     * Returns true as soon as any player's score reaches the limit: with a limit of 500, a score
     * of 500 or 512 ends the game. An empty player list returns false.
     */
    public boolean handleEndGame(){
        Game game= db.getGameById(gameId);
        ArrayList<Player_In_Game> players_in_game=db.getAllPlayersInGameByGameId(gameId);
        for (Player_In_Game playerInGame:players_in_game) {
            int score = playerInGame.getScore();
            if (score >= game.getMaxScore()) {
                return true;
            }
        }
        return false;
    }

    public void handleFab(View rootView, CurrentGameRecyclerViewAdapter adapter) {
        FloatingActionButton floatingActionButton=rootView.findViewById(R.id.confirmRound);
        // Hidden by default; it becomes visible only when the game type's checkStatus accepts the
        // counts gathered below.
        floatingActionButton.setVisibility(View.INVISIBLE);

        Game game= db.getGameById(gameId);
        ArrayList<Player_In_Game> players_in_game=db.getAllPlayersInGameByGameId(game.getId());
        int playersWithoutPoints=0;
        int playersWithZero=0;
        for (Player_In_Game pig:players_in_game) {
            // -1 from getPointsToAdd counts as no points and 0 as a zero entry; both feed the game
            // type's check.
            int pendingPoints=db.getPointsToAdd(pig.getId());
            if(pendingPoints==-1){
                playersWithoutPoints++;
            }else if(pendingPoints==0)
                playersWithZero++;
        }
        GameSkeleton gameType = GameTypeUtils.getSelectedGameType(game.getGameType());
        if(gameType.checkStatus(playersWithoutPoints,playersWithZero,players_in_game.size())){
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton.setOnClickListener(clickedView-> {
                // The round counter is raised first and the game re-read, so the round rows below
                // carry the new round number.
                db.increaseGameRoundByOne(game.getId());
                Game addedRoundGame=db.getGameById(gameId);
                 Date date= new Date();
                for (Player_In_Game pig : players_in_game) {
                    int points=0;
                    int pendingPoints=db.getPointsToAdd(pig.getId());
                    // A player with no pending entry gets 0 added but still receives a round row
                    // holding the unchanged score.
                    if(pendingPoints!=-1){
                        db.updatePIGScoreByPIGId(pig.getId(),pendingPoints);
                        // The adapter's list is replaced with a fresh read after each update, so
                        // it holds the new scores before sorting.
                        adapter.players_In_Game=db.getAllPlayersInGameByGameId(addedRoundGame.getId());
                        points=pendingPoints;
                    }
                    db.deletePointsToAdd(pig.getId());
                    // pig comes from the list read before the update, so its score is the old
                    // total; with 120 stored and 35 pending, the row records 155.
                    db.insertRound(addedRoundGame.getRoundNumber(),addedRoundGame.getId(),pig.getId(),
                            points+pig.getScore(),date);
                    currentGame.setRotation(0);
                    floatingActionButton.setVisibility(View.INVISIBLE);


                }
                // Sorts the highest score first, and on equal scores the lower id first; for
                // example, ids 3 and 7 both at 90 end up as 3, then 7.
                Collections.sort(adapter.players_In_Game, (o1, o2) -> {

                    int result = Integer.compare(o2.getScore(), o1.getScore());

                    // If the scores are equal, use the integer id as a tiebreaker
                    if (result == 0) {
                        result = Integer.compare(o1.getId(), o2.getId());
                    }
                    return result;
                });
                reloadFragment();

                // The count is raised before the check, so the prompt first appears on the sixth
                // confirmation in a process, unless alreadyRated is already set.
                openedTimes+=1;
                SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);

                //retrieve if application is rated-value
                boolean isRated = sharedPref.getBoolean("alreadyRated", false);
                if(openedTimes>5&&!isRated) {
                    InAppReview.showReviewWindow(getContext());
                }
            });

        }
    }



    public void reloadFragment() {

        // Follows the home-to-home action so the screen is built again, re-reading scores, pending
        // points and the end-of-game state.
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                .navigate(R.id.action_nav_home_self, null);
    }

    private void spinCurrentDirectionX(View view) {
        // Rotate the ImageView in a continuous loop
        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(view.findViewById(R.id.current_game_turn_direction),"rotation", 0f, 360f);
        rotateAnimation.setDuration(3600); // Duration of one full rotation in milliseconds
        rotateAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        // Set the interpolator to make the animation look smoother
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.start();
    }
    private void handleCurrentDirectionClick(View view) {
        ImageView current_turn=view.findViewById(R.id.current_game_turn_direction);

        current_turn.setOnClickListener(v -> {
            // Only an exact 0 or 180 toggles the arrow. While the 900 ms animation runs, rotationY
            // passes through values in between, so clicks during it do nothing.
            if(current_turn.getRotationY()==180f) {
                current_turn.animate()
                        .rotationY(0f) // Set the target angle
                        .setDuration(900);
                // The new angle is saved to the database and to the shared Game, so setRotationY
                // restores it on rebuild.
                db.setRotationOfTheGame(currentGame.getId(),0f);
                currentGame.setRotation(0f);


            }else if(current_turn.getRotationY()==0f) {
                // Start the animation
                current_turn.animate()
                        .rotationY(180f) // Set the target angle
                        .setDuration(900);
                db.setRotationOfTheGame(currentGame.getId(),180f);
                currentGame.setRotation(180f);
            }
        });
    }

}
