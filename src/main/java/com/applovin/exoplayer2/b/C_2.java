/*
 * Runnable that hands a g.a_2 and an e_2 value to g.a_2.f for kind 0, or to g.a_2.c for any other
 * kind.
 */
package com.applovin.exoplayer2.b;

public final class C_2 implements Runnable {
    public final g.a_2 b;
    public final com.applovin.exoplayer2.c.e_2 c;
    public final int a;

    public C_2(g.a_2 listener, com.applovin.exoplayer2.c.e_2 value, int kind) {
        a = kind;
        b = listener;
        c = value;
    }


    @Override
    public final void run() {
        int kind = this.a;
        switch (kind) {
            case 0:
                g.a_2.f(b, c);
                return;
            default:
                g.a_2.c(b, c);
                return;
        }

    }
}
