/*
 * Saved state for a suspended AnimatedSpec.animate call: label tracks progress and result holds
 * the value it resumes with. invokeSuspend re-enters animate, passing null arguments and this
 * object as its continuation.
 */
package scroll;

public final class ScrollContinuation extends coroutines.GameBody {
    public int label;
    public final AnimatedSpec function;
    public Object result;
    public AnimatedSpec owner;
    public ScrollState2 scrollState;

    public ScrollContinuation(AnimatedSpec animatedSpec, coroutines.GameBody continuation) {
        super(continuation);
        this.function = animatedSpec;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.function.animate(null, null, null, this);
    }
}
