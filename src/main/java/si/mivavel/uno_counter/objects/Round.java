/*
 * Holds one recorded round: its id, round number, owning game id, date and players. The list given
 * to the constructor is kept as the same reference and returned unchanged by getPlayers, so
 * changes made through either side are shared.
 */
package si.mivavel.uno_counter.objects;

import java.util.ArrayList;
import java.util.Date;

public class Round {
    private int id;
    private int roundNumber;
    private int id_game;
    private ArrayList<Player> players;
    private Date date;

    public Round(int id, int roundNumber, int id_game, ArrayList<Player> players, Date date) {
        this.id = id;
        this.roundNumber = roundNumber;
        this.id_game = id_game;
        this.players = players;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public int getId_game() {
        return id_game;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public Date getDate() {
        return date;
    }
}
