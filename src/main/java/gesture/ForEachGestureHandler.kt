/*
 * Runs TransformGestureHandler once per gesture, passing it a ScreenLambda built from onEvent, the
 * number 1 and block.
 */
package gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.drawer.ScreenLambda
import input.PointerPosition

suspend fun PointerInputScope.ForEachGestureHandler(
    onEvent: (PointerPosition?) -> Unit,
    block: (Offset, Float) -> Unit,
) {
    // awaitEachGesture restarts the block after all pointers lift.
    awaitEachGesture {
        TransformGestureHandler(
            ScreenLambda(onEvent, 1, block)
        )
    }
}
