/*
 * A player with a fixed id, a renamable name and a score starting at 0.
 */
package model

class Player (val id: Int, var name: String) {
    var score: Int = 0
}
