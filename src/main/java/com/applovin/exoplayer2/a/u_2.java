/*
 * Holds a source, a count and a time, and when invoked casts its argument to b and forwards them
 * to a_2.t or a_2.C; which constructor was used decides the target.
 */
package com.applovin.exoplayer2.a;

public final class u_2 implements com.applovin.exoplayer2.l.p.a_2 {
    public final b.a_2 b;
    public final int d;
    public final long c;
    public final int a;

    /**
     * Taking count before time sets kind 0; the other constructor takes time first and sets kind
     * 1.
     */
    public u_2(b.a_2 source, int count, long time) {
        a = 0;
        b = source;
        d = count;
        c = time;
    }

    public u_2(b.a_2 source, long time, int count) {
        a = 1;
        b = source;
        c = time;
        d = count;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;

        // Both branches pass count before time, whatever order the constructor took them in.
        switch (kind) {
            case 0:
                b listener = (b) obj;

                int count = d;
                long time = c;
                a_2.t(b, count, time, listener);
                break;
            default:
                b otherListener = (b) obj;
                b.a_2 source = b;

                long otherTime = c;
                a_2.C(source, d, otherTime, otherListener);

        }
    }
}
