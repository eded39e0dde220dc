/*
 * Single shared instance; each invoke returns SnapshotIntStateKt.a(0).
 */
package app.cards

import androidx.compose.runtime.SnapshotIntStateKt

object SnapshotIntStateFactory : () -> Any? {
    override fun invoke(): Any? {
        return SnapshotIntStateKt.a(0)
    }

}
