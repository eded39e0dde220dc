/*
 * Shows the guide card in a Dialog, inside a Row padded by the caller's values.
 */
package ads

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

@Composable
fun GuideDialogContent(
    onDismiss: () -> Unit,
    scrollState: ScrollState,
    values : PaddingValues
) {
    Row(
        modifier = Modifier.padding(values),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // onDismiss is used both for the dialog's own dismiss requests (back press or outside tap
        // by default) and for the card's button, so each way of closing goes through the same
        // callback.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            GuideCardWrapper(
                scrollState,
                onDismiss,
            )
        }
    }
}
