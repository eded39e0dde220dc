package app.gamesetup

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/*
* Shows a snackbar with a dismiss action
*
* Arguments:
* hostState : SnackbarHostState - Reference to the snackbar host state
* message : String - Text of the snackbar
* duration : SnackbarDuration - Duration of the snackbar
*/
internal suspend fun showSnackbar(hostState: SnackbarHostState, message: String, duration: SnackbarDuration) {
    // Suspends until the snackbar is dismissed or times out, so the caller's coroutine resumes
    // only after it closes.
    hostState.showSnackbar(
        message = message,
        withDismissAction = true,
        duration = duration
    )
}
