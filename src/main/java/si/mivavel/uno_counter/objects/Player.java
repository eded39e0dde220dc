/*
 * Represents a player with an id, name, score and a selection flag for picking players from a
 * list. The static helpers filter a list down to the checked players and collect their ids in list
 * order.
 */
package si.mivavel.uno_counter.objects;

import java.util.ArrayList;

public class Player {
    private int id;
    private String name;
    private boolean isChecked;
    private int score;

    public Player(int id, String name, int score) {
        this.name = name;
        this.isChecked = false;
        this.id = id;
        this.score = score;
    }

    /**
     * No score is passed here, so it keeps the int default of 0.
     */
    public Player(int id, String name) {
        this.id = id;
        this.name = name;
        this.isChecked = false;
    }

    /**
     * Uses -1 as the id because none is passed, and the score again defaults to 0.
     */
    public Player(String name) {
        this.name = name;
        this.isChecked = false;
        this.id = -1;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }
    public void setScore(int score){
        this.score=score;
    }
    public int getScore(){
        return score;
    }

    public static ArrayList<Player> getSelectedPlayers(ArrayList<Player> players) {
        ArrayList<Player> returnPlayers = new ArrayList<>();
        for (Player player: players) {
            if(player.isChecked()){
                returnPlayers.add(player);
            }
        }
        return returnPlayers;
    }

    /**
     * Builds on getSelectedPlayers, so the array has one slot per checked player in list order;
     * with nobody checked it is an empty array.
     */
    public static int[] getIdsOfSelectedPlayers(ArrayList<Player> players) {
        ArrayList<Player> returnPlayers = getSelectedPlayers(players);
        int[] result = new int[returnPlayers.size()];
        // Loop through the players and add their ids to the result array
        for (int i = 0; i < returnPlayers.size(); i++) {
            result[i] = returnPlayers.get(i).getId();
        }

        return result;
    }
}
