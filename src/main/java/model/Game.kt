/*
 * Fixed game settings, plus a mutable round number and rotation.
 */
package model

import gametype.GameType
import java.util.Date

data class Game(
    val id : Int,
    val date : Date,
    val maxScore : Int,
    var roundNumber : Int,
    val gameType: GameType,
    var rotation: Float
)
