/*
 * Runnable that passes its stored object, a string and two longs either to g.a_2.a or to the h
 * method of the video n_2.a_2 class, chosen by the kind code.
 */
package com.applovin.exoplayer2.b;

public final class E implements Runnable {

    public final Object i;
    public final String b;
    public final int a;
    public final long c;
    public final long d;


    public E(Object obj, String str, long firstValue, long secondValue, int kind) {
        a = kind;
        i = obj;
        b = str;
        c = firstValue;
        d = secondValue;
    }

    @Override
    public final void run() {
        int kind = this.a;
        // Kind 0 needs i to be a g.a_2; any other kind casts it to n_2.a_2, and both pass c before
        // d.
        switch (kind) {
            case 0:
                g.a_2.a((g.a_2) i, b, c, d);
                return;
            default:
                com.applovin.exoplayer2.m.n_2.a_2.h((com.applovin.exoplayer2.m.n_2.a_2) i, b, c, d);
                return;
        }
    }
}
