package app.cards

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/**
 * State holds a TextStyle in mode 0, a String otherwise.
 */
class TextFitLambda(
	private val state: MutableState<*>,
	private val flagState: MutableState<Boolean>,
	private val mode: Int,
) : (Any) -> Unit {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(value: Any) {
		when (mode) {
			// Shrinks the font by 10% while the text is too wide, otherwise sets the flag
			0 -> {
				val result = value as TextLayoutResult
				if (result.didOverflowWidth) {
					val styleState = state as MutableState<TextStyle>
					val style = styleState.value
					// Each overflow shrinks once: 20sp becomes 18sp, then 16.2sp.
					styleState.value = style.copy(fontSize = styleState.value.fontSize * 0.9)
				} else {
					flagState.value = true
				}
			}
			// Accepts text of at most 25 characters and clears the flag
			else -> {
				val text = value as String
				// Longer text is dropped, not truncated, and the flag is left unchanged.
				if (text.length <= 25) {
					(state as MutableState<String>).value = text
					flagState.value = false
				}
			}
		}
	}
}
