/*
 * Serves two interfaces with untyped fields: execute treats b and c as r.g and l.i_2, while invoke
 * treats them as b.a_2 and ab, so each instance fits one use.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab;

public final class t_2 implements com.applovin.exoplayer2.l.p.a_2, t.b {
    public final Object b;
    public final Object c;
    public final int a;

    public t_2(Object first, int value, Object second) {
        b = first;
        c = second;
        a = value;
    }

    @Override
    public Object execute() {
        ((r.g) b).d.a((l.i_2) c, a + 1, false);
        return null;
    }

    @Override
    public void invoke(Object obj) {

        b listener = (b) obj;
        a_2.n((b.a_2) b, (ab) c, a, listener);
    }
}
