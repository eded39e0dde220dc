package model

import java.util.Comparator

/**
 * Equal scores compare as 0, so a stable sort keeps their existing order.
 */
data class PlayerInGame  (val id: Int, val player: Player, val score: Int) : Comparator<PlayerInGame> {
    // Orders by score, highest first
    override fun compare(t0: PlayerInGame, t1: PlayerInGame) : Int {
       return when {
           t0.score > t1.score -> -1
           t0.score < t1.score -> 1
           else -> 0
       }
    }

}
