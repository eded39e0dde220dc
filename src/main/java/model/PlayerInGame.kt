/*
 * A player's score for one round entry. It also acts as a comparator that sorts higher scores
 * first.
 */
package model

import java.util.Comparator

data class PlayerInGame  (val id: Int, val player: Player, val score: Int) : Comparator<PlayerInGame> {
    // Orders by score, highest first
    override fun compare(first: PlayerInGame, second: PlayerInGame) : Int {
       // The receiver is ignored. For example, scores 10 and 7 return -1, so 10 sorts first.
       return when {
           first.score > second.score -> -1
           first.score < second.score -> 1
           else -> 0
       }
    }

}
