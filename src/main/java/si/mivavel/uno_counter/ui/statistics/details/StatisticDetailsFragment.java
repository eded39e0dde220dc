/*
 * Builds the detail page for one game whose id arrives in the fragment arguments. It loads the
 * game and its rounds from DBHelper, then walks each player of the first round through every
 * round. That walk collects chart points and running figures: round durations, the highest score,
 * the last-round leader and trailer, the biggest one-round gain and per-round scores for
 * averaging. After the chart data is set, these figures fill the text views, and handleLegend
 * reads the chart's legend entries to build a two-column custom legend. With no rounds, only the
 * status and game type are filled.
 */
package si.mivavel.uno_counter.ui.statistics.details;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.Utils;
import si.mivavel.uno_counter.database.DBHelper;
import si.mivavel.uno_counter.formaters.DateFormat;
import si.mivavel.uno_counter.formaters.FloatFormat;
import si.mivavel.uno_counter.formaters.StringFormat;
import si.mivavel.uno_counter.game_types.GameTypeUtils;
import si.mivavel.uno_counter.graph.StatisticLineCart;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.objects.Player;
import si.mivavel.uno_counter.objects.Round;

public class StatisticDetailsFragment extends Fragment {


    /**
     * The framework needs an empty public constructor to recreate the fragment, so the game id
     * must come through the arguments.
     */
    public StatisticDetailsFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_statistics_details, container, false);

        // getArguments must not be null here; Bundle.getInt gives 0 when the key is missing.
        int gameID = getArguments().getInt("gameID");

        DBHelper dbHelper = new DBHelper(getContext());
        Game game = dbHelper.getGameById(gameID);

        ArrayList<Round> rounds = dbHelper.getAllRoundsInGame(gameID);

        StatisticLineCart statisticLineCart = new StatisticLineCart(root.findViewById(R.id.statistics_details_chart), root);
        // The chart text uses the colour from the theme's textColor attribute.
        statisticLineCart.setTextColor(Utils.getColorFromTheme(getContext(), android.R.attr.textColor).data);
        //Defining
        // The lowest final score starts at the game's max score, so any lower final score replaces it.
        int lowestLastRoundScore = game.getMaxScore();
        // One value is added per player per round inside the player loop, so the list ends with
        // players × rounds entries.
        ArrayList<Float> totalPlayerAverages = new ArrayList<>();
        // Starts at 0, so any positive gap replaces it.
        long longestRound = 0;
        // Starts at the current epoch milliseconds, far larger than any gap between round dates,
        // so the first measured gap replaces it.
        long shortestRound = new Date().getTime();
        // With no rounds there is nothing to chart or average, so only the ongoing status and the
        // game type are set and the other views keep their layout contents.
        if (rounds.size() == 0) {
            //If none rounds started yet
            TextView gameTypeTextView = root.findViewById(R.id.gameTypeTextView);

            String status = getResources().getString(R.string.statistics_details_status_ONGOING);
            TextView statisticsDetailsStatus = root.findViewById(R.id.statistics_details_status);
            statisticsDetailsStatus.setText(status);

            gameTypeTextView.setText(StringFormat.changeToFirstCapital(game.getGameType().toString()));

            return root;
        }


        String roundText = getString(R.string.number_of_rounds) + " " + rounds.size();

        // Only players listed in the first round get a chart line and take part in the statistics;
        // a player missing from it is never visited by the loops below.
        ArrayList<Player> players = rounds.get(0).getPlayers();
        // Fifteen line colours, used in player order.
        int[] colors = {
                Color.rgb(238, 229, 233),
                Color.rgb(154, 153, 140),
                Color.rgb(252, 202, 70),
                Color.rgb(41, 82, 74),
                Color.rgb(119, 51, 68),
                Color.rgb(92, 149, 255),
                Color.rgb(35, 61, 77),
                Color.rgb(148, 157, 106),
                Color.rgb(236, 11, 67),
                Color.rgb(72, 48, 77),
                Color.rgb(132, 220, 198),
                Color.rgb(247, 174, 248),
                Color.rgb(234, 172, 139),
                Color.rgb(206, 255, 26),
                Color.rgb(232, 137, 197)
        };


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        int highestSetScore = 0;
        int highestLastRoundScore = 0;
        // Ids of the players with the highest and lowest last-round scores; they are turned into
        // names for the positions section.
        int lowestScorerId = 0;
        int highestScorerId = 0;

        int finalScoresTotal = 0;

        int colorCount = colors.length;

        // Name and size of the largest gain in one round; in round one, the whole score counts as
        // that round's gain.
        String playerWhoGotBiggestNumberOfPoints = "";
        int biggestNumberOfPoints = 0;
        int colorIndex = 0;
        for (Player currentPlayer : players) {

            ArrayList<Entry> entries = new ArrayList<Entry>();

            for (int j = 0; j < rounds.size(); j++) {

                Round currentRound = rounds.get(j);

                //summing scores and obtaining how much players took part in game
                float roundTotalScore = 0;
                float roundParticipants = 0;


                //Search for the player's score in this round
                for (int i = 0; i < currentRound.getPlayers().size(); i++) {
                    // Players are matched by id; on a match, every statistic for this player and
                    // round is updated and the search stops.
                    if (currentRound.getPlayers().get(i).getId() == currentPlayer.getId()) {

                        long timeDifference;
                        // The first round is measured from the game's start date and each later
                        // round from the previous round's date. This runs once per matched player,
                        // so the same gap is compared several times, which leaves the min and max
                        // the same. Example: a game at 10:00:00 with rounds at 10:05:00 and
                        // 10:12:30 gives gaps of 5 min and 7 min 30 s.
                        if (j == 0) {
                            long gameStartTime = game.getDate().getTime();
                            long roundTime = currentRound.getDate().getTime();

                            timeDifference = roundTime - gameStartTime;

                            if (timeDifference < shortestRound) {
                                shortestRound = timeDifference;
                            }
                            if (timeDifference > longestRound) {
                                longestRound = timeDifference;
                            }


                        } else {
                            long previousRoundTime = rounds.get(j - 1).getDate().getTime();
                            long roundTime = currentRound.getDate().getTime();

                            timeDifference = roundTime - previousRoundTime;

                            if (timeDifference < shortestRound) {
                                shortestRound = timeDifference;
                            }
                            if (timeDifference > longestRound) {
                                longestRound = timeDifference;
                            }
                        }


                        //If player has 0 score, he must not take part in game, for statistics to be correctly collected
                        if (currentRound.getPlayers().get(i).getScore() != 0) {
                            roundTotalScore += currentRound.getPlayers().get(i).getScore();
                            roundParticipants++;
                        }

                        //Getting sum of points
                        if (j == rounds.size() - 1) {
                            finalScoresTotal += currentRound.getPlayers().get(i).getScore();

                            //Getting position of player with highest number of points
                            if (currentRound.getPlayers().get(i).getScore() > highestLastRoundScore) {
                                highestLastRoundScore = currentRound.getPlayers().get(i).getScore();
                                highestScorerId = currentRound.getPlayers().get(i).getId();
                            }

                            //Getting position of player with worst number of points
                            if (currentRound.getPlayers().get(i).getScore() < lowestLastRoundScore) {
                                lowestLastRoundScore = currentRound.getPlayers().get(i).getScore();
                                lowestScorerId = currentRound.getPlayers().get(i).getId();
                            }
                        }

                        //Saving Player highest points
                        if (j == 0) {
                            if (currentRound.getPlayers().get(i).getScore() > biggestNumberOfPoints) {
                                playerWhoGotBiggestNumberOfPoints = currentRound.getPlayers().get(i).getName();
                                biggestNumberOfPoints = currentRound.getPlayers().get(i).getScore();
                            }
                        } else {
                            //Calculating biggest gain of points in 1 round
                            if (currentRound.getPlayers().get(i).getScore() - rounds.get(j - 1).getPlayers().get(i).getScore() > biggestNumberOfPoints) {
                                // The gain is this score minus the score at the same list index in
                                // the previous round, so both rounds must list players in the same
                                // order; 120 after 80 gives a gain of 40.
                                biggestNumberOfPoints = currentRound.getPlayers().get(i).getScore() - rounds.get(j - 1).getPlayers().get(i).getScore();
                                playerWhoGotBiggestNumberOfPoints = currentRound.getPlayers().get(i).getName();
                            }

                        }

                        // Highest score of any player in any round; it sets the top of the y-axis
                        // and decides the finished status.
                        if (currentRound.getPlayers().get(i).getScore() > highestSetScore) {
                            highestSetScore = currentRound.getPlayers().get(i).getScore();
                        }

                        // x is the round number counted from 1, and y is the player's score in
                        // that round.
                        Entry entry = new Entry(j + 1, currentRound.getPlayers().get(i).getScore());

                        entries.add(entry);
                        // Only the first entry with a matching id is used.
                        break;
                    }

                }
                // When no non-zero score was found, the divisor becomes 1, so the recorded value
                // is 0 instead of the NaN that 0f / 0f would give.
                if (roundParticipants == 0) roundParticipants++;

                // Only this player's score was added above, so each value is that player's score
                // in this round, or 0 if it was zero or the player was missing.
                totalPlayerAverages.add(roundTotalScore / roundParticipants);
            }

            // The player's name becomes this line's legend label, which handleLegend reads back
            // later.
            LineDataSet lineDataSet = new LineDataSet(entries, currentPlayer.getName());


            //If there are more players than colors, the colors repeat
            int colorPosition = colorIndex;
            // Same as colorIndex % colorCount; with 15 colors, player 16 reuses the first.
            for (; colorPosition >= colorCount; colorPosition -= colorCount) {
            }
            lineDataSet.setLineWidth(3);
            lineDataSet.setColor(colors[colorPosition]);
            lineDataSet.setDrawCircles(false);

            //Creating charts lines and giving them different colors
            dataSets.add(lineDataSet);


            //For color of player
            colorIndex++;
        }

        //Drawing line chart
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextColor(Utils.getColorFromTheme(getContext(), android.R.attr.textColor).data);
        lineData.setValueTextSize(12f);
        lineData.setDrawValues(false);
        // setData makes the chart compute its legend, so the legend has entries by the time
        // handleLegend reads them.
        statisticLineCart.getChart().setData(lineData);


        TextView gameTypeTextView = root.findViewById(R.id.gameTypeTextView);

        gameTypeTextView.setText(StringFormat.changeToFirstCapital(game.getGameType().toString()));

        // The label count is the round count minus one, thinned for long games. Example: 25 gives
        // 24, divided by 4 to 6; 13 gives 12, halved to 6; 9 gives 8, unchanged.
        int labelCount = game.getRoundNumber() - 1;
        if (labelCount > 20) {
            labelCount /= 4;
        } else if (labelCount > 10) {
            labelCount /= 2;
        }

        statisticLineCart.setLabelCount(labelCount, 7);

        // The x-axis ends at the round count. The y-axis adds about 5% headroom by integer
        // division: 500 gives 500 / 20 + 500 = 525, while scores under 20 get no headroom.
        statisticLineCart.setAxisMaximum(game.getRoundNumber(), (highestSetScore / 20) + highestSetScore);

        //round text
        TextView statistics_details_number_of_rounds = root.findViewById(R.id.statistics_details_number_of_rounds);
        statistics_details_number_of_rounds.setText(roundText);

        String status = getResources().getString(R.string.statistics_details_status_ONGOING);
        // The game counts as finished once any recorded score reaches the max score; for example,
        // max 500 and a score of 512.
        if (game.getMaxScore() <= highestSetScore) {
            //If game has finished
            status = getResources().getString(R.string.statistics_details_status_FINISHED);

        }
        TextView statisticsDetailsStatus = root.findViewById(R.id.statistics_details_status);

        statisticsDetailsStatus.setText(status);


        //--------------------------------------------------------------------
        //POSITIONS DATA:

        //Each game type fills in the best and worst player itself
        GameTypeUtils.getSelectedGameType(game.getGameType()).setBestAndWorst(dbHelper.getPlayerById(lowestScorerId).getName(),
                dbHelper.getPlayerById(highestScorerId).getName(), getResources(), root);


        //Setting Maximum Score that statistics show
        String maximumScore = getResources().getString(R.string.maximum_score) + " " + game.getMaxScore();

        TextView statistic_details_maximum_score = root.findViewById(R.id.statistic_details_maximum_score);

        statistic_details_maximum_score.setText(maximumScore);


        //Setting average score: All scores / number of players who played this game
        String averageSum = getResources().getString(R.string.average_score) + " " + FloatFormat.formatToTwoDecimals((float) finalScoresTotal / players.size());

        // The average above is the sum of last-round scores divided by the first round's player
        // count; finals of 100, 200 and 300 give 600 / 3 = 200.00.
        TextView statistic_details_average_score = root.findViewById(R.id.statistic_details_average_score);
        statistic_details_average_score.setText(averageSum);


        //getting the mean of the per-round averages of all players
        float averageScore = 0f;
        // One value per player per round is summed; with 2 players and 3 rounds, six values are
        // averaged.
        for (int i = 0; i < totalPlayerAverages.size(); i++) {
            averageScore += totalPlayerAverages.get(i);
        }
        averageScore = averageScore / totalPlayerAverages.size();

        //Setting average score per round for all players.
        String averageScoreText = getResources().getString(R.string.average_score_per_round) + " " + FloatFormat.formatToTwoDecimals(averageScore);

        TextView statistic_details_average_score_per_round = root.findViewById(R.id.statistic_details_average_score_per_round);

        statistic_details_average_score_per_round.setText(averageScoreText);


        //Longest round duration
        String longestRoundString = getResources().getString(R.string.longest_round) + " " + DateFormat.hoursMinutesAndSecondsFromLong(longestRound);
        // Durations are millisecond differences between round dates, which DateFormat turns into
        // hours, minutes and seconds.
        TextView statistic_details_longest_round = root.findViewById(R.id.statistic_details_longest_round);
        statistic_details_longest_round.setText(longestRoundString);

        //Shortest Round duration
        String shortestRoundString = getResources().getString(R.string.shortest_round) + " " + DateFormat.hoursMinutesAndSecondsFromLong(shortestRound);
        TextView statistic_details_shortest_round = root.findViewById(R.id.statistic_details_shortest_round);
        statistic_details_shortest_round.setText(shortestRoundString);


        //Person that gained most points in one round
        String biggestScoreInOneRound = playerWhoGotBiggestNumberOfPoints + ", " + biggestNumberOfPoints;
        // Shows the name, a comma and the points; with no positive gain the name is empty and the
        // number is 0.
        TextView statistic_details_biggest_score_in_one_round_data = root.findViewById(R.id.statistic_details_biggest_score_in_one_round_data);
        statistic_details_biggest_score_in_one_round_data.setText(biggestScoreInOneRound);

        //Custom Legend
        handleLegend(statisticLineCart, root);


        return root;
    }


    //Legend
    public void handleLegend(StatisticLineCart chart, View root) {

        //Getting position for legend
        LinearLayout linearLayout = root.findViewById(R.id.statistics_details_legend_linearLayout);
        // All legend rows go into one vertical column, which is added to the legend container
        // after the loop.
        LinearLayout column = new LinearLayout(root.getContext());
        column.setOrientation(LinearLayout.VERTICAL);

        //The built-in legend is disabled; its entries are only read to build a custom legend with two entries per row
        LineChart lineChart = chart.getChart();
        lineChart.getLegend().setEnabled(false);
        lineChart.getLegend().setWordWrapEnabled(true);
        // One entry per data set in player order, each holding the line colour and the player's
        // name.
        LegendEntry[] legendEntries = lineChart.getLegend().getEntries();

        // The index moves by two, once at the end of the body and once in the loop header, so row
        // k shows entries 2k and 2k+1; 5 players give rows (0,1), (2,3) and (4).
        for (int i = 0; i < legendEntries.length; i++) {
            //For rows
            View v = getLayoutInflater().inflate(R.layout.statistics_details_legend_row, linearLayout, false);

            TextView t = v.findViewById(R.id.statistics_details_legend_text);
            View view = v.findViewById(R.id.view);
            // The cast requires the colour view's background to be a GradientDrawable; setColor
            // then fills that shape with the entry's colour.
            GradientDrawable background = (GradientDrawable) view.getBackground();
            background.setColor(legendEntries[i].formColor);

            t.setText(legendEntries[i].label);

            // When the count is odd, the last row's second slot gets the theme's primary colour
            // and keeps the text from its layout.
            if (i + 1 < legendEntries.length) {
                TextView t2 = v.findViewById(R.id.statistics_details_legend_text2);
                View view2 = v.findViewById(R.id.view2);
                GradientDrawable background2 = (GradientDrawable) view2.getBackground();
                background2.setColor(legendEntries[i + 1].formColor);

                t2.setText(legendEntries[i + 1].label);
            } else {
                View view2 = v.findViewById(R.id.view2);
                GradientDrawable background2 = (GradientDrawable) view2.getBackground();
                background2.setColor(Utils.getColorFromTheme(this.getContext(), R.attr.colorPrimary).data);
            }

            column.addView(v);
            i++;
        }
        linearLayout.addView(column);
    }

}
