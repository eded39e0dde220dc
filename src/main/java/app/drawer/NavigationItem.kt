/*
 * One drawer entry. In MainScreen, Item entries set navDestination, Link entries set linkCallback,
 * and each sets either icon or drawablePainter.
 */
package app.drawer

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

data class NavigationItem(
    val type: NavigationType,
    val title: String,
    val icon: ImageVector? = null,
    val drawablePainter: Painter? = null,
    val linkCallback: (() -> Unit)? = null,
    val navDestination: String? = null,
)
