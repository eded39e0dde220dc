/*
 * Opens a pointer event scope and hands onEvent to PointerPressHandler, which loops forever, so
 * this call does not return normally.
 */
package gesture

import androidx.compose.ui.input.pointer.PointerInputScope
import input.PointerPosition

suspend fun PointerInputScope.PointerInputHandler(
    onEvent: (PointerPosition?) -> Unit
) {
    awaitPointerEventScope {
        PointerPressHandler(
            onEvent = onEvent
        )
    }
}
