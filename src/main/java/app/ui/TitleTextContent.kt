/*
 * Title content: a single Text whose string comes from resources.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import si.mivavel.uno_counter.R

val TitleTextContent: @Composable () -> Unit = {
    Text(text = stringResource(R.string.move_string))
}
