/*
 * Exposes the filled plus icon as reusable composable content, with no content description.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val AddIconContent: @Composable () -> Unit = {
    Icon(Icons.Filled.Add, contentDescription = null)
}
