/*
 * Detects pinch zoom within one gesture. After the first down, it multiplies the per-event zoom
 * changes until their motion exceeds the touch slop. From then on, it reports each centroid with
 * its zoom change and consumes moved pointers. It stops when a change arrives already consumed or
 * when every pointer is up.
 */
package gesture

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import app.drawer.ScreenLambda
import kotlin.math.abs

suspend fun AwaitPointerEventScope.TransformGestureHandler(onGesture: ScreenLambda) {
    // Running product of zoom changes, used only before the slop is crossed.
    var zoom = 1f
    var pastTouchSlop = false
    val touchSlop = viewConfiguration.touchSlop

    awaitFirstDown()
    do {
        val event = awaitPointerEvent(PointerEventPass.Main)
        val canceled = event.changes.any { it.isConsumed }

        if (!canceled) {

            val zoomChange = event.calculateZoom()
            if (!pastTouchSlop) {
                zoom *= zoomChange

                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                // For example, an accumulated zoom of 1.1 over a centroid size of 100 gives a
                // motion of 10, which is then compared with touchSlop.
                val zoomMotion = abs(1 - zoom) * centroidSize

                if (zoomMotion > touchSlop) {
                    pastTouchSlop = true
                }
            }

            // Zoom is only reported once the accumulated zoom moved past the touch slop.
            if (pastTouchSlop) {
                val centroid = event.calculateCentroid(useCurrent = false)
                // Events with no scale change, such as single-pointer moves, are not reported.
                if (zoomChange != 1f) {
                    onGesture(centroid, zoomChange)
                }
                event.changes.forEach {
                    // Only moved pointers are consumed; pointers that did not move stay
                    // unconsumed.
                    if (it.positionChange() != Offset.Zero) it.consume()
                }
            }
        }
    } while (!canceled && event.changes.any { it.pressed })
}
