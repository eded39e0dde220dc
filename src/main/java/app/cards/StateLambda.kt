package app.cards

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import settings.digitsPattern

/**
 * Mode decides what value is and what the state must hold: Boolean for 0 and 2, String for 1; a
 * mismatch fails the cast.
 */
private class StateLambda(
	private val state: MutableState<*>,
	private val mode: Int,
) : (Any) -> Unit {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(value: Any) {
		when (mode) {
			// Draws the content only once the state allows it
			0 -> {
				val drawer = value as ContentDrawScope
				if ((state as MutableState<Boolean>).value) drawer.drawContent()
			}
			// Stores the input only when it matches the pattern
			1 -> {
				val text = value as String
				if (digitsPattern.matches(text)) (state as MutableState<String>).value = text
			}
			else -> (state as MutableState<Boolean>).value = value as Boolean
		}
	}
}
