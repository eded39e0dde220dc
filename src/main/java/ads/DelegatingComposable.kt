/*
 * Renders ComposableHolder.PrimaryContent when kind is 0, and SecondaryContent for any other
 * value, passing content through.
 */
package ads

import androidx.compose.runtime.Composable
import ui.ComposableHolder

@Composable
fun DelegatingComposable(
    kind: Int,
    content: () -> Unit
) {
    when(kind) {
        0 -> ComposableHolder.PrimaryContent(content = content)
        else -> ComposableHolder.SecondaryContent(content = content)
    }
}
