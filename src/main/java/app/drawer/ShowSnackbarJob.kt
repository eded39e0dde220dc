package app.drawer

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while it shows one snackbar with a dismiss action and the given duration. Whatever the
 * result, it then dismisses whatever snackbar is current.
 */
class ShowSnackbarJob(
    val snackbarHostState: SnackbarHostState,
    val message: String,
    val duration: SnackbarDuration
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the snackbar is dismissed or times out. The scope argument is not used.
        val result = snackbarHostState.showSnackbar(message, withDismissAction = true, duration = duration)
        when (result) {
            // Both results take the same step, and the safe call skips it when no snackbar is
            // showing.
            SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
            SnackbarResult.ActionPerformed -> snackbarHostState.currentSnackbarData?.dismiss()
        }
    }
}
