package app.gamesetup

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Provides the "Send" icon used on the Start Game floating action button. */
object SendIconContent {
    @Composable
    operator fun invoke() {
        // The null content description leaves the icon unannounced by accessibility services.
        Icon(Icons.Filled.Send, null)
    }
}
