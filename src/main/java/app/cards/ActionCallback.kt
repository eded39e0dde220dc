/*
 * Packs five zero-argument actions into one callable: kind picks the branch, and target and
 * payload are cast to what that branch needs, so a wrong kind and argument pairing fails with
 * ClassCastException. Kinds 0 and 1 open a link string with the UriHandler, 2 toggles a player in
 * a list, 3 flips two states, 4 hands a provider's result to x2.h, and any other kind fills a Q_2
 * from an enum's constants.
 */
package app.cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.UriHandler

import java.util.HashMap

import x2.Q_2

import app.link.Link
import model.Game
import model.Player

/**
 * Zero-argument callbacks sharing one class; [kind] selects the behaviour.
 */
class ActionCallback(
    private val target: Any?,
    private val kind: Int,
    private val payload: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 reads the link straight from a Game. Kind 1 reads it from a MutableState, so
            // it uses whichever Link is held when the callback runs.
            0 -> {
                val url = o1.a_2.i((payload as Game).link).a()
                (target as UriHandler).openUri(url)
                Unit
            }
            1 -> {
                val url = o1.a_2.i((payload as MutableState<*>).value as Link).a()
                (target as UriHandler).openUri(url)
                Unit
            }
            2 -> {
                val list = target as SnapshotStateList<Player>
                val player = payload as Player
                // A player already in the list is removed (the first equal match), otherwise it is
                // appended, so repeated calls alternate it in and out.
                if (list.contains(player)) {
                    list.remove(player)
                } else {
                    list.add(player)
                }
                Unit
            }
            3 -> {
                (target as MutableState<Any?>).value = true
                (payload as MutableState<Any?>).value = false
                Unit
            }
            4 -> {
                val provider = (target as E2.h).b_3 as (g2.c_2) -> Any?
                val serializer = provider.invoke(payload as g2.c_2) as t2.a_2
                x2.h(serializer)
            }
            else -> {
                val enumSerializer = target as t2.c_2
                val values = enumSerializer.b as Array<Enum<*>>
                val size = values.size
                val serialName = payload as String
                val descriptor: Q_2 = x2.t_2(serialName, size)
                // Each constant advances d by one before writing, so names fill consecutive e_3
                // slots and their g and f slots are reset.
                for (value in values) {
                    val key = value.name
                    val index = descriptor.d + 1
                    descriptor.d = index
                    val buffer = descriptor.e_3
                    buffer[index] = key
                    descriptor.g[index] = false
                    descriptor.f[index] = null
                    // The name-to-position map is built only when the slot written equals c - 1.
                    // For duplicate names, the later position wins.
                    if (index == descriptor.c - 1) {
                        val map = HashMap<String, Int>()
                        val count = buffer.size
                        for (position in 0 until count) {
                            map[buffer[position]] = position
                        }
                        descriptor.h_3 = map
                    }
                }
                descriptor
            }
        }
    }
}
