/*
 * Static helpers that group short call runs on a Compose composer or draw context. They also build
 * strings from prefixes, numbers and suffixes with StringBuilder, and fold values into a running
 * hash as (hashCode + hash) * multiplier. The helpers keep no state; each result depends only on
 * its arguments and the objects passed in.
 */
package app.drawer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import functions.ComposableBinaryFunction;

import hashing.HashHelpers;

import java.util.ArrayList;

public abstract class ComposeHelpers {
    /**
     * Same two calls as startGroupWithComposer, for callers typed as Composer instead of
     * ComposerImpl.
     */
    public static void startGroupWithComposable(int key, Composer composer, int flags, ComposableBinaryFunction composable) {
        composer.C(key);
        composer.L(flags, composable);
    }

    public static void startGroupWithComposer(int key, ComposerImpl composer, int flags, ComposableBinaryFunction composable) {
        composer.C(key);
        composer.L(flags, composable);
    }

    /**
     * Invokes the lambda with the key as its second argument, then passes hasInvalidations to the
     * composer's T().
     */
    public static void invokeAndSkip(int key, ComposableLambdaImpl lambda, ComposerImpl composer, boolean hasInvalidations) {
        lambda.invoke(composer, key);
        composer.T(hasInvalidations);
    }

    /**
     * Wraps the packed color value in Color before creating the state, and calls B() after it.
     */
    public static MutableState rememberColorState(long color, Composer composer) {
        MutableState state = SnapshotStateKt.j(new Color(color), composer);
        composer.B();
        return state;
    }

    public static Object rememberKeyedValue(ComposerImpl composer, boolean changed, int key) {
        composer.T(changed);
        composer.J(key);
        return composer.f();
    }

    /**
     * For first=3, second=4, prefix "(" and separator "," the result is "(3,4"; nothing is
     * appended after the second number.
     */
    public static String formatIntPair(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String appendIntToString(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void clipAndTransform(CanvasDrawScope$drawContext$1 drawContext, long size) {
            drawContext.a().s();
        drawContext.j(size);
    }

    /**
     * Computes (scale - dx) * dy + offset; for scale 2, dx 0.5, dy 4 and offset 1 the result is 7.
     */
    public static float scaleOffset(float scale, float dx, float dy, float offset) {
        return (scale - dx) * dy + offset;
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Hash combinators share one rule, (hashCode + hash) * multiplier, but their parameter order
     * differs, so check each signature. Int overflow wraps silently.
     */
    public static int combineFloatHash(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static int combineIntHash(int value, int hash, int multiplier) {
        // Integer.hashCode(v) is v itself, so value 5, hash 7 and multiplier 31 give (5 + 7) * 31
        // = 372.
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static int combineHash4(int h1, int h2, int h3, int h4) {
        // Only h1 goes through HashHelpers.hash; h2 to h4 are added unchanged.
        return HashHelpers.hash(h1) + h2 + h3 + h4;
    }

    public static int combineTextStyleHash(int hash, int multiplier, TextStyle style) {
        return (style.hashCode() + hash) * multiplier;
    }

    public static int combineStringHash(int hash, int multiplier, String str) {
        return (str.hashCode() + hash) * multiplier;
    }

    public static int combineBooleanHash(int hash, int multiplier, boolean bool) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so hash 0, multiplier 31 and
        // true give 38161.
        return (Boolean.hashCode(bool) + hash) * multiplier;
    }

    public static int combineLongHash(int hash, long value, int multiplier) {
        // Long.hashCode folds the two 32-bit halves with XOR before the add.
        return (Long.hashCode(value) + hash) * multiplier;
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatMixed(String prefix, int v1, String middle, int v2, String suffix) {
        return new StringBuilder(prefix).append(v1).append(middle).append(v2).append(suffix).toString();
    }

    public static int measureAndAdd(Measurable measurable, long constraints, ArrayList list, int current, int increment) {
        // Adds the measurable's N(constraints) result to the list and returns current + increment;
        // the list is changed in place.
        list.add(measurable.N(constraints));
        return current + increment;
    }

    public static void appendColor(long color, StringBuilder builder, String suffix) {
        builder.append(Color.i(color));
        builder.append(suffix);
    }

    public static String concatStrings(String prefix, String suffix) {
        return prefix + suffix;
    }

    /**
     * Returns the builder, not a String, so callers can keep appending.
     */
    public static StringBuilder newBuilderWithStrings(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix);
    }

    public static String concatThree(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void appendDp(float dp, StringBuilder builder, String suffix) {
        builder.append(Dp.b(dp));
        builder.append(suffix);
    }

    /**
     * This and the next three helpers change the caller's builder as well as returning its full
     * text.
     */
    public static String appendFloatChar(StringBuilder builder, float value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendIntChar(StringBuilder builder, int value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendBooleanChar(StringBuilder builder, boolean flag, char ch) {
        builder.append(flag);
        builder.append(ch);
        return builder.toString();
    }
}
