/*
 * Shows a read-only field with the current game type's display name and attaches a dropdown that
 * lists each supplied game type. Both parts share the expanded state: the field's trailing icon,
 * the menu's dismiss callback and every item's click handler are all built from it. A click also
 * hands the chosen type and the selected-type state to MenuSelectionState. The receiver scope is
 * required because menuAnchor and ExposedDropdownMenu only exist inside an exposed dropdown menu
 * box.
 */
package app.gamesetup

import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.drawer.MenuSelectionState
import app.drawer.ScreenUpdateLambda
import app.drawer.ToggleCallback
import model.GameType

/** Exposed dropdown used to select the game ruleset type. */
@Composable
fun ExposedDropdownMenuBoxScope.GameTypeDropdown(
    selectedType: MutableState<GameType>,
    expanded: MutableState<Boolean>,
    gameTypes: Array<GameType>,
) {
    // Typed input is discarded and the field is read-only, so its text changes only when
    // selectedType changes; menuAnchor positions the menu against this field.
    OutlinedTextField(
        value = selectedType.value.displayName,
        onValueChange = IgnoreStringAction,
        modifier = Modifier
            .menuAnchor()
            .width(160.dp),
        readOnly = true,
        textStyle = TextStyle(fontSize = 16.sp, textAlign = TextAlign.Center),
        trailingIcon = { ScreenUpdateLambda(expanded, 3) },
        singleLine = true
    )

    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = ToggleCallback(expanded),
    ) {
        // Items follow the array's order, and an empty array leaves the menu with no entries.
        gameTypes.forEach {
            DropdownMenuItem(
                text = {
                    Text(
                        text = it.displayName,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                },
                onClick = MenuSelectionState(it, selectedType, expanded)
            )
        }
    }
}
