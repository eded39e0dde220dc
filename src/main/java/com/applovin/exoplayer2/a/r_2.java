/*
 * Holds a source, a string and two longs, and when invoked casts its argument to b and forwards
 * them to a_2.p or a_2.w, chosen by the kind code.
 */
package com.applovin.exoplayer2.a;

public final class r_2 implements com.applovin.exoplayer2.l.p.a_2 {
    public final b.a_2 b;
    public final String c;
    public final long d;
    public final long i;
    public final int a;

    public r_2(b.a_2 source, String value, long firstValue, long secondValue, int kind) {
        a = kind;
        b = source;
        c = value;
        d = firstValue;
        i = secondValue;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;

        // The cast to b happens inside each branch, so an argument of the wrong type throws
        // ClassCastException only when invoke runs; both branches pass the longs as d then i.
        switch (kind) {
            case 0:
                b listener = (b) obj;
                a_2.p(b, c, d, i, listener);
                return;
            default:
                b otherListener = (b) obj;
                a_2.w(b, c, d, i, otherListener);
                return;

        }
    }
}
