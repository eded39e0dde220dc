package app.drawer

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Renders the title text or the icon of a NavigationItem. Captures the
 * [item] and a [kind]: 1 renders the icon, any other value the title.
 */
class LabelIconContent(private val item: NavigationItem, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Text(text = item.title)
            // The vector icon is preferred. If neither icon nor painter is set, the painter
            // dereference throws.
            1 -> if (item.icon != null) {
                Icon(imageVector = item.icon, contentDescription = item.title)
            } else {
                Icon(painter = item.painter!!, contentDescription = item.title)
            }
            else -> Text(text = item.title)
        }
    }
}
