/*
 * Builds the modal navigation drawer: a header with the large app icon, a description text and a
 * link, followed by one drawer entry per navigation item. Each entry's highlight is read from the
 * shared drawerItemClick index. Each entry's click is handled by a code-0 NavigationCallback that
 * holds the nav controller holder, coroutine scope and drawer state. Navigating and closing the
 * drawer therefore happen in that callback, not in this composable.
 */
package app.drawer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import si.mivavel.uno_counter.R

/** Composable for the drawer with menu options. */
@Composable
fun DrawerContent(
    navigationItems: List<NavigationItem>,
    drawerItemClick: MutableIntState,
    navControllerHolder: NavControllerHolder,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState
) {
    // The sheet has a fixed width of 280 dp and fills the available height; the header and the
    // item list below are laid out inside it.
    ModalDrawerSheet(modifier = Modifier
        .fillMaxHeight()
        .width(280.dp)) {
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(1f)
                .background(MaterialTheme.colorScheme.surface, RectangleShape), contentAlignment = Alignment.TopStart
        ) {
            Box(Modifier.padding(start = 8.dp), contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The URL is read here, in composable scope, because stringResource is itself
                    // a composable call; LinkText below receives the already resolved string.
                    val githubUrl = stringResource(R.string.githubUrl)
                    Image(
                        painter = painterResource(id = R.drawable.app_ic_large),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 8.dp)
                            .size(100.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.description),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.titleSmall
                    )
                    LinkText(githubUrl)
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
        // Separates the header block from the first navigation entry by 16 dp.
        Spacer(modifier = Modifier.height(16.dp))

        // An entry is shown selected only when its position equals drawerItemClick.intValue, so a
        // value outside 0..size-1, such as -1, highlights nothing. This composable only reads that
        // index and never changes it. LabelRowUpdate fills both the label slot and, with
        // leadingIcon set, the icon slot for the same item.
        navigationItems.forEachIndexed { index, item ->
            NavigationDrawerItem(
                label = { LabelRowUpdate(item = item) },
                selected = index == drawerItemClick.intValue,
                onClick = NavigationCallback(
                    0,
                    item,
                    navControllerHolder,
                    coroutineScope,
                    drawerState
                ),
                icon = { LabelRowUpdate(item = item, leadingIcon = true) },
                modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
            )
        }
    }
}
