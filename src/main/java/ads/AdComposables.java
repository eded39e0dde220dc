package ads;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Singleton composable lambdas for the guide's inline icons and button, each built once at class
 * load.
 */
public abstract class AdComposables {

    /**
     * Each numeric key identifies its lambda to the composer and must stay unique among these
     * entries.
     */
    public static final ComposableLambdaImpl dotsIconContent = new ComposableLambdaImpl(-1608200602, ErrorLambda.INSTANCE, false);

    public static final ComposableLambdaImpl rulesIconContent = new ComposableLambdaImpl(-236463392, LoadingLambda.INSTANCE, false);

    public static final ComposableLambdaImpl addPointsIconContent = new ComposableLambdaImpl(-1383439169, PlaceholderLambda.INSTANCE, false);

    /**
     * banner and dismiss button share one lambda class and differ only by the instance passed.
     */
    public static final ComposableLambdaImpl bannerContent = new ComposableLambdaImpl(125905561, ScreenUpdateLambda.BANNER, false);

    public static final ComposableLambdaImpl dismissButtonContent = new ComposableLambdaImpl(-1240360696, ScreenUpdateLambda.FALLBACK, false);
}
