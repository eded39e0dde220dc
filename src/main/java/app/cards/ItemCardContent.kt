/*
 * Emits one player's card: an outer full-width row holds the player's name and a 100-wide inner
 * row. The inner row holds the score and, when scoreToAdd is not -1, the added amount with a "+ "
 * prefix. Both rows are emitted by hand with the same Composer call sequence and share the node
 * setters taken from ComposeUiNode.Companion. The two trailing H calls match the two rows opened,
 * so adding or removing a row means adjusting them too.
 */
package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight

import app.common.Helpers

/**
 * Item card content leaf — renders the player name, the score and,
 * when one is set, the score to add for a single player slot.
 */
class ItemCardContent(
    private val item: PlayerInGameData,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, current: Composer, changed: Int) {
        // Content is emitted only when changed masked with 0x51 differs from 16 or current.r() is
        // false. For example, changed 16 with r() true takes the u() path and emits nothing here.
        if ((changed and 0x51) == 16 && current.r()) {
            current.u()
        } else {
            val companion = Modifier.Companion.a
            val container = SizeKt.t(SizeKt.d(PaddingKt.g(companion, 24f, 12f), 1.0f))
            val vertical = Alignment.Companion.k
            val policy = RowKt.a(Arrangement.g, vertical, current, 54)
            val keyHash = current.D()
            val localMap = current.y()
            val materialized = ComposedModifierKt.c(current, container)
            val factory = ComposeUiNode.Companion.b
            // Node sequence kept in this order: the s() check, q(), then K(factory) when l() is
            // true or z() otherwise, then the setters for policy, local map, key hash and
            // modifier.
            if (current.s() == null) {
                ComposablesKt.a()
            }
            current.q()
            if (current.l()) {
                current.K(factory)
            } else {
                current.z()
            }
            val setPolicy = ComposeUiNode.Companion.f
            Updater.b(setPolicy, current, policy)
            val setLocalMap = ComposeUiNode.Companion.e
            Updater.b(setLocalMap, current, localMap)
            val setKeyHash = ComposeUiNode.Companion.g
            // The key hash is written only when l() is true or when f() no longer matches the hash
            // read above.
            if (current.l() || current.f() != keyHash) {
                Helpers.setCompositeKeyHash(keyHash, current, keyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(setModifier, current, materialized)
            val nameStyle = MaterialTheme.b(current).h
            TextKt.b(item.player.player.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, current, 0, 0, 65534)
            val width = 100f
            val scoreRow = SizeKt.r(companion, width)
            val scoreVertical = Alignment.Companion.l
            val scorePolicy = RowKt.a(Arrangement.a, scoreVertical, current, 54)
            val scoreKeyHash = current.D()
            val scoreLocalMap = current.y()
            val scoreMaterialized = ComposedModifierKt.c(current, scoreRow)
            // Same sequence as the outer row, reusing its factory and setters.
            if (current.s() == null) {
                ComposablesKt.a()
            }
            current.q()
            if (current.l()) {
                current.K(factory)
            } else {
                current.z()
            }
            Updater.b(setPolicy, current, scorePolicy)
            Updater.b(setLocalMap, current, scoreLocalMap)
            if (current.l() || current.f() != scoreKeyHash) {
                Helpers.setCompositeKeyHash(scoreKeyHash, current, scoreKeyHash, setKeyHash)
            }
            Updater.b(setModifier, current, scoreMaterialized)
            val scoreStyle = MaterialTheme.b(current).f
            val weight = FontWeight.l
            StyledText(item.player.score.toString(), scoreStyle, SizeKt.r(companion, 50f), weight, 6, current, 3456, 0)
            // The conditional text sits between J with a fixed key and B, so that pair of calls is
            // present whether or not the text is shown.
            current.J(-63440204)
            val scoreToAdd = item.scoreToAdd
            // A value of -1 marks no pending score. Any other value, including 0 or a negative, is
            // shown.
            if (scoreToAdd != -1) {
                StyledText(Helpers.withPrefix(scoreToAdd, "+ "), MaterialTheme.b(current).j, PaddingKt.j(SizeKt.r(companion, width), 4f, 0f, 0f, 0f, 14), null, 5, current, 384, 8)
            }
            current.B()
            current.H()
            current.H()
        }
    }
}
