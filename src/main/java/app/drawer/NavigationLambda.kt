/*
 * Shared navigation builder lambdas. Two of them pop the back stack to "Statistics" or
 * "CurrentGame" while keeping that destination, so entries above it are removed before navigating.
 * Two others declare Int-typed arguments.
 */
package app.drawer

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType

val navigateStatistics: NavOptionsBuilder.() -> Unit = {
    popUpTo("Statistics")
}

val navigateCurrentGame: NavOptionsBuilder.() -> Unit = {
    popUpTo("CurrentGame")
}

val addBackCallback: OnBackPressedCallback.() -> Unit = {
}

val navArgInt: NavArgumentBuilder.() -> Unit = {
    type = NavType.IntType
}

val navArgIntDefault: NavArgumentBuilder.() -> Unit = {
    type = NavType.IntType
}
