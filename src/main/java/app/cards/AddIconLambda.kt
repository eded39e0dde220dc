/*
 * Renders the filled Add icon with no content description, as a reusable composable lambda object.
 */
package app.cards

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object AddIconLambda : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(Icons.Filled.Add, null)
    }
}
