/*
 * Wires Compose drag detection to one onEvent callback: drag start and drag updates go through
 * DispatchLambda and ScreenUpdateLambda, while drag end and drag cancel go through
 * VoidCallbackAdapter.
 */
package gesture

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.drawer.DispatchLambda
import app.drawer.ScreenUpdateLambda
import input.PointerPosition

suspend fun PointerInputScope.DragGestureHandler(
    onEvent: (PointerPosition?) -> Unit
) {
    detectDragGestures(
        onDragStart = DispatchLambda(onEvent, 3),
        onDragEnd = VoidCallbackAdapter(0, onEvent),
        onDragCancel = VoidCallbackAdapter(1, onEvent),
        onDrag = ScreenUpdateLambda(onEvent, 2),
    )
}
