/*
 * Wraps LabeledValueRow with a fixed name and total as a parameterless composable.
 */
package app.cards

import androidx.compose.runtime.Composable

class LabelRowUpdate(private val name: String, private val total: Int) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LabeledValueRow(name, total)
    }
}
