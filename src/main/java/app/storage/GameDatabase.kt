/*
 * Stores players, games, per-game player scores, rounds and pending points in SQLite, and rebuilds
 * objects from those tables. The schema is created by onCreate and brought up to date by
 * onUpgrade. Game ids link Games to Player_In_Game rows, player ids link those rows to Players,
 * and a Player_In_Game id links to Points_To_Add. getGames reads the ids and loads each one
 * through getGame. getPlayersInGame loads its player rows and fetches each name through getPlayer.
 * Each instance method wraps its database in use, which closes it when the block ends.
 */
package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import enums.GameType
import model.Game
import model.Player
import model.PlayerInGame
import java.util.Date

class GameDatabase(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    companion object {
        /**
         * Runs two lookups on a database the caller supplies and does not close: first the
         * Player_In_Game row for the player id and score, then the Players row for the name. Both
         * rows are expected to exist.
         */
        fun loadPlayerInGame(database: SQLiteDatabase, playerInGameId: Int): PlayerInGame {
            // The cursor block returns a Pair, which is split into playerId and score here.
            val (playerId, score) = database.rawQuery(
                "select id_game, id_player,score from Player_In_Game where id = ?",
                arrayOf(playerInGameId.toString())
            ).use { cursor ->
                cursor.moveToFirst()
                val playerId =
                    cursor.getInt(cursor.getColumnIndexOrThrow("id_player"))
                val scoreObtained =
                    cursor.getInt(cursor.getColumnIndexOrThrow("score"))
                playerId to scoreObtained
            }

            val player = database.rawQuery(
                "select name from Players where id = ?",
                arrayOf(playerId.toString())
            ).use { cursor ->
                cursor.moveToFirst()
                val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                Player(playerId, name)
            }

            return PlayerInGame(
                playerInGameId,
                player,
                score
            )
        }
    }

    fun getPlayer(id: Int): Player? {
        // An unknown id, or an IllegalArgumentException from getColumnIndexOrThrow, gives null.
        try {
            // The returns inside these inline use blocks still close the cursor and the database,
            // because use closes in a finally step.
            readableDatabase.use { db ->
                db.rawQuery("select name from Players where id = ?", arrayOf(id.toString())).use {
                    if (!it.moveToFirst()) return null
                    return Player(id, it.getString(it.getColumnIndexOrThrow("name")))
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Gives -1 when Points_To_Add has no row for this id. Otherwise it gives the score of the
     * first row found.
     */
    fun getPointsToAdd(playerInGameId: Int): Int {
        readableDatabase.use { db ->
            db.rawQuery(
                "select score from Points_To_Add where id_player_in_game = ?",
                arrayOf(playerInGameId.toString())
            ).use { cursor ->
                if (cursor.count <= 0) return -1
                cursor.moveToFirst()
                return cursor.getInt(cursor.getColumnIndex("score"))
            }
        }
    }

    fun deleteGame(id: Int) {
        // Removes the Games row, then every Player_In_Game row with that id_game. Round and
        // Points_To_Add rows are not touched here.
        writableDatabase.use { db ->
            db.delete("Games", "id = ?", arrayOf(id.toString()))
            writableDatabase.use { innerDb ->
                innerDb.delete("Player_In_Game", "id_game = ?", arrayOf(id.toString()))
            }
        }
    }

    /**
     * Builds the full current schema, including game_type and rotated, so a fresh install needs no
     * upgrade step. Links between tables are plain integer columns with no declared constraints.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL("create table Players (id integer primary key, name text)")
        sqLiteDatabase.execSQL("create table Games (id integer primary key, date text, maxScore integer, roundNumber integer, game_type text, rotated real)")
        sqLiteDatabase.execSQL("create table Player_In_Game(id integer primary key, id_game integer, id_player integer, score integer)")
        sqLiteDatabase.execSQL("create table Round(id integer primary key, roundNumber integer, id_game integer, id_player integer, score integer, date text)")
        sqLiteDatabase.execSQL("create table Points_To_Add(id integer primary key, id_player_in_game integer, score integer)")
    }

    /**
     * An upgrade from 2 or 3 adds game_type and then rotated, one from 4 adds rotated, and only a
     * jump from 1 rebuilds every table through onCreate.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersionCode: Int, newVersionCode: Int) {
        // After onCreate rebuilds the tables, the later branches are skipped, because 1 is outside
        // 2..4.
        if (oldVersionCode == 1) {
            sqLiteDatabase.run {
                execSQL("drop table if exists Players")
                execSQL("drop table if exists Games")
                execSQL("drop table if exists Player_In_Game")
                execSQL("drop table if exists Round")
                execSQL("drop table if exists Points_To_Add")
                onCreate(this)
            }
        }
        if (oldVersionCode == 2 || oldVersionCode == 3) {
            // Existing rows get 'ENKA' here, and getGame later passes that value to
            // GameType.valueOf.
            sqLiteDatabase.execSQL("alter table Games add game_type text default 'ENKA'")
        }
        if (oldVersionCode in 2..4) {
            sqLiteDatabase.execSQL("alter table Games add rotated real default 0.0")
        }
    }

    /**
     * Lists every game with the highest id first, for example ids 7, 5, 2.
     */
    fun getGames(): ArrayList<Game> {
        val result = arrayListOf<Game>()
        val onGoingGames: List<Int>
        readableDatabase.use { db ->
            db.rawQuery("select id from Games order by id desc;", null).use { cursor ->
                cursor.run {
                    moveToFirst()
                    // Reads the current row and then advances the cursor. It returns null after
                    // the last row, which ends the sequence. With an empty cursor, isAfterLast is
                    // already true, so the list is empty.
                    onGoingGames = generateSequence {
                        if (isAfterLast) null else getInt(getColumnIndexOrThrow("id")).also { moveToNext() }
                    }.toList()
                }
                // getGame runs while this database is still open. The !! requires each listed id
                // to still resolve to a game.
                onGoingGames.forEach { result.add(getGame(it)!!) }
            }
        }

        return result
    }

    /**
     * Returns every player in the order the query yields, with no sort applied.
     */
    fun getPlayers(): ArrayList<Player> {
        val result = arrayListOf<Player>()
        readableDatabase.use { db ->
            db.rawQuery("select id,name from Players", null).use { cursor ->
                cursor.run {
                    moveToFirst()
                    while (!isAfterLast) {
                        // Each Player is built from the id and name of the current row before the
                        // cursor moves on.
                        result.add(Player(getInt(getColumnIndexOrThrow("id")), getString(getColumnIndexOrThrow("name"))))
                        moveToNext()
                    }
                }
            }
        }
        return result
    }


    fun getPlayersInGame(gameId: Int): ArrayList<PlayerInGame> {
        val result = arrayListOf<PlayerInGame>()
        readableDatabase.use { db ->
            db.rawQuery(
                "select id, id_player, score from Player_In_Game where id_game = ?",
                arrayOf(gameId.toString())
            ).use { cursor ->
                val playersId: List<Int>
                val scores: List<Int>
                val ids: List<Int>
                cursor.run {
                    moveToFirst()
                    // The cursor is read three times, with a rewind by moveToFirst before each
                    // pass. Entry i of ids, scores and playersId all come from row i.
                    ids = generateSequence {
                        if (isAfterLast) null else getInt(getColumnIndexOrThrow("id")).also { moveToNext() }
                    }.toList()
                    moveToFirst()
                    scores = generateSequence {
                        if (isAfterLast) null else getInt(getColumnIndexOrThrow("score")).also { moveToNext() }
                    }.toList()
                    moveToFirst()
                    playersId = generateSequence {
                        if (isAfterLast) null else getInt(getColumnIndexOrThrow("id_player")).also { moveToNext() }
                    }.toList()
                }
                // The names come from a separate getPlayer query for each row. The !! requires
                // every id_player to exist in Players.
                ids.forEachIndexed { index, id ->
                    result.add(PlayerInGame(id, getPlayer(playersId[index])!!, scores[index]))
                }
            }
        }
        return result
    }

    fun getGame(id: Int): Game? {
        // Returns null when no Games row has this id. Otherwise it builds the Game from the stored
        // columns.
        return readableDatabase.use { db ->
            db.rawQuery(
                "select date,maxScore,roundNumber,game_type,rotated from Games where id = ?",
                arrayOf(id.toString())
            ).use { cursor ->
                cursor.moveToFirst()
                // An empty result yields null through return@use. That value becomes the result of
                // both use blocks.
                if (cursor.count < 1) {
                    return@use null
                }
                val dateString =
                    cursor.getString(cursor.getColumnIndexOrThrow("date"))
                val maxScore =
                    cursor.getInt(cursor.getColumnIndexOrThrow("maxScore"))
                val roundNumber =
                    cursor.getInt(cursor.getColumnIndexOrThrow("roundNumber"))
                val internalType =
                    cursor.getString(cursor.getColumnIndexOrThrow("game_type"))
                // Kotlin's enum valueOf throws IllegalArgumentException for a name that is not a
                // GameType constant.
                val gameType = GameType.valueOf(internalType)
                // The rotated column is declared real and is read as a Float.
                val rotated = cursor.getFloat(cursor.getColumnIndexOrThrow("rotated"))
                val date = try {
                    // This uses the string-parsing Date constructor. It throws
                    // IllegalArgumentException on text it cannot parse, which the catch turns into
                    // the current time.
                    Date(dateString)
                } catch (e: IllegalArgumentException) {
                    // Unparseable stored dates fall back to the current time
                    Date()
                }
                Game(id, date, maxScore, roundNumber, gameType, rotated)
            }
        }
    }
}
