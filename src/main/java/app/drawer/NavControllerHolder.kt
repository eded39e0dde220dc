/*
 * Wraps a NavHostController so it can be remembered and passed as a single object.
 */
package app.drawer

import androidx.navigation.NavHostController

class NavControllerHolder(
    val navController: NavHostController
)
