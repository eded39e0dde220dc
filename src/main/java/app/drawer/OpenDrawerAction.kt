package app.drawer

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue

/** Helper to open the navigation drawer. */
class OpenDrawerAction(private val drawerState: DrawerState) {
    /**
     * Animates to the open state and suspends until the animation ends.
     */
    suspend operator fun invoke() {
        drawerState.animateTo(DrawerValue.Open)
    }
}
