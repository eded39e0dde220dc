/*
 * Holds one game's stored values: id, date, score limit, round number, game type and
 * turn-direction rotation. The constructor sets every field, and only the rotation has a setter,
 * which the current-game screen uses to switch between 0 and 180 degrees.
 */
package si.mivavel.uno_counter.objects;

import java.util.Date;

import si.mivavel.uno_counter.game_types.GameType;

public class Game {
    private int id;
    private Date date;
    private int maxScore, roundNumber;
    private GameType gameType;
    private float rotation;

    public Game(int id, Date date, int maxScore, int roundNumber, GameType gameType, float rotation) {
        this.id = id;
        this.date = date;
        this.maxScore = maxScore;
        this.roundNumber = roundNumber;
        this.gameType = gameType;
        this.rotation = rotation;
    }



    public Date getDate() {
        return date;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getId() {
        return id;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public GameType getGameType() {
        return gameType;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
