/*
 * Declares one lazy-list item per element of items, with IndexedItemLookup giving null content
 * types and ListItemContent drawing each row. ScreenContent passes its loading flag in as enabled.
 */
package app.cards

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

import java.util.ArrayList

class LazyListBuilder(
    private val items: SnapshotStateList<PlayerInGameData>,
    private val headers: ArrayList<PlayerInGameData>,
    private val enabled: Boolean,
    private val navController: NavController
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.b(items.size, null, IndexedItemLookup(0, items), ComposableLambdaImpl(-632812321, ListItemContent(items, headers, enabled, navController), true))
    }
}
