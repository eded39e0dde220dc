/*
 * Holds two shared composable lambdas, built once when the class loads, each wrapping a singleton
 * body with a fixed key.
 */
package app.drawer;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl contentLambda =
        new ComposableLambdaImpl(194276068, false, GameBody.INSTANCE);

    public static final ComposableLambdaImpl previewLambda =
        new ComposableLambdaImpl(
        -1038776159, false, ItemDetail.INSTANCE);
}
