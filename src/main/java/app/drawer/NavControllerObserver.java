/*
 * Coroutine body that attaches a destination listener to a navigation controller. Each invoke()
 * builds a fresh instance for the given continuation and runs its body at once, returning Unit
 * without suspending. The body registers a listener that wraps destinationState. It then replays
 * the last back stack entry to that listener, if the stack has one.
 */
package app.drawer;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.util.Unit;

import common.Utils;
import collections.ListDeque;
import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.ComposableBinaryFunction;

public final class NavControllerObserver extends SuspendLambda implements ComposableBinaryFunction {
    public final DestinationCallback destinationState;
    public final NavHostController controller;

    public NavControllerObserver(NavHostController controller, DestinationCallback destinationState, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.destinationState = destinationState;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the resume result before doing any work.
        Utils.throwOnFailure(result);

        DestinationListenerAdapter listener = new DestinationListenerAdapter(this.destinationState);
        // Adds the listener to the controller's q collection.
        controller.q.add(listener);

        ListDeque backStack = controller.g;
        // With an empty back stack nothing is replayed, and the listener is only called later, by
        // the controller.
        if (!backStack.isEmpty()) {
            NavBackStackEntry entry = (NavBackStackEntry) backStack.last();
            listener.a(controller, entry.b, entry.a());
        }

        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new NavControllerObserver(this.controller, this.destinationState, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Builds a new instance bound to the given continuation, so one object is never resumed
        // twice.
        return ((NavControllerObserver) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

}
