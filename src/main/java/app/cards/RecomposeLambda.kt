/*
 * Reruns either GameFab or GameCard as a callback taking a Composer and a changed int. Each
 * secondary constructor packs one composable's arguments into the shared untyped fields, and
 * invoke casts them back by mode.
 */
package app.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import model.Game

/**
 * Mode 0 or 1 selects GameFab, any other mode selects GameCard; the GameCard constructor always
 * sets mode 2.
 */
private class RecomposeLambda(
	private val value: Any,
	private val other: Any,
	private val flag: Boolean,
	private val onChange: Any,
	private val changed: Int,
	private val mode: Int,
) : (Composer, Int) -> Unit {
	// cards/GameFab
	constructor(
		hasHints: Boolean,
		game: Game,
		hintState: SnapshotStateList<String>,
		onHintChange: () -> Unit,
		changed: Int,
		mode: Int,
	) : this(game, hintState, hasHints, onHintChange, changed, mode)

	// cards/GameCard
	constructor(
		player: PlayerInGameData,
		matchPlayer: PlayerInGameData,
		showDetails: Boolean,
		onNavigate: AddPointsNavAction,
		changed: Int,
	) : this(player, matchPlayer, showDetails, onNavigate, changed, mode = 2)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(composer: Composer, changed: Int) {
		when (mode) {
			0, 1 -> {
				// Sets bit 1 on the stored flags, not on the changed argument passed to invoke.
				val changedInt = updateChangedFlags(this.changed or 1)
				GameFab(
					flag,
					value as Game,
					other as SnapshotStateList<String>,
					onChange as () -> Unit,
					composer,
					changedInt,
				)
			}
			else -> {
				val changedInt = updateChangedFlags(this.changed or 1)
				GameCard(
					value as PlayerInGameData,
					other as PlayerInGameData,
					flag,
					onChange as AddPointsNavAction,
					composer,
					changedInt,
				)
			}
		}
	}
}
