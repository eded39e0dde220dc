/*
 * Packs many unrelated small functions into one class: kind picks the body, target holds what it
 * captured, and p1 is the call's argument. Bodies that only act return Unit, kind 2 returns null,
 * and the others return a computed value. The secondary constructor wraps a plain action as kind
 * 6, which runs it and returns its result. A target or argument of the wrong type for the chosen
 * kind fails on the cast.
 */
package app.drawer

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.ui.geometry.Offset
import app.common.CommonUtils
import geometry.PackedOffset

/** Shared function object; [kind] selects which body runs against [target]. */
class DispatchLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    constructor(action: () -> Any?) : this(action, 6)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as MenuSelectionState).invoke()
                return Unit
            }

            // Scrolls by delta within the range from zero to limit and passes the rest on to
            // listeners. Example: position 90, limit 100 and delta 20 give newPosition 110,
            // coerced 100, consumed 10 and overscroll 10, so each listener's x drops by 10 and 10
            // is returned. With delta 5 nothing is clamped and 5 is returned.
            1 -> {
                val delta = (p1 as Number).toFloat()
                val state = target as scroll.ScrollState2
                val newPosition = state.scrollPosition.floatValue + delta
                val limit = state.pendingDelta.floatValue
                // The position stays between zero and the limit, whichever sign the limit has.
                val coercedPosition = newPosition.coerceIn(
                    if (limit > 0.0f) 0.0f..limit else limit..0.0f
                )
                val consumedDelta = coercedPosition - state.scrollPosition.floatValue
                state.updatePosition(state.scrollPosition.floatValue + consumedDelta)

                // Whatever was not consumed shifts the horizontal offset of every listener.
                val overScrollDelta = delta - consumedDelta
                if (overScrollDelta != 0.0f) {
                    for (listener in state.listeners) {
                        val offsetState = listener.offsetState
                        val value = offsetState.value
                        if (value != null) {
                            val packed = value.packedValue
                            // The new x is packed with the old y, which is read back from the low
                            // 32 bits of the packed value.
                            val shifted = CommonUtils.packFloats(
                                value.x - overScrollDelta,
                                java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
                            )
                            offsetState.value = PackedOffset(shifted)
                        }
                    }
                }

                return if (newPosition != coercedPosition) {
                    consumedDelta
                } else {
                    delta
                }
            }

            // The element is read and discarded, and this body always returns null.
            2 -> {
                (target as PersistentList<*>).get(
                    (p1 as Number).toInt()
                )
                return null
            }

            // Repacks the Offset's x and y into a PackedOffset for the captured callback.
            3 -> {
                val offset = p1 as Offset
                (target as (PackedOffset) -> Unit).invoke(
                    PackedOffset(CommonUtils.packFloats(offset.x, offset.y))
                )
                return Unit
            }

            // Prints a placeholder for the container itself, so a collection that holds itself
            // does not recurse while building its string.
            4 -> {
                return if (p1 === target) "(this Collection)" else p1.toString()
            }

            // Uses the same guard for maps, on both key and value, giving key=value.
            5 -> {
                val entry = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                builder.append(if (key === target) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return builder.append(if (value !== target) value.toString() else "(this Map)").toString()
            }

            6 -> {
                return (target as () -> Any?).invoke()
            }

            7 -> {
                return (target as i2.e_2).h((p1 as Number).toInt())
            }

            // b is treated as inclusive: with a at 2 and b at 4, the characters at 2, 3 and 4 are
            // returned.
            8 -> {
                val range = p1 as f2.d
                return (target as String).subSequence(range.a, range.b + 1).toString()
            }

            9 -> {
                (target as k2.k_2<Unit>).resumeWith(Result.success(Unit))
                return Unit
            }

            10 -> {
                (target as s2.h).b()
                return Unit
            }

            // Adds a type element and a value element whose name wraps b() of target's b in
            // kotlinx.serialization.Polymorphic<...>.
            11 -> {
                val builder = p1 as v2.a_2
                v2.a_2.a(builder, "type", x2.a0_2.b)
                v2.a_2.a(
                    builder,
                    "value",
                    e.l_2.f(
                        "kotlinx.serialization.Polymorphic<"
                                + ((target as t2.c_2).b as kotlin.jvm.internal.g).b() + ">",
                        v2.c_2.c,
                        arrayOf<v2.f>(),
                        v2.h.a
                    )
                )
                return Unit
            }

            // Returns the index-th entry of e_3 and a() of f[index], joined as "name: x".
            12 -> {
                val index = (p1 as Number).toInt()
                val descriptor = target as v2.g
                return "${descriptor.e_3[index]}: ${descriptor.f[index].a()}"
            }

            13 -> {
                return Unit
            }

            // Works like kind 12, but the second part comes from g(index).
            14 -> {
                val index = (p1 as Number).toInt()
                val argDescriptor = target as x2.Q_2
                return "${argDescriptor.e_3[index]}: ${argDescriptor.g(index).a()}"
            }

            else -> {
                // Adds the elements first, second and third from a() of the serializer's a, b and
                // c.
                val builder = p1 as v2.a_2
                val serializer = target as x2.b0_2
                v2.a_2.a(builder, "first", serializer.a.a())
                v2.a_2.a(builder, "second", serializer.b.a())
                v2.a_2.a(builder, "third", serializer.c.a())
                return Unit
            }
        }
    }
}
