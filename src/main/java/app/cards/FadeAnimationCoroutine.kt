package app.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that animates the alpha held in [alphaState] to [targetAlpha]
 * over 1000 ms, sets [visibleState] to false and then snaps the alpha to [targetAlpha].
 */
class FadeAnimationCoroutine(
    private val targetAlpha: Float,
    private val alphaState: MutableState<Any?>,
    private val visibleState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val animatable = alphaState.value as Animatable<Float, AnimationVector1D>
        // A linear-style tween lasting 1000 ms with no delay.
        val spec: TweenSpec<Float> = AnimationSpecKt.d(1000, 0, EasingKt.d, 2)
        animatable.animateTo(targetAlpha, spec)
        // Visibility is cleared only after the animation completes, and cancellation skips this
        // step.
        visibleState.value = false
        // The state is read again because the alpha state may have been replaced during the
        // suspend.
        val current = alphaState.value as Animatable<Float, AnimationVector1D>
        current.snapTo(targetAlpha)
    }
}
