/*
 * Places a full-width ad banner in Compose UI and holds the static list of running ad views.
 * MultiPurposeAdapter.onSdkInitialized walks that list and calls loadAd on each entry once the
 * AppLovin SDK is ready. showBanner either skips its body or checks that the list holds at most
 * one entry and then emits an AndroidView whose height comes from a dimension resource scaled by
 * the screen density.
 */
package ads;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import java.util.ArrayList;

public abstract class AdBannerHost {
    /**
     * Raw list read by MultiPurposeAdapter, which casts each element to MaxAdView while iterating,
     * so an element of any other type fails at that cast.
     */
    public static final ArrayList runningAds = new ArrayList();
    public static boolean enabled = true;
    public static boolean loaded;

    public static final void showBanner(int changed, Composer composer) {
        try {
            ComposerImpl composerImpl = composer.o(-345534843);
            if (changed == 0 && composerImpl.r()) {
                composerImpl.u();
            } else {
                // Two or more entries make showBanner throw; sneakyThrow passes the checked
                // exception on without a throws clause.
                if (runningAds.size() > 1) {
                    throw new Exception("Counter shouldn't be more than 1! There are too many ads running");
                }
                Modifier modifier = SizeKt.d(Modifier.Companion.a, 1.0f);
                Context context = (Context) composerImpl.v(AndroidCompositionLocals_androidKt.b);
                // getDimension yields pixels and the density is pixels per dp, so the quotient is
                // in dp: 150 px at density 3.0 gives a banner 50 dp tall.
                Density density = (Density) composerImpl.v(CompositionLocalsKt.f);
                // 2131165311 is the ad height dimension resource
                AndroidView_androidKt.b(SizeKt.f(modifier, context.getResources().getDimension(2131165311) / density.getDensity()), null, composerImpl, 6);
            }
            RecomposeScopeImpl recomposeScope = composerImpl.V();
            if (recomposeScope != null) {
                recomposeScope.d = new ItemDetail(changed, 0);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
