/*
 * Builds a screen body: a padded full-size column holding the game header, an optional loading row
 * and a lazy list of player cards. Header alpha, pulse and scale are read from the animation
 * states on every composition, and a fresh HeaderClickLambda carrying game, titleState,
 * gameRepository and alphaState is built each time. The column and loading row use the same
 * hand-written node sequence, and the final H follows the lazy list.
 */
package app.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.navigation.NavController

import java.util.ArrayList

import app.common.Helpers
import model.Game

class ScreenContent(
    private val game: Game,
    private val loading: Boolean,
    private val alphaState: MutableState<Any?>,
    private val pulseTransition: InfiniteTransition.TransitionAnimationState,
    private val scaleState: State<*>,
    private val showHeader: Boolean,
    private val titleState: MutableState<Any?>,
    private val gameRepository: p2.d,
    private val pageSelection: SnapshotStateList<PlayerInGameData>,
    private val selectedItems: ArrayList<PlayerInGameData>,
    private val navController: NavController,
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        val bits = if ((changed and 0xe) == 0) changed or (if (composer.I(padding)) 4 else 2) else changed
        if ((bits and 0x5b) == 18 && composer.r()) {
            composer.u()
        } else {
            val companion = Modifier.Companion.a
            val fillMaxSize = SizeKt.c
            val modifier = PaddingKt.e(fillMaxSize, padding)
            // The column node is emitted in a fixed order: the s() check, q(), then K(factory)
            // when l() is true or z() otherwise. After that come the policy, local map, key hash
            // (only on l() or a changed f()) and modifier setters.
            val policy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            val keyHash = composer.D()
            val localMap = composer.y()
            val materialized = ComposedModifierKt.c(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            if (composer.s() == null) {
                ComposablesKt.a()
            }
            composer.q()
            if (composer.l()) {
                composer.K(factory)
            } else {
                composer.z()
            }
            val setPolicy = ComposeUiNode.Companion.f
            Updater.b(setPolicy, composer, policy)
            val setLocalMap = ComposeUiNode.Companion.e
            Updater.b(setLocalMap, composer, localMap)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.l() || composer.f() != keyHash) {
                Helpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(setModifier, composer, materialized)
            // alphaState must hold an Animatable whose e() is a Number, and pulseTransition.d and
            // scaleState must hold Numbers, or the casts fail.
            val alpha = ((alphaState.value as Animatable<*, *>).e() as Number).toFloat()
            val pulse = (pulseTransition.d.value as Number).toFloat()
            val scale = (scaleState.value as Number).toFloat()
            val headerClick = HeaderClickLambda(game, showHeader, titleState, gameRepository, alphaState)
            GameHeader(game, loading, alpha, pulse, scale, headerClick, composer, 8)
            // J with a fixed key before the loading branch and B after it keep the same pair of
            // calls around it whether loading is true or false.
            composer.J(1069369492)
            if (loading) {
                // The loading row fills the width and applies the scaffold padding again, on top
                // of the padding already on the column.
                val loadingRow = PaddingKt.e(SizeKt.t(SizeKt.d(companion, 1.0f)), padding)
                val vertical = Alignment.Companion.k
                val rowPolicy = RowKt.a(Arrangement.e, vertical, composer, 54)
                val rowKeyHash = composer.D()
                val rowLocalMap = composer.y()
                val rowMaterialized = ComposedModifierKt.c(composer, loadingRow)
                if (composer.s() == null) {
                    ComposablesKt.a()
                }
                composer.q()
                if (composer.l()) {
                    composer.K(factory)
                } else {
                    composer.z()
                }
                Updater.b(setPolicy, composer, rowPolicy)
                Updater.b(setLocalMap, composer, rowLocalMap)
                if (composer.l() || composer.f() != rowKeyHash) {
                    Helpers.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                Updater.b(setModifier, composer, rowMaterialized)
                val style = MaterialTheme.b(composer).e
                val weight = MaterialTheme.b(composer).g.a.c
                // The text comes from string resource 2131951782, with 16 padding, the theme's e
                // style and the weight read from its g style.
                TextKt.b(StringResources_androidKt.a(2131951782, composer), PaddingKt.f(companion, 16f), 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65500)
                composer.H()
            }
            composer.B()
            // The list follows the header and loading row in the column. Loading is passed where
            // LazyListBuilder expects enabled, and 80f goes to PaddingKt.j along with fillMaxSize.
            LazyDslKt.a(PaddingKt.j(fillMaxSize, 0.0f, 0.0f, 0.0f, 80f, 7), null, null, false, null, null, null, false, LazyListBuilder(pageSelection, selectedItems, loading, navController), composer, 6, 254)
            composer.H()
        }
    }
}
