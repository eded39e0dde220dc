/*
 * Serves as a recomposition callback that calls one of four composables again with a stored
 * argument. Kinds 0, 1 and 2 pick LinkText, AddFab and PlayersScreen, and any other kind picks
 * GameRow. The content is cast to whatever type the chosen composable takes.
 */
package app.drawer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.cards.ShopScreens
import app.scoreboard.ScoreboardScreens
import app.ui.PlayersScreen
import model.Game

/** Re-invokes the composable selected by [kind] with the captured [content]. */
class ComposableCallSite(
    val changedFlags: Int,
    val kind: Int,
    val content: Any?
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        p1: Int
    ) {
        // p1 is ignored. The stored changedFlags, with bit 0 set, go through updateChangedFlags
        // before each call.
        when (kind) {
            0 -> MainScreen.LinkText(
                content as String,
                composer,
                updateChangedFlags(changedFlags or 1)
            )

            1 -> ShopScreens.AddFab(
                content as NavigationCallback,
                composer,
                updateChangedFlags(changedFlags or 1)
            )

            2 -> PlayersScreen(
                content as ArrayList<*>,
                composer,
                updateChangedFlags(changedFlags or 1)
            )

            else -> ScoreboardScreens.GameRow(
                content as Game,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
