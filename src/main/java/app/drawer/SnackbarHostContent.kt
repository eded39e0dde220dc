/*
 * Draws a Material 3 snackbar host for the given state, so snackbars shown through that same
 * SnackbarHostState by any caller appear in this slot.
 */
package app.drawer

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

internal class SnackbarHostContent(
    private val hostState: SnackbarHostState,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        SnackbarHost(hostState = hostState)
    }
}
