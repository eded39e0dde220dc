package ads;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Singleton composable lambdas for the ad screen states, each built once at class load.
 */
public abstract class AdComposables {

    /**
     * Each numeric key identifies its lambda to the composer and must stay unique among these
     * entries.
     */
    public static final ComposableLambdaImpl errorContent = new ComposableLambdaImpl(-1608200602, ErrorLambda.INSTANCE, false);

    public static final ComposableLambdaImpl loadingContent = new ComposableLambdaImpl(-236463392, LoadingLambda.INSTANCE, false);

    public static final ComposableLambdaImpl placeholderContent = new ComposableLambdaImpl(-1383439169, PlaceholderLambda.INSTANCE, false);

    /**
     * banner and fallback share one lambda class and differ only by the instance passed.
     */
    public static final ComposableLambdaImpl bannerContent = new ComposableLambdaImpl(125905561, ScreenUpdateLambda.BANNER, false);

    public static final ComposableLambdaImpl fallbackContent = new ComposableLambdaImpl(-1240360696, ScreenUpdateLambda.FALLBACK, false);
}
