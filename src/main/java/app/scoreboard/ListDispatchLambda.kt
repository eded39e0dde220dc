/*
 * One function object type that draws either GameHeader or CardList, chosen by a mode fixed at
 * construction. The primary constructor is private, so only the two public constructors create
 * instances, and each pairs its mode with matching subject and payload types.
 */
package app.scoreboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import java.io.Serializable
import model.Game

class ListDispatchLambda private constructor(
    val mode: Int,
    val subject: Any,
    val enabled: Boolean,
    val payload: Serializable,
    val changed: Int,
) : (Composer, Int) -> Unit {
    constructor(
        game: Game,
        enabled: Boolean,
        items: ArrayList<ItemEntry>,
        changed: Int,
    ) : this(0, game, enabled, items, changed)

    constructor(
        items: List<*>,
        enabled: Boolean,
        onSelectItem: () -> Unit,
        changed: Int,
    ) : this(1, items, enabled, onSelectItem as Serializable, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) = when (mode) {
        // Mode 0 casts back to Game and the item list; any other mode takes the CardList branch.
        0 -> GameHeader(
            subject as Game,
            enabled,
            payload as ArrayList<ItemEntry>,
            composer,
            updateChangedFlags(changed or 1),
        )

        else -> CardList(
            subject as List<*>,
            enabled,
            payload as () -> Unit,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
