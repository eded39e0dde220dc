/*
 * Draws the Material vertical-dots icon with no content description, used as the overflow button's
 * face.
 */
package app.drawer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun MoreVertIcon() {
    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
}
