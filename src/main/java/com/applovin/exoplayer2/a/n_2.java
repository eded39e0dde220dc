/*
 * Holds a source, a v_2 value and a detail object, and when invoked casts its argument to b and
 * passes all four to a_2.B or a_2.v, depending on the kind code.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.v_2;

public final class n_2 implements com.applovin.exoplayer2.l.p.a_2 {
    public final b.a_2 b;
    public final v_2 c;
    public final com.applovin.exoplayer2.c.h d;
    public final int a;

    public n_2(b.a_2 source, v_2 value, com.applovin.exoplayer2.c.h detail, int kind) {
        a = kind;
        b = source;
        c = value;
        d = detail;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;

        b listener = (b) obj;
        com.applovin.exoplayer2.c.h detail = d;
        v_2 value = c;
        // Kind 0 calls B; every other kind calls v with the same value and detail, in that order.
        switch (kind) {
            case 0:
                a_2.B(b, value, detail, listener);
                return;
            default:
                a_2.v(b, value, detail, listener);
                return;

        }
    }
}
