/*
 * Holds a source and a string, and when invoked casts its argument to b and forwards all three to
 * one of two static methods of a_2, picked by the kind code.
 */
package com.applovin.exoplayer2.a;

public final class k_2 implements com.applovin.exoplayer2.l.p.a_2 {
    public final b.a_2 b;
    public final String c;
    public final int a;

    public k_2(b.a_2 source, String value, int kind) {
        a = kind;
        b = source;
        c = value;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;

        b listener = (b) obj;
        String str = c;
        // Only kind 0 selects H; every other value, not just 1, falls through to d0.
        switch (kind) {
            case 0:
                a_2.H(b, str, listener);
                return;
            default:
                a_2.d0(b, str, listener);
                return;

        }
    }
}
