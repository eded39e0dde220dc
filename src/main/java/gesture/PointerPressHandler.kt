/*
 * Turns raw press and release events into position-or-null calls on onEvent, and ignores moves and
 * every other event type.
 */
package gesture

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import geometry.packPosition
import input.PointerPosition

// Reports the first pointer's position on press and null on release; never returns.
suspend fun AwaitPointerEventScope.PointerPressHandler(
    onEvent: (PointerPosition?) -> Unit
) {
    while (true) {
        // The Main pass sees events after ancestors' Initial pass, and nothing here consumes them.
        val event = awaitPointerEvent(PointerEventPass.Main)
        when (event.type) {
            PointerEventType.Press -> {
                // When several pointers are down, only the first change in the event supplies the
                // position.
                val offset = event.changes.first().position
                onEvent(PointerPosition(packPosition(offset.x, offset.y)))
            }

            PointerEventType.Release -> {
                onEvent(null)
            }

            else -> Unit
        }
    }
}
