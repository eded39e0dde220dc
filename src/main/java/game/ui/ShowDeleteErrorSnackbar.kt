/*
 * Suspends while a short snackbar shows a fixed delete-error message with no dismiss button, then
 * returns its result.
 */
package game.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun showDeleteErrorSnackbar(snackbarHostState: SnackbarHostState)= snackbarHostState.showSnackbar(
    message = "ERROR: Couldn't delete this game.",
    withDismissAction = false,
    duration = SnackbarDuration.Short
)
