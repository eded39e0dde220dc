/*
 * Button label content for a Row: the text comes from string resources and uses the theme's
 * onPrimary color, which suits primary-colored buttons.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import si.mivavel.uno_counter.R

val ButtonTextContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.button),
        color = MaterialTheme.colorScheme.onPrimary
    )
}
