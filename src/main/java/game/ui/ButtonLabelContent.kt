/*
 * Renders a dialog button label as the yes or no string resource, chosen by the integer type held
 * in two shared companion instances.
 */
package game.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import si.mivavel.uno_counter.R

class ButtonLabelContent internal constructor(private val type: Int) {

        @Composable
        operator fun invoke(scope: RowScope) {
            // Only type 0 gives yes; every other value falls through to no.
            if (type == 0) Text(stringResource(R.string.yes))
            else Text(stringResource(R.string.no))


        }
        companion object{
            val yesLabel = ButtonLabelContent(0)
            val noLabel = ButtonLabelContent(1)
        }
    }
