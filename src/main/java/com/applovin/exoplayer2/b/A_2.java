/*
 * Runnable that, by kind code, passes its stored object and long either to g.a_2.i or to the m_2
 * class in the impl sdk package.
 */
package com.applovin.exoplayer2.b;

public final class A_2 implements Runnable {
    public final Object c;
    public final int a;
    public final long b;

    public A_2(Object obj, long value, int kind) {
        a = kind;
        c = obj;
        b = value;
    }

    @Override
    public final void run() {
        int kind = this.a;
        // Kind 0 needs c to be a g.a_2; any other kind needs the impl sdk m_2 type, or the cast
        // throws.
        switch (kind) {
            case 0:
                g.a_2.i((g.a_2) c, b);
                return;
            default:
                com.applovin.impl.sdk.m_2.b((com.applovin.impl.sdk.m_2) c, b);
                return;

        }

    }
}
