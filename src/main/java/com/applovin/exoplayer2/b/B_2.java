/*
 * Runnable that passes its stored object and boolean either to g.a_2.b or to the q method of the
 * impl sdk a.g class, picked by kind.
 */
package com.applovin.exoplayer2.b;

public final class B_2 implements Runnable {
    public final Object c;
    public final int a;
    public final boolean b;

    /**
     * Here the kind comes first in the argument list, unlike the sibling runnables, where it comes
     * last.
     */
    public B_2(int kind, Object obj, boolean flag) {
        a = kind;
        c = obj;
        b = flag;
    }

    @Override
    public final void run() {
        int kind = this.a;
        switch (kind) {
            case 0:
                g.a_2.b((g.a_2) c, b);
                return;
            default:
                com.applovin.impl.sdk.a.g.q((com.applovin.impl.sdk.a.g) c, b);
        }
    }
}
