/*
 * Wraps the guide content in a Card, offset 80dp from the top and 16dp from the bottom.
 */
package ads

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun GuideCardWrapper(
    scrollState: ScrollState,
    onDismiss: () -> Unit
) {
    // Card's body is a ColumnScope, which is what the GuideCardContent extension needs.
    Card(modifier = Modifier.padding(top = 80.dp, bottom = 16.dp)) {
        GuideCardContent(
            scrollState,
            onDismiss,
        )
    }
}
