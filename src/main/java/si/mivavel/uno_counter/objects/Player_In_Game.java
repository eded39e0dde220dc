/*
 * Links a player to a game id together with that player's score in the game, and also serves as a
 * comparator.
 */
package si.mivavel.uno_counter.objects;

import java.util.Comparator;

public class Player_In_Game implements Comparator<Player_In_Game> {
    private int id, id_game;
    private Player player;
    private int score;
    public Player_In_Game(int id, int id_game, Player player, int score) {
        this.id = id;
        this.id_game = id_game;
        this.player = player;
        this.score = score;
    }

    public Player getPlayer() {
        return player;
    }

    public int getScore() {
        return score;
    }

    public int getId() {
        return id;
    }

    /**
     * Orders by score descending: a score of 80 sorts before 40, and equal scores return 0.
     */
    @Override
    public int compare(Player_In_Game lhs, Player_In_Game rhs) {
        return lhs.getScore() > rhs.getScore() ? -1 : (lhs.getScore() < rhs.getScore()) ? 1 : 0;
    }
}
