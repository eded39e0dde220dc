/*
 * Bundles many single-method callbacks, for Compose, the AppLovin SDK, classes under
 * com.applovin.exoplayer2 and Unity Ads, into one class whose constructor argument kind selects
 * the behaviour. In methods that switch on kind, every unlisted value takes the default branch;
 * the other methods ignore kind. The SDK-ready callback reaches into AdBannerHost's shared
 * runningAds list, and apply turns database rows into a list of transport.BillingConfig objects.
 */
package ads;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;

import androidx.compose.animation.core.Easing;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import com.applovin.exoplayer2.g_2;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import java.util.ArrayList;

import events.Mode;
import mapping.ItemEntry;
import persistence.CursorFunction;
import support.Callback;

public final class MultiPurposeAdapter implements AppLovinSdk.SdkInitializationListener, Easing, DoubleFunction, TextInclusionStrategy, VisualTransformation, com.applovin.exoplayer2.l.p.b, g_2.a_2, com.applovin.exoplayer2.g.e.g.a_2, INativeTokenGeneratorListener, IInvocationCallbackInvoker, CursorFunction, Callback {
    /**
     * Set once at construction and never changed, so an instance always takes the same branch in
     * each method; the switches name kinds 1, 3, 4, 6, 10, 11, 13 to 18 and 21.
     */
    public final int kind;

    public MultiPurposeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean a(Rect otherRect, Rect rect) {
        // Kind 6 hands both rectangles to otherRect; every other kind instead checks rect against
        // a value derived from otherRect.
        switch (this.kind) {
            case 6:
                return otherRect.j(rect);
            default:
                return rect.a(otherRect.c());
        }
    }

    @Override
    public float b(float f) {
        switch (this.kind) {
            case 1:
                // piecewise bounce curve
                if (f < 0.36363637f) {
                    return 7.5625f * f * f;
                }
                float shifted;
                float offset;
                // Every segment boundary maps to 1.0. For example, f = 0.5 falls in the second
                // segment: shifted = -0.0454546, and 7.5625 × 0.0020661 = 0.015625, plus 0.75
                // gives 0.765625. f = 0 maps to 0 and f = 1 maps to 1.0.
                if (f < 0.72727275f) {
                    shifted = f - 0.54545456f;
                    offset = 0.75f;
                } else if (f < 0.90909094f) {
                    shifted = f - 0.8181818f;
                    offset = 0.9375f;
                } else {
                    shifted = f - 0.95454544f;
                    offset = 0.984375f;
                }
                return 7.5625f * shifted * shifted + offset;
            default:
                return f;
        }
    }

    @Override
    public double c(double d) {
        // Kind 3 raises |d| to the power 1/2.4 above 0.0031308 and scales it linearly below; kind
        // 4 is its inverse, with exponent 2.4 above 0.04045. copySign restores the sign, so
        // negative inputs mirror positive ones: kind 4 maps 0.5 to about 0.214 and -0.5 to about
        // -0.214, and kind 3 maps 0.214 back to about 0.5.
        switch (this.kind) {
            case 3: {
                double magnitude = d < 0.0d ? -d : d;
                return Math.copySign(magnitude >= 0.0031308049535603718d
                        ? (Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d
                        : magnitude / 0.07739938080495357d, d);
            }
            case 4: {
                double magnitude = d < 0.0d ? -d : d;
                return Math.copySign(magnitude >= 0.04045d
                        ? Math.pow(0.9478672985781991d * magnitude + 0.05213270142180095d, 2.4d)
                        : 0.07739938080495357d * magnitude, d);
            }
            default:
                return d;
        }
    }

    @Override
    public TransformedText d(AnnotatedString annotatedString) {
        return new TransformedText(annotatedString, OffsetMapping.Companion.a);
    }

    @Override
    public boolean evaluate(int v0, int v1, int v2, int v3, int v4) {
        switch (this.kind) {
            case 11:
                return com.applovin.exoplayer2.e.f.d.b(v0, v1, v2, v3, v4);
            default:
                return com.applovin.exoplayer2.g.e.g.d(v0, v1, v2, v3, v4);
        }
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        // Each listed kind picks its own static factory; any unlisted kind uses the default
        // factory rather than failing.
        switch (this.kind) {
            case 10:
                return com.applovin.exoplayer2.b.d.a(bundle);
            case 13:
                return com.applovin.exoplayer2.i.a_2.a(bundle);
            case 14:
                return com.applovin.exoplayer2.j.c_2.c_3.b(bundle);
            case 15:
                return com.applovin.exoplayer2.j.c_2.e_2.a(bundle);
            case 16:
                return com.applovin.exoplayer2.j.i_2.a(bundle);
            case 17:
                return com.applovin.exoplayer2.m.b.a(bundle);
            case 18:
                return com.applovin.exoplayer2.m.o_2.a(bundle);
            case 21:
                return com.applovin.exoplayer2.h.a.a_2.a(bundle);
            default:
                return com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle);
        }
    }

    @Override
    public void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        com.applovin.exoplayer2.a.a_2.s((com.applovin.exoplayer2.a.b) obj, flags);
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        // The shared list is iterated directly, so adding or removing entries while the loop runs
        // throws ConcurrentModificationException.
        for (MaxAdView maxAdView : (ArrayList<MaxAdView>) AdBannerHost.runningAds) {
            maxAdView.loadAd();
        }
    }

    @Override
    public void onReady(String token) {
        InMemoryTokenStorage.a(token);
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList configs = new ArrayList();
        // moveToNext continues from the cursor's current position, so rows already passed are
        // skipped; a cursor with no rows left yields an empty list.
        while (cursor.moveToNext()) {
            String backendName = cursor.getString(1);
            if (backendName != null) {
                // Column 2 is an int converted to a Mode; column 3 is optional Base64 text decoded
                // with default flags, and a null there stays null.
                Mode mode = ItemEntry.fromValue(cursor.getInt(2));
                String encodedExtras = cursor.getString(3);
                configs.add(new transport.BillingConfig(backendName, encodedExtras == null ? null : Base64.decode(encodedExtras, 0), mode));
            } else {
                // A null name aborts the whole read and discards the configs gathered from earlier
                // rows.
                throw new NullPointerException("Null backendName");
            }
        }
        return configs;
    }
}
