/*
 * Draws the action part of the top bar, chosen by code. Code 0 gives an icon button backed by
 * callback code 1, which shows a back arrow while expanded is true and a menu icon otherwise. Any
 * other code gives the shop add-FAB backed by callback code 2, with the parameters reordered to
 * the positions that branch reads.
 */
package app.drawer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.cards.ShopScreens

/** The other part of the Top bar. Either a button to navigate or a FAB. */
@Composable
fun TopBarActions(
    code: Int,
    expanded: MutableState<Boolean>,
    first: Any,
    second: Any,
    third: Any
) {
    when (code) {
        0 -> {
            IconButton(
                onClick =
                NavigationCallback(
                    1,
                    first,
                    expanded,
                    second,
                    third
                )
            ) {
                if (expanded.value) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                } else {
                    Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
                }
            }
        }

        else -> {
            // Here expanded lands in the dialog-flag position, first in the player position,
            // second in the nav controller position and third in the points position.
            ShopScreens.AddFab(
                NavigationCallback(
                    2, first, second, expanded, third
                )
            )
        }
    }
}
