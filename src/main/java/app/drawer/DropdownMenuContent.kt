/*
 * Fills a dropdown menu column with a filter row that carries a checkbox, and a row for the photo
 * option.
 */
package app.drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import si.mivavel.uno_counter.R

@Composable
fun ColumnScope.DropdownMenuContent(
    state: MenuSelectionState,
    onClick: () -> Unit,
    checked: Boolean
) {
    // Keying remember on state keeps one wrapper object across recompositions until state changes.
    Row(
        modifier = Modifier.clickable(onClick = remember(state) { ActionWrapper(state, 1) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(R.string.txt_filter))
        // The checkbox shows checked as given. Its change goes through DispatchLambda kind 0,
        // which ignores the new Boolean and just invokes state.
        Checkbox(
            checked = checked,
            onCheckedChange = remember(state) { DispatchLambda(state, 0) } as (Boolean) -> Unit
        )
    }
    // Forwards clicks to onClick through ForwardingAction, remembered per onClick.
    Row(
        modifier = Modifier
            .clickable(onClick = remember(onClick) { ForwardingAction(onClick, 0) })
            .padding(0.dp, 8.dp)
            .fillMaxWidth()
    ) {
        Text(stringResource(R.string.txt_with_photo))
    }
}
