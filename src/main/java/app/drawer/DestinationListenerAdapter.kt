/*
 * Adapts a handler function to NavController's destination listener, passing the controller,
 * destination and arguments straight through.
 */
package app.drawer

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import kotlin.jvm.internal.FunctionAdapter

/** Forwards destination changes to [handler]; equal to any adapter wrapping the same handler. */
class DestinationListenerAdapter(val handler: DestinationChangedHandler) :
    NavController.OnDestinationChangedListener, FunctionAdapter {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        handler.invoke(controller, destination, arguments)
    }

    override val functionDelegate: Function<*>
        get() = handler

    /**
     * Equality and the hash rest only on handler, so a new adapter around the same handler matches
     * one already registered, for example when it is removed.
     */
    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is NavController.OnDestinationChangedListener && other is FunctionAdapter) {
            result = handler.equals(other.functionDelegate)
        }
        return result
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }
}
