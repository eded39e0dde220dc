/*
 * Supplies composable content and two plain hooks over one captured value whose real type depends
 * on kind: invoke casts it to an activity, a delete action, a Boolean state or a player, onDrag
 * casts it to a position callback, and fold casts it to a flow collector. The theme branch reads
 * the preferences into a remembered dark-mode state. It passes that state and a shared override
 * flag to ThemeHostContent, whose theme toggle later flips both.
 */
package app.drawer

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import game.ui.DeleteGameAction
import game.ui.ButtonIcons
import model.PlayerInGame
import si.mivavel.uno_counter.MainActivity
import theme.AppTheme

/**
 * Content over one captured value, selected by [kind]:
 * - 0: app theme with the stored or system dark mode.
 * - 1: button that runs the captured action.
 * - 2: drag handler forwarding the pointer position ([onDrag]).
 * - 3: dropdown trailing icon.
 * - 4: player name, shortened when too long.
 * - else: flow context check ([fold]).
 */
class ComposeContentLambda(private val captured: Any, private val kind: Int) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Kind 2 has no branch here, so it draws nothing; that kind is used only through onDrag.
        when (kind) {
            0 -> {
                // Read on every composition, but it only matters when the remembered value below
                // is first computed.
                val systemDark = isSystemInDarkTheme()
                val themeOverridden = Ref.BooleanRef()
                val activity = captured as MainActivity
                // The flag sits in a Ref so that the toggle built in ThemeHostContent can set it
                // to true and this same object sees the change.
                themeOverridden.element = activity.sharedPreferences.getBoolean("isThemeOverridden", false)
                // Computed once per composition. With an override stored, it is dark unless
                // lightTheme is true; without one, it copies the system setting. For example, an
                // override with lightTheme false still gives dark.
                val darkTheme = remember {
                    var dark = true
                    if (themeOverridden.element) {
                        if (activity.sharedPreferences.getBoolean("lightTheme", false)) {
                            dark = false
                        }
                    } else {
                        dark = systemDark
                    }
                    mutableStateOf(dark)
                }
                // The theme reads darkTheme.value, so toggling that state recomposes everything
                // inside it.
                AppTheme(darkTheme.value, false) {
                    ThemeHostContent(activity, darkTheme, themeOverridden)()
                }
            }
            1 -> {
                val action = captured as DeleteGameAction
                // Keyed on the action, so the click callback is rebuilt only when a different
                // action is captured.
                val onClick = remember(action) { ActionCallback(action, 5) }
                Button(onClick = onClick, content = ButtonIcons.content)
            }
            3 -> {
                // The arrow follows the captured expanded flag, so it flips whenever that state
                // changes.
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = (captured as MutableState<Boolean>).value)
            }
            4 -> {
                val player = captured as PlayerInGame
                // Names under 15 characters are shown whole. Longer ones keep 12 characters plus
                // "...", so a 20-character name is shown as 15 characters.
                val nameToShow = if (player.player.name.length < 15) player.player.name else player.player.name.substring(0, 12) + "..."
                Text(text = nameToShow, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    /**
     * Only the pointer's current position is forwarded; dragAmount is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun onDrag(change: PointerInputChange, dragAmount: Float) {
        (captured as (Offset) -> Unit).invoke(Offset(change.position.x, change.position.y))
    }

    /**
     * Folding step over an emission context. It returns count + 1 for each element that matches
     * the collector's context, or Int.MIN_VALUE as soon as one differs, so a total that differs
     * from the context size shows a mismatch.
     */
    fun fold(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = (captured as SafeCollector<*>).collectContext[key]
        if (key === Job) {
            val collectJob = collectElement as Job?
            // Nearest parent of the emitting job that is not a scope coroutine
            var emissionParentJob: Job? = null
            // Starts at the emitting job and climbs through its parents.
            var job: Job? = element as Job
            while (job != null) {
                // Scope coroutines are skipped, so an emission from inside a scope coroutine of
                // the collector's job still counts as coming from that job.
                if (job === collectJob || job !is ScopeCoroutine<*>) {
                    emissionParentJob = job
                    break
                }
                job = job.parent
            }
            // If the first non-scope ancestor is not the collector's job, the emission comes from
            // a different coroutine and collection is aborted.
            if (emissionParentJob !== collectJob) {
                throw IllegalStateException("Flow invariant is violated:" +
                        "\n\t\tEmission from another coroutine is detected." +
                        "\n\t\tChild of $emissionParentJob, expected child of $collectJob." +
                        "\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited." +
                        "\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
            }
            // With no Job in the collect context, the Job element is not counted, which keeps the
            // total in line with a context that lacks a Job.
            return if (collectJob == null) count else count + 1
        }
        // Elements other than Job must be the very same instance, compared by reference.
        return if (element !== collectElement) Int.MIN_VALUE else count + 1
    }
}
