package app.drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The title content of the top bar. */
@Composable
fun RowScope.TopBarTitleContent(
    isCurrentScreenClickable: Boolean,
    titleActions: () -> Unit,
    screenTitle: MenuSelectionState
) {
    // Delegates entirely; clickability and actions are decided by the caller.
    OverflowMenu(isCurrentScreenClickable, titleActions, screenTitle)
}
