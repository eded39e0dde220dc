/*
 * Shows PlayersPreview for a navigation back-stack entry inside an animated content scope.
 */
package app.drawer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.PlayersPreview

@Composable
fun AnimatedContentScope.NavEntryContent(it: NavBackStackEntry) {
    PlayersPreview()
}
