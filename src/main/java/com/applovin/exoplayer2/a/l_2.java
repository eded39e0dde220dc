/*
 * Holds a source and an Exception, and when invoked casts its argument to b and forwards all three
 * to a_2.a0 or a_2.F, depending on the kind code.
 */
package com.applovin.exoplayer2.a;

public final class l_2 implements com.applovin.exoplayer2.l.p.a_2 {
    public final b.a_2 b;
    public final Exception c;
    public final int a;

    public l_2(b.a_2 source, Exception exception, int kind) {
        a = kind;
        b = source;
        c = exception;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;

        b listener = (b) obj;
        Exception error = c;
        // Kind 0 goes to a0; any other kind goes to F, so unknown codes are never rejected.
        switch (kind) {
            case 0:
                a_2.a0(b, error, listener);
                break;
            default:
                a_2.F(b, error, listener);
                break;

        }
    }
}
