/*
 * Pairs a player in a game with a score amount to add.
 */
package app.cards

import model.PlayerInGame

data class PlayerInGameData(
    val player: PlayerInGame,
    val scoreToAdd: Int
)
