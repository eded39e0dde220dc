/*
 * Emits one Text composable that reads the couldntDelGame string resource, and is called like a
 * function.
 */
package game.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import si.mivavel.uno_counter.R

object ErrorTextContent {

        @Composable
        operator fun invoke() =
            Text(stringResource(R.string.couldntDelGame))
    }
