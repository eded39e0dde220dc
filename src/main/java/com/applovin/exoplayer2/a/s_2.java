/*
 * Holds a source and an Exception, and when invoked casts its argument to b and hands the source,
 * the exception and that object to a_2.e or a_2.T, by kind code.
 */
package com.applovin.exoplayer2.a;

public final class s_2 implements com.applovin.exoplayer2.l.p.a_2 {
    public final b.a_2 b;
    public final Exception c;
    public final int a;

    public s_2(b.a_2 source, Exception exc, int kind) {
        a = kind;
        b = source;
        c = exc;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;
        // Kind 0 calls e; any other kind calls T with the same stored exception.
        switch (kind) {
            case 0:
                b listener = (b) obj;

                Exception error = c;
                a_2.e(b, error, listener);
                break;
            default:
                b otherListener = (b) obj;

                Exception otherError = c;
                a_2.T(b, otherError, otherListener);
                break;

        }
    }
}
