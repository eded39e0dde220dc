/*
 * Defers one of nineteen calls until run: an instance stores three objects and a kind code, and
 * run casts the objects to the types the chosen static method takes and calls it. Kinds 0 to 17
 * each forward b_3, c and d_3 in that order to one fixed method. Every other kind, including the
 * 18 set by the four-argument constructor, runs an inline path: it looks up a backend by the
 * context's name, lets that backend prepare the event, and submits a scheduling task, logging
 * failures rather than throwing them.
 */
package com.applovin.exoplayer2.b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

import java.util.List;
import java.util.logging.Logger;

public final class D_2 implements Runnable {

    public final Object b_3;
    public final Object c;
    public final int a;
    public final Object d_3;

    /**
     * The fields hold whatever objects the chosen case casts them to; a mismatch surfaces as
     * ClassCastException only when run executes, not here.
     */
    public D_2(Object target, Object argument, Object extra, int kind) {
        a = kind;
        b_3 = target;
        c = argument;
        d_3 = extra;
    }

    // The third argument is not kept.
    public D_2(q.a_2 dispatcher, l.i_2 context, H2.a_2 adapter, l.h event) {
        // Kind 18 has no case of its own, so run sends this instance to the default branch, which
        // expects exactly a dispatcher, a context and an event.
        a = 18;
        b_3 = dispatcher;
        c = context;
        d_3 = event;
    }

