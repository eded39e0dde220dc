/*
 * Suspends while a long snackbar with a dismiss button shows the given message.
 */
package app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun showSnackbarJob(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message = message, withDismissAction = true, duration = SnackbarDuration.Long)
}
