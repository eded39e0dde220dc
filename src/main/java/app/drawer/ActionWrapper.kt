/*
 * Runs one of several behaviours chosen by the integer kind, each of which first casts target to
 * the type that kind expects. The action kinds call the target and return Unit, while kinds 2, 9,
 * 10, 12 and 13 return a value taken from or derived from the target. Kind 11 and the fallback
 * branch build kotlinx.serialization descriptors, passing a BuilderAction with code 11 or 13. The
 * plain-lambda constructor fixes the kind at 8.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.drawer

import android.content.Context
import app.game.GameAction
import app.serial.ElementEntry
import app.stats.StatsAction
import app.util.ContextActions
import app.util.ValueHolder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl

// One no-argument callback class shared by several call sites; kind selects the action.
class ActionWrapper(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * The lambda is stored as target with kind 8, so invoke casts it back to Function0, calls it
     * and returns Unit.
     */
    constructor(action: () -> Unit) : this(action, 8)

    /**
     * Kind and target must match, because each branch uses an unchecked `as` cast and a mismatch
     * throws ClassCastException. Kinds 3 and 6 run the same code, and so do kinds 5 and 7.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                ContextActions.open(target as Context)
                return Unit
            }
            1 -> {
                (target as TopBarAction).invoke()
                return Unit
            }
            2 -> return (target as ValueHolder).source.current()
            3 -> {
                (target as MenuAction).invoke()
                return Unit
            }
            4 -> {
                (target as GameAction).invoke()
                return Unit
            }
            5 -> {
                (target as StatsAction).invoke()
                return Unit
            }
            6 -> {
                (target as MenuAction).invoke()
                return Unit
            }
            7 -> {
                (target as StatsAction).invoke()
                return Unit
            }
            8 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            // Returns a fresh iterator over the array, not Unit.
            9 -> return (target as Array<*>).iterator()
            // Returns the target itself unchanged.
            10 -> return target
            11 -> {
                val serializer = target as PolymorphicSerializer<*>
                // Builds an open polymorphic descriptor, then wraps it in a ContextDescriptor that
                // carries the serializer's base class.
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = BuilderAction(serializer, 11)
                )
                return ContextDescriptor(descriptor, serializer.baseClass)
            }
            // Reads only the first element, so an empty list throws IndexOutOfBoundsException.
            12 -> return ((target as ArrayList<*>)[0] as ElementEntry).value()
            13 -> {
                val descriptor = target as SerialDescriptorImpl
                // The hash combines the descriptor with the descriptors of its type parameters.
                return descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
            }
            else -> return buildSerialDescriptor(
                "kotlin.Unit",
                StructureKind.OBJECT,
                builder = BuilderAction(target as ObjectSerializer<*>, 13)
            )
        }
    }
}
