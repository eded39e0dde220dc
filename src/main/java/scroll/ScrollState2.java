/*
 * A ScrollableState that hands scrolling to a delegate built from a DispatchLambda given this
 * instance. It also keeps a position in Compose snapshot state and tells registered
 * PositionListeners about each change made through updatePosition.
 */
package scroll;

import app.drawer.DispatchLambda;

import listeners.PositionListener;

import core.Unit;

import continuation.ItemDetail;

import functions.ComposableBinaryFunction;

import intrinsics.ItemEntry;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.gestures.ScrollableStateKt;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ScrollState2 implements ScrollableState {
    public boolean scrolling;
    public final ScrollableState delegate;
    public final ParcelableSnapshotMutableFloatState scrollPosition = PrimitiveSnapshotStateKt.a(0.0f);

    public final ParcelableSnapshotMutableFloatState input = PrimitiveSnapshotStateKt.a(0.0f);
    /**
     * Insertion-ordered, so listeners are called in the order they were added and a listener equal
     * to one already present is not added again. A listener that adds to or removes from the set
     * during notification triggers ConcurrentModificationException.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();

    public ScrollState2() {
        this.delegate = ScrollableStateKt.a(new DispatchLambda(this, 1));
    }

    public final float getPosition() {
        // Reads scrollPosition, the state that updatePosition writes.
        return this.scrollPosition.c();
    }

    // stores the new position and notifies listeners with the old and new values
    public final void updatePosition(float newValue) {
        // The old value is read before the write so each listener gets both: moving from 10 to 25
        // calls onPositionChanged(10, 25), and listeners run even when the value is unchanged.
        float oldValue = scrollPosition.c();
        scrollPosition.k(newValue);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PositionListener) it.next()).onPositionChanged(oldValue, newValue);
        }
    }

    @Override
    public final Object a(MutatePriority mutatePriority, ComposableBinaryFunction composableBinaryFunction, ItemDetail itemDetail) {
        Object result = this.delegate.a(mutatePriority, composableBinaryFunction, itemDetail);
        // Callers get either the suspension marker or Unit.INSTANCE; any other value the delegate
        // returns is dropped.
        return result == ItemEntry.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final boolean b() {
        return this.delegate.b();
    }

    @Override
    public final float e(float delta) {
        return this.delegate.e(delta);
    }
}