    @Override
    public final void run() {
        // Each numbered case casts d_3 into a local before casting b_3 and c in the call, so with
        // wrong types the d_3 cast is the one that fails first.
        switch(this.a) {
            // Cases 0 to 3 pass a listener-side object, a format or request value, and a detail or
            // data value to static methods in the media packages.
            case 0:
                com.applovin.exoplayer2.c.h formatDetail = (com.applovin.exoplayer2.c.h)this.d_3;
                g.a_2.g((g.a_2)this.b_3, (com.applovin.exoplayer2.v_2)this.c, formatDetail);
                break;
            case 1:
                Exception exception = (Exception)this.d_3;
                com.applovin.exoplayer2.d.g.a_2.e((com.applovin.exoplayer2.d.g.a_2)this.b_3, (com.applovin.exoplayer2.d.g)this.c, exception);
                break;
            case 2:
                com.applovin.exoplayer2.h.m_2 mediaData = (com.applovin.exoplayer2.h.m_2)this.d_3;
                com.applovin.exoplayer2.h.q_2.a_2.d((com.applovin.exoplayer2.h.q_2.a_2)this.b_3, (com.applovin.exoplayer2.h.q_2)this.c, mediaData);
                break;
            case 3:
                com.applovin.exoplayer2.c.h videoFormatDetail = (com.applovin.exoplayer2.c.h)this.d_3;
                com.applovin.exoplayer2.m.n_2.a_2.d((com.applovin.exoplayer2.m.n_2.a_2)this.b_3, (com.applovin.exoplayer2.v_2)this.c, videoFormatDetail);
                break;
            // Cases 4 to 14 each forward the three stored values, after the casts shown, to one
            // static method in the impl sdk, mediation, privacy or utils packages.
            case 4:
                com.applovin.impl.sdk.n_2 sdk = (com.applovin.impl.sdk.n_2)this.d_3;
                com.applovin.impl.adview.d.b((com.applovin.impl.sdk.network.i_2)this.b_3, (AppLovinPostbackListener)this.c, sdk);
                break;
            case 5:
                com.applovin.impl.mediation.b.g.a_2 callback = (com.applovin.impl.mediation.b.g.a_2)this.d_3;
                com.applovin.impl.mediation.d.b.a((com.applovin.impl.mediation.d.b)this.b_3, (com.applovin.impl.mediation.b.h)this.c, callback);
                break;
            case 6:
                com.applovin.impl.privacy.a.c_2.a_2 privacyCallback = (com.applovin.impl.privacy.a.c_2.a_2)this.d_3;
                com.applovin.impl.privacy.a.c_2.a((com.applovin.impl.privacy.a.c_2)this.b_3, (Activity)this.c, privacyCallback);
                break;
            case 7:
                Activity activity = (Activity)this.d_3;
                com.applovin.impl.privacy.a.i_2.c((com.applovin.impl.privacy.a.i_2)this.b_3, (com.applovin.impl.privacy.a.e_2)this.c, activity);
                break;
            case 8:
                Runnable runnable = (Runnable)this.d_3;
                com.applovin.impl.sdk.a.b.e((com.applovin.impl.sdk.a.b)this.b_3, (String)this.c, runnable);
                break;
            case 9:
                List<View> list = (List)this.d_3;
                com.applovin.impl.sdk.a.b.a((com.applovin.impl.sdk.a.b)this.b_3, (View)this.c, list);
                break;
            case 10:
                Runnable runnable2 = (Runnable)this.d_3;
                com.applovin.impl.sdk.b.b.e((com.applovin.impl.sdk.b.b)this.b_3, (com.applovin.impl.sdk.ad.e_2)this.c, runnable2);
                break;
            case 11:
                AppLovinPostbackListener appLovinPostbackListener = (AppLovinPostbackListener)this.d_3;
                com.applovin.impl.sdk.network.f.f((com.applovin.impl.sdk.network.f)this.b_3, (com.applovin.impl.sdk.network.h)this.c, appLovinPostbackListener);
                break;
            case 12:
                ImageView imageView = (ImageView)this.d_3;
                com.applovin.impl.sdk.utils.l_2.d((com.applovin.impl.sdk.n_2)this.b_3, (Bitmap)this.c, imageView);
                break;
            // Unlike case 12, b_3 must hold the String and c the n_2 value here, so callers store
            // them in the opposite order.
            case 13:
                ImageView imageView2 = (ImageView)this.d_3;
                com.applovin.impl.sdk.utils.l_2.f((String)this.b_3, (com.applovin.impl.sdk.n_2)this.c, imageView2);
                break;
            case 14:
                MaxAd ad = (MaxAd)this.d_3;
                com.applovin.impl.sdk.utils.m_2.y((MaxAdReviewListener)this.b_3, (String)this.c, ad);
                break;
            // Cases 15 to 17 pass an error value with a message, or a script string with a
            // callback, to the imported LoadOperationState, SdkProperties and WebView classes;
            // this WebView is not android.webkit's.
            case 15:
                String loadMessage = (String)this.d_3;
                LoadOperationState.b((LoadOperationState)this.b_3, (UnityAds.UnityAdsLoadError)this.c, loadMessage);
                break;
            case 16:
                String initMessage = (String)this.d_3;
                SdkProperties.a((IUnityAdsInitializationListener)this.b_3, (UnityAds.UnityAdsInitializationError)this.c, initMessage);
                break;
            case 17:
                ValueCallback valueCallback = (ValueCallback)this.d_3;
                WebView.a((WebView)this.b_3, (String)this.c, valueCallback);
                break;
            // Reached for kind 18 and any unlisted kind; an instance built with the general
            // constructor and an unlisted kind but other field types throws ClassCastException
            // here.
            default:
                l.i_2 context = (l.i_2)this.c;
                // The cast and the name read happen before the try block, so a null or mistyped
                // context throws out of run instead of being logged.
                String backendName = context.a;
                l.h event = (l.h)this.d_3;
                q.a_2 dispatcher = (q.a_2)this.b_3;

                // The logger is the static field f of q.a_2, shared by every instance.
                Logger logger = q.a_2.f;
                try {
                    // A null result means no backend is known under this name.
                    m.h backend = dispatcher.c.a(backendName);
                    // A missing backend only logs a warning naming it; nothing is scheduled and
                    // run returns normally.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The event the backend returns, not the original one, is what goes into
                        // the task.
                        l.h prepared = ((j.c_2) backend).a(event);
                        t.c_2 runner = dispatcher.e;
                        // The task is built with kind 5 from the dispatcher, context and prepared
                        // event, then submitted through the dispatcher's e runner.
                        E2.d task = new E2.d(dispatcher, context, prepared, 5);
                        ((s.g) runner).k(task);
                    }
                } catch (Exception e) {
                    // Any exception from lookup, preparation or submission ends here; only its
                    // message is logged, so the stack trace is dropped and run does not rethrow.
                    logger.log(java.util.logging.Level.WARNING, "Error scheduling event " + e.getMessage());
                }

                return;
        }
    }
}
