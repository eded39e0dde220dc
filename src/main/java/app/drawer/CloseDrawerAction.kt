package app.drawer

import androidx.compose.material3.DrawerState

/** Helper to close the navigation drawer. */
class CloseDrawerAction(private val drawerState: DrawerState) {
    /**
     * Suspends until the drawer's close animation finishes or is cancelled.
     */
    suspend operator fun invoke() {
        drawerState.close()
    }
}
