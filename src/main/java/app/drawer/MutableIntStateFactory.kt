/*
 * Supplies a new MutableIntState starting at 1 on every invocation.
 */
package app.drawer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

object MutableIntStateFactory : Function0<MutableIntState> {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(1)
    }
}
