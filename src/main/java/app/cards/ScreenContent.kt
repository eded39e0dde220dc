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
    private val viewModel: Game,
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

    override fun invoke(padding: PaddingValues, type: Composer, changed: Int) {
        // Bits 4 or 2 record whether the padding changed, and only when the caller did not already
        // supply them.
        val bits = if ((changed and 0xe) == 0) changed or (if (type.I(padding)) 4 else 2) else changed
        // Skip the body when the padding is unchanged and the composer allows skipping.
        if ((bits and 0x5b) == 18 && type.r()) {
            type.u()
        } else {
            val companion = Modifier.Companion.a
            val fillMaxSize = SizeKt.c
            val modifier = PaddingKt.e(fillMaxSize, padding)
            // The column's measure policy is built first, and it and the modifier are applied to
            // the node only after it is created or reused.
            val policy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, type, 0)
            val keyHash = type.D()
            val localMap = type.y()
            val materialized = ComposedModifierKt.c(type, modifier)
            val factory = ComposeUiNode.Companion.b
            // A node can only be emitted inside a composition that has an applier, so the missing
            // case is reported.
            if (type.s() == null) {
                ComposablesKt.a()
            }
            type.q()
            // Inserting creates a new node from the factory, and otherwise the existing node is
            // reused.
            if (type.l()) {
                type.K(factory)
            } else {
                type.z()
            }
            val setPolicy = ComposeUiNode.Companion.f
            Updater.b(setPolicy, type, policy)
            val setLocalMap = ComposeUiNode.Companion.e
            Updater.b(setLocalMap, type, localMap)
            val setKeyHash = ComposeUiNode.Companion.g
            // The key hash is written only for a new node or when it differs, which avoids a
            // needless update.
            if (type.l() || type.f() != keyHash) {
                Helpers.setCompositeKeyHash(keyHash, type, keyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(setModifier, type, materialized)
            // The alpha state must hold an Animatable whose current value is numeric, otherwise
            // this cast throws.
            val alpha = ((alphaState.value as Animatable<*, *>).e() as Number).toFloat()
            val pulse = (pulseTransition.d.value as Number).toFloat()
            val scale = (scaleState.value as Number).toFloat()
            val headerClick = HeaderClickLambda(viewModel, showHeader, titleState, gameRepository, alphaState)
            // Value 8 is the changed-flags mask passed through to GameHeader.
            GameHeader(viewModel, loading, alpha, pulse, scale, headerClick, type, 8)
            // This group wraps the optional loading row, so the composition structure stays stable
            // whether or not the row is shown.
            type.J(1069369492)
            if (loading) {
                // The row fills the full width, takes its content height and also applies the
                // scaffold padding.
                val _loading = PaddingKt.e(SizeKt.t(SizeKt.d(companion, 1.0f)), padding)
                val vertical = Alignment.Companion.k
                val rowPolicy = RowKt.a(Arrangement.e, vertical, type, 54)
                val rowKeyHash = type.D()
                val rowLocalMap = type.y()
                val rowMaterialized = ComposedModifierKt.c(type, _loading)
                if (type.s() == null) {
                    ComposablesKt.a()
                }
                type.q()
                if (type.l()) {
                    type.K(factory)
                } else {
                    type.z()
                }
                Updater.b(setPolicy, type, rowPolicy)
                Updater.b(setLocalMap, type, rowLocalMap)
                if (type.l() || type.f() != rowKeyHash) {
                    Helpers.setCompositeKeyHash(rowKeyHash, type, rowKeyHash, setKeyHash)
                }
                Updater.b(setModifier, type, rowMaterialized)
                val style = MaterialTheme.b(type).e
                val weight = MaterialTheme.b(type).g.a.c
                TextKt.b(StringResources_androidKt.a(2131951782, type), PaddingKt.f(companion, 16f), 0L, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, type, 48, 0, 65500)
                // Closes the node for the loading row.
                type.H()
            }
            type.B()
            // The bottom padding of 80 keeps the last items clear of any overlay, and 7 marks the
            // start, top and end paddings as defaults.
            LazyDslKt.a(PaddingKt.j(fillMaxSize, 0.0f, 0.0f, 0.0f, 80f, 7), null, null, false, null, null, null, false, LazyListBuilder(pageSelection, selectedItems, loading, navController), type, 6, 254)
            type.H()
        }
    }
}
