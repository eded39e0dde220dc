/*
 * Shows the statistics screen for one game, taking its id from the back-stack entry arguments.
 * Missing arguments or an unknown game redirect to the general "Statistics" route. Otherwise it
 * loads the game's players, rebuilds each round from per-player rows of the Round table and passes
 * the game, the players and the complete rounds to ScoreScreens.showStatistics.
 */
package app.drawer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.common.CommonUtils
import app.scoreboard.ScoreScreens
import app.storage.GameDatabase
import java.util.Date
import model.Player
import model.Round

/**
 * Statistics destination for the game given in the "gameId" argument;
 * falls back to the general statistics route when the game can't be found.
 */
class StatisticsRoute(val navController: NavHostController) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        val arguments = entry.arguments
        if (arguments == null) {
            navController.navigate("Statistics")
            return
        }
        // Bundle.getInt returns 0 when the key is absent, so the lookup below then uses id 0.
        val gameId = entry.arguments!!.getInt("gameId")
        val game = CommonUtils.getDatabase().getGame(gameId)
        if (game == null) {
            navController.navigate("Statistics")
            return
        }
        val players = CommonUtils.getDatabase().getPlayersInGame(gameId)
        val database = CommonUtils.getDatabase()
        val sameGame = database.getGame(gameId)
        val playersInGame = database.getPlayersInGame(gameId)
        val size = playersInGame.size
        // The player ids are copied once so the round loop below can query by id without touching
        // the list again.
        val playerIds = IntArray(size)
        for (index in 0 until size) {
            playerIds[index] = playersInGame[index].playerId
        }
        val rounds = ArrayList<Round>()
        val lastRound = sameGame!!.lastRound
        // The range is inclusive; e.g. lastRound 2 checks rounds 0, 1 and 2.
        for (roundNumber in 0..lastRound) {
            // a round counts only when every player has a score in it
            val round: Round? = database.readableDatabase.use dbUse@{ db ->
                val scores = ArrayList<Player>()
                var date: Date? = null
                // These stay at -1 and null until a matching row is read.
                var roundId = -1
                for (index in 0 until size) {
                    val playerId = playerIds[index]
                    // The player is loaded anew for every round, so its score field can hold that
                    // round's value.
                    val player = GameDatabase.loadPlayer(db, playerId).player
                    val cursor = db.rawQuery(
                        "select id, score, date from Round where id_game = ? and id_player = ? and roundNumber = ?",
                        arrayOf(gameId.toString(), playerId.toString(), roundNumber.toString())
                    )
                    cursor.use {
                        if (cursor.count < 1) {
                            // If any player has no row for this round, the labeled return drops
                            // the whole round.
                            return@dbUse null
                        }
                        cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                            // When one player has several rows for the same round, the last row's
                            // score wins; e.g. rows with scores 5 then 8 give 8.
                            player.score = cursor.getInt(cursor.getColumnIndexOrThrow("score"))
                            if (cursor.isLast) {
                                // The id and date are overwritten for each player, so the round
                                // carries the last player's id and date.
                                roundId = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                                date = Date(cursor.getLong(cursor.getColumnIndexOrThrow("date")))
                            }
                            cursor.moveToNext()
                        }
                        scores.add(player)
                    }
                }
                // Scores are in the same order as playerIds.
                Round(roundId, scores, date!!)
            }
            if (round != null) {
                rounds.add(round)
            }
        }
        // Only rounds in which every player scored reach the screen.
        ScoreScreens.showStatistics(584, game, composer, players, rounds)
    }
}
