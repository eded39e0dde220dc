/*
 * Holds a card's image, its point value and an optional identifier string.
 */
package app.cards

import androidx.compose.ui.graphics.painter.Painter

data class AddPointsSelectedCard(
    val painter: Painter,
    val points: Int,
    val guid: String?
)
