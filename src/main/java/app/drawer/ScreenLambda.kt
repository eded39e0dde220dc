/*
 * Packs several drawer callbacks into one class: kind picks the behaviour, and primary and
 * secondary are cast to whatever that behaviour needs. As a Function2, kind 0 shows a snackbar.
 * Kind 1 calls the optional primary callback with null, then the secondary one with an offset and
 * a float. Every other kind appends a coloured player label to a spannable builder. The composable
 * invoke draws a round floating button for kind 2 or a menu card for kind 3.
 */
package app.drawer

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import app.components.FabContent
import app.components.MenuCardContent
import app.game.StatePairAction
import app.stats.StatsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.a_2
import si.mivavel.uno_counter.R

/**
 * Callbacks (kinds 0, 1 and 4) and composable content (kinds 2 and 3) used by the drawer screens.
 */
internal class ScreenLambda(
    private val primary: Any?,
    private val kind: Int,
    private val secondary: Any?
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val message = p1 as String
                val duration = p2 as SnackbarDuration
                // A primary or secondary of another type throws ClassCastException at these casts.
                val scope = primary as CoroutineScope
                val hostState = secondary as SnackbarHostState
                // showSnackbar suspends until the snackbar is dismissed, so it runs in a new
                // coroutine and invoke returns at once.
                scope.launch {
                    hostState.showSnackbar(message, duration = duration)
                }
            }
            1 -> {
                val offset = p1 as Offset
                // Any Number is accepted here; for example, an Int 12 becomes 12.0f.
                val onX = (p2 as Number).toFloat()
                val menuExpanded = primary as ((Any?) -> Any?)?
                menuExpanded?.invoke(null)
                val openMenu = secondary as (Offset, Float) -> Any?
                openMenu.invoke(offset, onX)
            }
            else -> {
                // Marker label: the player's name followed by the entry's value
                val builder = p1 as SpannableStringBuilder
                val node = p2 as a_2
                // The player is the one at the node's position in this list, so the list and the
                // players in the stats state must be in the same order.
                val nodes = primary as List<a_2>
                val match = nodes.firstOrNull { it == node }
                val gameState = secondary as StatsState
                val index = nodes.indexOf(match)
                val text = "${gameState.players[index].player.name}: ${node.b.b.toInt()}"
                val foregroundColorSpan = ForegroundColorSpan(node.c)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended after
                // this label.
                builder.append(text, foregroundColorSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            2 -> {
                // remember keeps one StatePairAction across recompositions, built from the state
                // objects passed in at first composition.
                val onClick = remember {
                    StatePairAction(primary as MutableState<*>, 3, secondary as MutableState<*>)
                }
                FloatingActionButton(
                    onClick = onClick,
                    shape = CircleShape,
                    content = FabContent
                )
            }
            3 -> {
                // The expanded flag starts false and lasts only while this card stays in
                // composition.
                val expanded = remember { mutableStateOf(false) }
                val text = stringResource(R.string.menu)
                Card {
                    MenuCardContent(
                        primary as (Any?) -> Unit,
                        expanded,
                        text,
                        secondary as MutableState<*>
                    )()
                }
            }
        }
    }
}
