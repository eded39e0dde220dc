/*
 * Draws the content inside the app theme: at most one startup dialog, then the home screen. Both
 * dialog flags are read from the preferences once and remembered, and the update dialog takes
 * precedence, so the first-start dialog can appear only once the update flag is false. Each
 * dialog's stored preference is rewritten while that dialog is showing, so a later launch does not
 * show it again. The home screen gets a callback that reopens the first-start dialog and the theme
 * toggle from MenuSelectionState.
 */
package app.drawer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import dialogs.FreshInstallDialog
import dialogs.LabelRowUpdate
import kotlin.jvm.internal.Ref
import si.mivavel.uno_counter.MainActivity

/**
 * Content shown inside the app theme: the update or first-start dialog, then the home screen.
 * Captured as (activity, dark theme state, theme override flag).
 */
class ThemeHostContent(
    private val activity: MainActivity,
    private val themeState: MutableState<Boolean>,
    private val themeOverridden: Ref.BooleanRef,
) {
    @Composable
    operator fun invoke() {
        // With the default of 0, a missing appVersion counts as below 500, so a fresh install also
        // shows this dialog first.
        val showUpdateDialog = remember { mutableStateOf(activity.sharedPreferences.getInt("appVersion", 0) < 500) }
        val showFreshInstallDialog = remember { mutableStateOf(activity.sharedPreferences.getBoolean("isFreshInstall", true)) }
        if (showUpdateDialog.value) {
            activity.sharedPreferences.edit().putInt("appVersion", 500).apply()
            // ToggleCallback kind 0 falls through to setting the flag to false, which closes the
            // dialog.
            val onDismiss = remember { ToggleCallback(showUpdateDialog, 0) }
            LabelRowUpdate(onDismiss)
        } else if (showFreshInstallDialog.value) {
            activity.sharedPreferences.edit().putBoolean("isFreshInstall", false).apply()
            val onDismiss = remember { ToggleCallback(showFreshInstallDialog, 1) }
            FreshInstallDialog(onDismiss)
        }
        val isDarkTheme = themeState.value
        // Kind 2 sets the first-start flag to true, so the home screen can show that dialog again
        // on request.
        HomeScreen(isDarkTheme, remember { ToggleCallback(showFreshInstallDialog, 2) }, MenuSelectionState(themeOverridden, activity, themeState, 0))
    }
}
