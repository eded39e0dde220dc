/*
 * Holds a source and a boolean, and when invoked casts its argument to b and forwards all three to
 * one of four static methods of a_2, chosen by the kind code.
 */
package com.applovin.exoplayer2.a;

public final class m_2 implements com.applovin.exoplayer2.l.p.a_2 {
    public final b.a_2 b;
    public final int a;
    public final boolean c;

    public m_2(b.a_2 source, boolean flag, int kind) {
        a = kind;
        b = source;
        c = flag;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;

        b listener = (b) obj;
        boolean flag = c;
        // Kinds 0, 1 and 2 map to o, Z and j; kind 3 and any other value, including negative ones,
        // reach K.
        switch (kind) {
            case 0:
                a_2.o(b, flag, listener);
                return;
            case 1:
                a_2.Z(b, flag, listener);
                return;
            case 2:
                a_2.j(b, flag, listener);
                return;
            default:
                a_2.K(b, flag, listener);
                return;
        }
    }
}
