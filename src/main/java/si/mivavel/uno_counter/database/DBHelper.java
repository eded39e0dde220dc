/*
 * Keeps a score counter's players, games, the players entered in each game, per-round scores and
 * pending points in a local SQLite database, and turns rows into Player, Game, Player_In_Game and
 * Round objects. Most public methods open the database through the helper, run one query or write,
 * and close it before returning. Several build their result from other methods here:
 * getAllRoundsInGame goes through getGameById, getAllPlayersInGameByGameId and getRound. A game
 * starts with insertNewGame, which writes the Games row and then one Player_In_Game row per
 * player. Rounds are stored with insertRound and counted in Games.roundNumber by
 * increaseGameRoundByOne.
 */
package si.mivavel.uno_counter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;

import si.mivavel.uno_counter.game_types.GameType;
import si.mivavel.uno_counter.objects.Game;
import si.mivavel.uno_counter.objects.Player;
import si.mivavel.uno_counter.objects.Player_In_Game;
import si.mivavel.uno_counter.objects.Round;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper opens or creates the database file by this name, so changing it starts a
     * new, empty database and leaves the old file unread.
     */
    public static final String DATABASE_NAME = "uno_counterDB";

    public DBHelper(Context context) {
        // Schema version 5; when a stored database has a lower version, SQLiteOpenHelper passes
        // that version to onUpgrade, so raising this number needs a matching branch there.
        super(context, DATABASE_NAME, null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The tables declare no foreign keys; id_game, id_player and id_player_in_game are plain
        // integers, and only the methods below keep them pointing at existing rows.
        sqLiteDatabase.execSQL("create table Players (id integer primary key, name text)"); //Vsi igralci s podatki
        sqLiteDatabase.execSQL("create table Games (id integer primary key, date text, maxScore integer, roundNumber integer, game_type text, rotated real)"); //Vse igre s podatki
        sqLiteDatabase.execSQL("create table Player_In_Game(id integer primary key, id_game integer, id_player integer, score integer)");//Vsi igralci v določenih igrah s podatki
        // Holds one row per player per round; getRound matches id_player here against the
        // Player_In_Game ids it is given, not against Players ids.
        sqLiteDatabase.execSQL("create table Round(id integer primary key, roundNumber integer, id_game integer, id_player integer, score integer, date text)");//Vsi rounds posameznega igralca s podatki
        // Holds pending points for each Player_In_Game id; insertPointsToAdd overwrites an
        // existing row instead of adding another.
        sqLiteDatabase.execSQL("create table Points_To_Add(id integer primary key, id_player_in_game integer, score integer)"); //Rezultati ki še čakajo na dodajanje k igralčevem scoru
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // A version 1 database is dropped and rebuilt, which deletes all stored data. The new
        // schema already has game_type and rotated, and the later branches skip version 1.
        if(oldVersion == 1) {
            sqLiteDatabase.execSQL("drop table if exists Players");
            sqLiteDatabase.execSQL("drop table if exists Games");
            sqLiteDatabase.execSQL("drop table if exists Player_In_Game");
            sqLiteDatabase.execSQL("drop table if exists Round");
            sqLiteDatabase.execSQL("drop table if exists Points_To_Add");
            onCreate(sqLiteDatabase);
        }
        // From version 2 or 3 both alters run; from version 4 only rotated is added.
        if(oldVersion==2 || oldVersion == 3) {
            // Old rows get 'ENKA', which getGameById passes to GameType.valueOf, so it must stay
            // the name of a GameType constant.
            sqLiteDatabase.execSQL("alter table Games add game_type text default 'ENKA'");
        }
        // Versions 2 to 4 did not have rotated, which getGameById reads.
        if(oldVersion>=2 && oldVersion<=4) {
            sqLiteDatabase.execSQL("alter table Games add rotated real default 0.0");
        }
    }

    /**
     * Names are not checked, so inserting the same name twice gives two players with different
     * ids.
     */
    public void insertPlayer(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name",name);
        db.insert("Players",null,values);
        db.close();
    }

    public ArrayList<Player> getAllPlayers() {
        ArrayList<Player> players = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select id,name from Players",null);

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing and an empty list is returned.
        for(c.moveToFirst();!c.isAfterLast();c.moveToNext()) {
            players.add(new Player(c.getInt(c.getColumnIndex("id")),c.getString(c.getColumnIndex("name"))));
        }
        c.close();
        db.close();
        return players;
    }

    public Player getPlayerById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns null only when an IllegalArgumentException is raised inside the try. The finally
        // block closes the database on every path, including the return inside the try.
        try{
            Cursor c = db.rawQuery("select name from Players where id = ?",new String[]{Integer.toString(id)});
            c.moveToFirst();
            Player player = new Player(id,c.getString(c.getColumnIndex("name")));
            c.close();
            return player;
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return null;
    }

    public Player getLastInsertedPlayer() {
        SQLiteDatabase db = this.getReadableDatabase();
        // SQLite takes the bare name column from the row holding the maximum id, so the id and
        // name belong to the same player. On an empty table the query still returns one row, with
        // a NULL id and name.
        Cursor c = db.rawQuery("select MAX(id) as id, name from Players",new String[]{}); //Tisti z najvecjim ID-jem
        c.moveToFirst();
        Player player = new Player(c.getInt(c.getColumnIndex("id")),c.getString(c.getColumnIndex("name")));
        c.close();
        db.close();
        return player;
    }


    /**
     * The new id is read back as MAX(id). An integer primary key without AUTOINCREMENT gives a new
     * row a higher id than any existing row, so this is the row just inserted. rotated is left
     * NULL, which getGameById reads as 0.
     */
    private int insertGame(Date date, int maxScore, GameType gameType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The date is stored in Date.toString form, which getGameById parses back with the
        // Date(String) constructor.
        values.put("date",date.toString());
        values.put("maxScore",maxScore);
        values.put("roundNumber",0);
        values.put("game_type",gameType.toString());
        db.insert("Games",null,values);

        db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select MAX(id) as id from Games",null);
        c.moveToFirst();
        int gameId = c.getInt(c.getColumnIndex("id"));
        c.close();
        db.close();
        return gameId;
    }

    /**
     * Each entry starts at score 0; updatePIGScoreByPIGId later adds round points to it.
     */
    public void insertPlayersInGame(int gameId, int playerID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_game",gameId);
        values.put("id_player",playerID);
        values.put("score",0);
        db.insert("Player_In_Game",null,values);
        db.close();
    }

    public ArrayList<Game> getAllGames() {
        ArrayList<Game> allGames = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by id descending returns the newest games first. Only ids are collected here;
        // each Game is then loaded by getGameById.
        Cursor c = db.rawQuery("select id from Games order by id desc;",null);
        c.moveToFirst();
        ArrayList<Integer> gameIDs = new ArrayList<>();

        for(;!c.isAfterLast();c.moveToNext()) {
            gameIDs.add(c.getInt(c.getColumnIndex("id")));
        }
        c.close();

        for (int i = 0; i < gameIDs.size(); i++) {
            allGames.add(getGameById(gameIDs.get(i)));
        }
        db.close();
        return allGames;
    }

    public Game getGameById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select date,maxScore,roundNumber,game_type,rotated from Games where id = ?",new String[]{Integer.toString(id)});
        c.moveToFirst();
        String dateString = c.getString(c.getColumnIndex("date"));
        int maxScore = c.getInt(c.getColumnIndex("maxScore"));
        int roundNumber = c.getInt(c.getColumnIndex("roundNumber"));
        // valueOf throws IllegalArgumentException for a stored name that is not a GameType
        // constant, and nothing here catches it.
        GameType type = GameType.valueOf(c.getString(c.getColumnIndex("game_type")));
        float rotate = c.getFloat(c.getColumnIndex("rotated"));
        c.close();
        Date date;
        try {
            // If the stored text cannot be parsed, the game is given the current time as its date.
            date = new Date(dateString);
        } catch (IllegalArgumentException e){
            date = new Date();
        }
        db.close();
        return new Game(id,date,maxScore,roundNumber,type, rotate);
    }

    /**
     * The Games row is written first because its id is stored in every Player_In_Game row. A
     * player id listed twice produces two entries for that player.
     */
    public int insertNewGame(int maxScore, int[] playerIds, GameType gameType) {
        int gameId = insertGame(new Date(), maxScore, gameType);
        for (int playerId : playerIds) {
            insertPlayersInGame(gameId, playerId);
        }
        return gameId;
    }

    private void removePlayerInGameByGameId(int gameId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Player_In_Game","id_game = ?",new String[]{Integer.toString(gameId)});
        db.close();
    }

    /**
     * Deletes the Games row and its Player_In_Game rows; Round and Points_To_Add rows for the game
     * are left unchanged.
     */
    public void removeGameById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Games","id = ?", new String[]{Integer.toString(id)});
        removePlayerInGameByGameId(id);
        db.close();
    }

    public ArrayList<Player_In_Game> getAllPlayersInGameByGameId(int id) {
        ArrayList<Player_In_Game> playersInGame = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select id, id_player, score from Player_In_Game where id_game = ?",new String[]{Integer.toString(id)});
        c.moveToFirst();

        ArrayList<Integer> pigIds = new ArrayList<>();
        ArrayList<Integer> scores = new ArrayList<>();
        ArrayList<Integer> playerIDs = new ArrayList<>();

        // Values are copied into lists so the cursor can be closed before getPlayerById runs once
        // per row. That player can be null when getPlayerById returns null.
        for(;!c.isAfterLast();c.moveToNext()) {
            pigIds.add(c.getInt(c.getColumnIndex("id")));
            scores.add(c.getInt(c.getColumnIndex("score")));
            playerIDs.add(c.getInt(c.getColumnIndex("id_player")));
        }
        c.close();

        for(int i = 0;i < playerIDs.size();i++) {
            playersInGame.add(new Player_In_Game(pigIds.get(i),id,getPlayerById(playerIDs.get(i)),scores.get(i)));
        }

        db.close();
        return playersInGame;
    }

    public Player_In_Game getPlayerInGameByPIGId(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Loads the name straight from Players rather than through getPlayerById.
        Cursor c = db.rawQuery("select id_game, id_player,score from Player_In_Game where id = ?",new String[]{Integer.toString(id)});
        c.moveToFirst();

        // This opens a second cursor and does not close the database, which getRound still reads
        // after this call. The id comes from the first cursor, so that cursor must have a row.
        Cursor nameCursor = this.getReadableDatabase().rawQuery("select name from Players where id = ?",new String[]{Integer.toString(c.getInt(c.getColumnIndex("id_player")))});
        nameCursor.moveToFirst();
        Player player = new Player(c.getInt(c.getColumnIndex("id_player")),nameCursor.getString(nameCursor.getColumnIndex("name")));
        Player_In_Game playerInGame = new Player_In_Game(id,c.getInt(c.getColumnIndex("id_game")),player, c.getInt(c.getColumnIndex("score")));
        nameCursor.close();
        c.close();
        return playerInGame;
    }

    /**
     * score is a change, not a total: a stored 40 plus a score of 15 writes 55 and returns 55.
     */
    public int updatePIGScoreByPIGId(int id, int score) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("select score from Player_In_Game where id = ?",new String[]{Integer.toString(id)});
        c.moveToFirst();

        int newScore = c.getInt(c.getColumnIndex("score"));
        c.close();
        newScore += score;
        ContentValues values = new ContentValues();

        values.put("score",newScore);

        db.update("Player_In_Game",values,"id = ?", new String[]{Integer.toString(id)});
        db.close();
        return newScore;
    }

    /**
     * A player is deleted only when no Player_In_Game row refers to them. Once removeGameById has
     * cleared a player's only game, this call returns true and deletes them.
     */
    public boolean removePlayerByID(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select id_game from Player_In_Game where id_player = ?",new String[]{Integer.toString(id)});
        if(c.getCount() == 0) { //Player ni nikjer vpisan, lahko ga odstranimo
            c.close();
            db.delete("Players","id = ?",new String[]{Integer.toString(id)});
            db.close();
            return true;
        }
        c.close();
        db.close();
        return false;
    }

    public void insertPointsToAdd(int score, int playerInGameId) {
        ContentValues values = new ContentValues();
        if(getPointsToAdd(playerInGameId) != -1) { //Točke za tega igralca že obstajajo v bazi, zato le posodobim obstoječe vrednosti
            SQLiteDatabase database = this.getWritableDatabase();
            values.put("score",score);
            // Replaces the pending value rather than adding to it, so writing 20 and then 5 leaves
            // 5.
            database.update("Points_To_Add",values,"id_player_in_game = ?",new String[]{Integer.toString(playerInGameId)});

            database.close();
        } else { //Insertam točke v bazo, ker tega igralca prej še ni bilo
            SQLiteDatabase db = this.getWritableDatabase();
            values.put("id_player_in_game",playerInGameId);
            values.put("score",score);
            db.insert("Points_To_Add",null,values);
            db.close();
        }

    }

    /**
     * Returns -1 when no row exists for the id. With several rows, the first one returned is used.
     */
    public int getPointsToAdd(int playerInGameId) {
        SQLiteDatabase database = this.getReadableDatabase();
        int score;
        Cursor c = database.rawQuery("select score from Points_To_Add where id_player_in_game = ?", new String[]{Integer.toString(playerInGameId)});
        if(c.getCount() > 0) { //Točke za tega igralca obstajajo v bazi (vrnem jih)
            c.moveToFirst();
            score = c.getInt(c.getColumnIndex("score"));
        } else { //Točke za tega igralca v bazi ne obstajajo (vrnem -1)
            score = -1;
        }
        c.close();
        database.close();
        return score;
    }

    public void deletePointsToAdd(int playerInGameId) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("Points_To_Add","id_player_in_game = ?", new String[]{Integer.toString(playerInGameId)});
        database.close();
    }

    /**
     * Storing a round also sets the game's rotated value to 0. The date is saved as epoch
     * milliseconds in text, unlike the Games date, and getRound reads it back with getLong.
     */
    public void insertRound(int roundNumber, int gameId, int playerId, int score, Date date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("roundNumber",roundNumber);
        values.put("id_game",gameId);
        values.put("id_player",playerId);
        values.put("score",score);
        values.put("date", Long.toString(date.getTime()));

        ContentValues rotation = new ContentValues();
        rotation.put("rotated", 0);
        db.update("Games",rotation,"id = ?", new String[]{Integer.toString(gameId)});

        db.insert("Round",null,values);
        db.close();
    }

    /**
     * Builds the round for each given Player_In_Game id in turn. If any id has no Round row for
     * this game and round number, it returns null and no partial Round is built.
     */
    public Round getRound(int gameId, int[] playerIds, int roundNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;

        ArrayList<Player> players = new ArrayList<>();
        Player p;
        Date date = null;
        int roundId = -1;

        for (int playerId : playerIds){
            p = getPlayerInGameByPIGId(playerId).getPlayer();
            c = db.rawQuery("select id, score, date from Round where id_game = ? and id_player = ? and roundNumber = ?",new String[]{Integer.toString(gameId),Integer.toString(playerId),Integer.toString(roundNumber)});
            if(c.getCount() < 1) {
                c.close();
                db.close();
                return null;
            }
            c.moveToFirst();
            for(;!c.isAfterLast();c.moveToNext()) {
                // With several matching rows, each overwrites the score, so the last row wins.
                p.setScore(c.getInt(c.getColumnIndex("score")));
                if(c.isLast()){
                    // roundId and date are overwritten for every player, so they come from the
                    // last player in playerIds. For example, rows 10 and 11 for two players give
                    // round id 11.
                    roundId = c.getInt(c.getColumnIndex("id"));
                    date = new Date(c.getLong(c.getColumnIndex("date")));
                }
            }
            c.close();
            players.add(p);
        }
        Round round = new Round(roundId, roundNumber, gameId, players, date);

        db.close();
        return round;
    }

    /**
     * Rounds 1 through the game's roundNumber are read, and round numbers where getRound returns
     * null are left out. With roundNumber 3 and round 2 missing for one player, the list holds
     * rounds 1 and 3.
     */
    public ArrayList<Round> getAllRoundsInGame(int gameId) {
        Game game = getGameById(gameId);
        ArrayList<Player_In_Game> playersInGame = getAllPlayersInGameByGameId(gameId);
        int[] playerInGameIds = new int[playersInGame.size()];
        for (int i=0;i<playerInGameIds.length;i++) {
            playerInGameIds[i] = playersInGame.get(i).getId();
        }

        ArrayList<Round> rounds = new ArrayList<>();
        Round round;
        for (int i=1; i <= game.getRoundNumber();i++) { // i=0 we ignore
            round = getRound(gameId,playerInGameIds,i);
            if(round != null) rounds.add(round);
        }

        return rounds;
    }

    /**
     * Reads the current count and writes it back plus one, so a game at round 4 is set to 5.
     */
    public void increaseGameRoundByOne(int gameID) {
        Game game = getGameById(gameID);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("roundNumber", game.getRoundNumber()+1);
        db.update("Games",values,"id = ?",new String[]{Integer.toString(gameID)});
        db.close();
    }

    /**
     * insertRound resets this value to 0 each time a round is saved.
     */
    public void setRotationOfTheGame(int gameID, float rotated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("rotated", rotated);
        db.update("Games",values,"id = ?",new String[]{Integer.toString(gameID)});
        db.close();
    }
}
