/*
 * A dated round holding each player's recorded score.
 */
package model

import java.util.ArrayList
import java.util.Date

data class Round (val id: Int, val players: ArrayList<PlayerInGame>, val date: Date)
