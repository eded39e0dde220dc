/*
 * Stores the arguments of one of four screen composables and calls that screen again when invoked
 * with a Composer: kind 0 calls GameListScreen, 1 ActionDialog, 2 ResultsScreen and any other kind
 * PlayerScreen. The first, second and extra slots are cast per kind, so constructor arguments must
 * sit in the slots that branch reads.
 */
package app.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.navigation.NavController

import java.io.Serializable
import java.util.ArrayList

import app.common.PlayerArgs
import app.common.ResultsArgs
import app.dialog.ActionDialog
import app.dialog.DialogState
import model.Game
import model.Player
import app.player.PlayerScreen
import app.results.ResultsScreen

/**
 * Recomposition entry shared by several screens; [kind] selects the screen to call again.
 */
class ComposableDispatcher private constructor(
        private val kind: Int,
        private val first: Any?,
        private val second: Any?,
        private val extra: Serializable?,
        private val changedFlags: Int) : (Composer, Int) -> Unit {

    /**
     * Fixes kind 2 and stores args in second and list in extra, which are the slots the
     * ResultsScreen branch reads.
     */
    constructor(navController: NavController, list: ArrayList<*>, args: ResultsArgs, changedFlags: Int) :
            this(2, navController, args, list, changedFlags)

    constructor(first: Any?, second: Any?, extra: Serializable?, changedFlags: Int, kind: Int) :
            this(kind, first, second, extra, changedFlags)

    /**
     * The incoming flags are ignored. Every branch passes the stored changedFlags with bit 1 set
     * through RecomposeScopeImplKt.a, so changedFlags 6 becomes 7 before that call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                val newFlags = RecomposeScopeImplKt.a(changedFlags or 1)
                val game = second as Game
                val players = extra as ArrayList<PlayerInGameData>
                GameListScreen(first as NavController, game, players, composer, newFlags)
            }
            1 -> {
                val newFlags = RecomposeScopeImplKt.a(changedFlags or 1)
                val state = extra as DialogState
                ActionDialog(first as () -> Unit, second as () -> Unit, state, composer, newFlags)
            }
            2 -> {
                val newFlags = RecomposeScopeImplKt.a(changedFlags or 1)
                val list = extra as ArrayList<*>
                val args = second as ResultsArgs
                ResultsScreen(first as NavController, list, args, composer, newFlags)
            }
            else -> {
                val newFlags = RecomposeScopeImplKt.a(changedFlags or 1)
                val state = second as DialogState
                val args = extra as PlayerArgs
                PlayerScreen(first as Player, state, args, composer, newFlags)
            }
        }
    }
}
