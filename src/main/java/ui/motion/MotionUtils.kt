/*
 * Provides an abstract drawable base class whose subclasses draw at a point; in mode 10 an
 * instance is identified by its class's simple name. The companion object gathers stateless
 * helpers: turning easing theme attributes into interpolators, compositing colour channels,
 * reading integer theme attributes, and supplying or resolving a Compose chart style. It also maps
 * game types to adapters, validates index ranges, implements default coroutine context element
 * operations, looks up serializers, and starts cancellable coroutines. The only shared state is
 * the LocalChartStyle composition local: ProvideChartStyle writes it for its content, and
 * resolveChartStyle reads it before falling back to theme defaults.
 */
package ui.motion

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.annotation.AttrRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.PathParser
import chart.colors.DefaultChartColors
import chart.style.ChartStyle
import chart.style.LocalChartStyle
import chart.style.createChartStyle
import coroutines.BaseCoroutine
import coroutines.dispatch.resumeCancellably
import drawing.DrawTarget
import errors.UnhandledCaseException
import game.GameType
import game.GameTypeAdapter
import game.VariantGameTypeAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlin.reflect.KType
import serialization.KSerializer
import serialization.SerializationException
import serialization.internal.ArraySerializer
import serialization.internal.CollectionSerializer
import serialization.internal.KeyValueSerializer
import serialization.internal.MapSerializer
import serialization.internal.TripleSerializer
import serialization.internal.builtinSerializers
import serialization.internal.classOf
import serialization.internal.constructSerializer
import serialization.lookup.serializerByType
import serialization.modules.SerializersModule

/**
 * Base class whose subclasses implement [draw]; its companion holds shared motion, theme,
 * chart style, coroutine and serializer helpers.
 */
abstract class MotionUtils(@JvmField val mode: Int) {

    abstract fun draw(target: DrawTarget, x: Float, y: Float)

    // Instances in mode 10 are identified by their class name.
    override fun hashCode(): Int = when (mode) {
        // The hash comes from the simple class name, so every mode 10 instance of the same
        // subclass hashes alike, matching toString.
        10 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (mode) {
        // simpleName is null for anonymous classes, so the non-null assertion throws for such
        // subclasses in mode 10.
        10 -> this::class.simpleName!!
        else -> super.toString()
    }

    companion object {
        /**
         * Resolves the easing theme attribute [attrResId] into an interpolator, returning [fallback]
         * when the attribute is not set.
         */
        @JvmStatic
        fun resolveThemeInterpolator(
            context: Context, attrResId: Int, fallback: Interpolator
        ): TimeInterpolator {
            val easeValue = TypedValue()
            // Passing true follows attribute references, so easeValue holds the final resolved
            // value rather than a reference.
            val hasEasing = context.theme.resolveAttribute(attrResId, easeValue, true)
            if (!hasEasing) {
                return fallback
            } else if (easeValue.type == TypedValue.TYPE_STRING) {
                // A null string becomes the text "null", which matches neither format and so takes
                // the interpolator-resource branch.
                val rawString: CharSequence? = easeValue.string
                val easeString = rawString.toString()
                // Confirm if the easing type is the string from standard easing attributes
                if (easeString.matchesFunctionCall("cubic-bezier")
                    || easeString.matchesFunctionCall("path")
                ) {
                    // If the easing type is cubic-bezier, parse the control points
                    if (easeString.matchesFunctionCall("cubic-bezier")) {
                        // Strip the "cubic-bezier(" prefix and the closing bracket
                        val points =
                            (easeString.substring(13, easeString.length - 1) as java.lang.String).split(",")

                        // Exactly four control points are required
                        require(points.size == 4) {
                            ("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                                    + points.size)
                        }

                        // "cubic-bezier(" is 13 characters, so "cubic-bezier(0.4, 0.0, 0.2, 1)"
                        // yields the parts "0.4", " 0.0", " 0.2" and " 1". Each part is parsed and
                        // range-checked in order.
                        val controlPoint1 = parseControlPoint(points, 0)
                        val controlPoint2 = parseControlPoint(points, 1)
                        val controlPoint3 = parseControlPoint(points, 2)
                        val controlPoint4 = parseControlPoint(points, 3)

                        // The four values are x1, y1, x2, y2 of the two Bezier control points, and
                        // the curve runs from (0,0) to (1,1).
                        return PathInterpolator(
                            controlPoint1, controlPoint2, controlPoint3, controlPoint4
                        )
                    } else if (easeString.matchesFunctionCall("path")) {
                        // "path(" is 5 characters, so this keeps only the path data between the
                        // brackets.
                        val pathString = easeString.substring(5, easeString.length - 1)
                        val path = Path()
                        val nodes: Array<PathParser.PathDataNode> = PathParser.createNodesFromPathData(pathString)
                        try {
                            // Parsing failures are rethrown with the offending path string
                            // attached so the bad theme value is visible.
                            PathParser.PathDataNode.nodesToPath(nodes, path)
                        } catch (e: RuntimeException) {
                            throw RuntimeException("Error in parsing $pathString", e)
                        }
                        return PathInterpolator(path)
                    } else {
                        throw IllegalArgumentException("Invalid motion easing type: $easeString")
                    }
                } else {
                    // A string in neither function format is treated as a reference to an
                    // interpolator resource and loaded by its resource id.
                    val easeResValue = easeValue.resourceId
                    return AnimationUtils.loadInterpolator(context, easeResValue)
                }
            } else { // Only string easing values are supported
                // Any resolved value that is not a string, such as a plain number, is rejected.
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource"
                            + " for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
                )
            }
        }

        @JvmStatic
        fun parseControlPoint(points: Array<String>, index: Int): Float {
            val controlPoint = points[index]
            // Non-numeric text throws NumberFormatException here, before the range check.
            val controlPointValue: Float = controlPoint.toFloat()
            // The range is inclusive: 0 and 1 pass and 1.2 throws. The check applies to the y
            // values as well as the x values.
            require(!(controlPointValue < 0 || controlPointValue > 1)) {
                ("Motion easing control point value must be between 0 and 1; instead got: "
                        + controlPointValue)
            }
            return controlPointValue
        }

        /**
         * Requires both the "name(" prefix and a closing ")", so "path(M0,0 L1,1)" matches "path"
         * but not "cubic-bezier".
         */
        @JvmStatic
        fun String.matchesFunctionCall(functionName: String): Boolean = this.startsWith("$functionName(") && this.endsWith(")")

        /**
         * Composites one color component: the foreground component weighted by its alpha over the
         * background component weighted by its alpha, divided by the resulting [alpha].
         */
        @JvmStatic
        fun blendChannel(
            fgComponent: Int, fgAlpha: Int, bgComponent: Int, bgAlpha: Int, alpha: Int
        ): Int {
            // A fully transparent result has no colour, and returning early avoids dividing by
            // zero below.
            if (alpha == 0) {
                return 0
            }
            // Example: fg=255 with fgAlpha=128 over bg=0 with bgAlpha=255 and alpha=255 gives
            // (127*0 + 255*255*128)/(255*255) = 128. Integer division truncates any fraction.
            return ((255 - fgAlpha) * (bgComponent * bgAlpha) + fgComponent * 255 * fgAlpha) / (alpha * 255)
        }

        @JvmStatic
        fun resolveIntAttribute(
            context: Context, @AttrRes attribute: Int, defaultValue: Int
        ): Int {
            val value: TypedValue? = ThemeAttributes.resolve(context, attribute)
            // Only decimal integer values are used. A null result, a hex integer or any other type
            // returns defaultValue.
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                value.data
            } else {
                defaultValue
            }
        }

        @Composable
        @JvmStatic
        fun ProvideChartStyle(chartStyle: ChartStyle, content: @Composable () -> Unit) {
            // Every resolveChartStyle call inside content sees chartStyle instead of the
            // theme-based default.
            CompositionLocalProvider(LocalChartStyle provides chartStyle, content = content)
        }

        @Composable
        @JvmStatic
        fun resolveChartStyle(): ChartStyle {
            val composeColorOverride = LocalChartStyle.current
            // An explicitly provided style always wins over the theme defaults.
            if (composeColorOverride != null) return composeColorOverride

            val isDarkTheme = isSystemInDarkTheme()
            // Keyed on the dark-theme flag, so the style is rebuilt only when the system theme
            // flips, not on every recomposition.
            return remember(isDarkTheme) {
                val colors = if (isDarkTheme) DefaultChartColors.dark else DefaultChartColors.light
                // Arguments are in order: primary, secondary and accent colours, the three series
                // colours, then the on-primary colour.
                createChartStyle(
                    Color(colors.primaryColor),
                    Color(colors.secondaryColor),
                    Color(colors.accentColor),
                    listOf(colors.seriesColor1, colors.seriesColor2, colors.seriesColor3).map { Color(it) },
                    Color(colors.onPrimaryColor)
                )
            }
        }

        @JvmStatic
        fun toGameTypeAdapter(gameType: GameType): GameTypeAdapter {
            // Mapping is by ordinal, so reordering GameType constants changes the result. Ordinals
            // 0 and 1 give plain adapters with swapped arguments, 2 to 5 give variant adapters,
            // and any later ordinal throws.
            return when (gameType.ordinal) {
                0 -> GameTypeAdapter(1)
                1 -> GameTypeAdapter(0)
                2 -> VariantGameTypeAdapter(2)
                3 -> VariantGameTypeAdapter(3)
                4 -> VariantGameTypeAdapter(0)
                5 -> VariantGameTypeAdapter(1)
                else -> throw UnhandledCaseException()
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order: from=2, to=5, size=4 throws
            // IndexOutOfBoundsException, and from=-1, to=-3 does too.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            // from=3, to=2 throws IllegalArgumentException, while from equal to to is accepted as
            // an empty range.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        // Default behaviour of a single coroutine context element.
        @JvmStatic
        fun fold(
            element: CoroutineContext.Element,
            initial: Any?,
            operation: (Any?, CoroutineContext.Element) -> Any?
        ): Any? = operation(initial, element)

        /**
         * A single element answers only for its own key.
         */
        @JvmStatic
        fun get(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
            if (element.key != key) null else element

        /**
         * Removing the element's own key leaves an empty context; any other key leaves the element
         * unchanged.
         */
        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (element.key == key) EmptyCoroutineContext else element

        @JvmStatic
        fun plus(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
            if (context !== EmptyCoroutineContext) {
                // Folding starts from this element and adds each element of context in turn.
                // Standard context addition lets a later element with the same key replace an
                // earlier one, so context's entries override element.
                context.fold(element as CoroutineContext) { acc, item -> acc + item }
            } else {
                element
            }

        /**
         * Returns the serializer for a standard collection, map entry, pair, triple or array class,
         * falling back to the class's own serializer built from [serializers].
         */
        @JvmStatic
        fun KClass<*>.builtinSerializer(
            serializers: ArrayList<KSerializer<*>>,
            elementClassifierIfArray: () -> Any?
        ): KSerializer<*>? {
            // serializers holds the type argument serializers in declaration order. Fewer than the
            // kind needs (one, two or three) throws IndexOutOfBoundsException.
            val serializer: KSerializer<*>? = when (this) {
                Collection::class, List::class, MutableList::class, ArrayList::class ->
                    CollectionSerializer(serializers[0], 0)
                HashSet::class -> CollectionSerializer(serializers[0], 1)
                Set::class, MutableSet::class, LinkedHashSet::class ->
                    CollectionSerializer(serializers[0], 2)
                HashMap::class -> MapSerializer(serializers[0], serializers[1], 0)
                Map::class, MutableMap::class, LinkedHashMap::class ->
                    MapSerializer(serializers[0], serializers[1], 1)
                Map.Entry::class -> KeyValueSerializer(serializers[0], serializers[1], 0)
                Pair::class -> KeyValueSerializer(serializers[0], serializers[1], 1)
                Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                else -> if (java.isArray) {
                    // The element classifier lambda is only invoked for array classes.
                    @Suppress("UNCHECKED_CAST")
                    ArraySerializer(elementClassifierIfArray() as KClass<Any>, serializers[0])
                } else {
                    null
                }
            }
            // When no built-in kind matched, the class's own serializer is constructed from the
            // type argument serializers.
            return serializer ?: constructSerializer(this, *serializers.toTypedArray())
        }

        @JvmStatic
        fun KClass<*>.serializerOrNull(): KSerializer<*>? =
            constructSerializer(this) ?: builtinSerializers[this]

        @JvmStatic
        fun SerializersModule.serializerOrNull(type: KType): KSerializer<*>? =
            serializerByType(type, false)

        /**
         * Looks up serializers for [typeArguments]; returns null when one is missing, or throws when
         * [failOnMissing] is set.
         */
        @JvmStatic
        fun SerializersModule.serializersForParameters(
            typeArguments: List<KType>,
            failOnMissing: Boolean
        ): ArrayList<KSerializer<*>>? {
            val serializers: ArrayList<KSerializer<*>>
            if (!failOnMissing) {
                serializers = ArrayList(typeArguments.size)
                for (type in typeArguments) {
                    // The first missing serializer returns null at once, discarding any already
                    // found.
                    val serializer = serializerOrNull(type) ?: return null
                    serializers.add(serializer)
                }
            } else {
                serializers = ArrayList(typeArguments.size)
                for (type in typeArguments) {
                    // Local or anonymous classes have no simple name, so the message uses a
                    // placeholder instead.
                    val serializer = serializerByType(type, true)
                        ?: throw SerializationException(
                            "Serializer for class '" +
                                    (classOf(type).simpleName ?: "<local class name not available>") +
                                    "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
                        )
                    serializers.add(serializer)
                }
            }
            return serializers
        }

        // Starts the block as a cancellable coroutine; a failure while starting is passed to the completion.
        @JvmStatic
        fun <T> startCoroutineCancellable(
            block: suspend BaseCoroutine<T>.() -> T,
            receiver: BaseCoroutine<T>,
            completion: BaseCoroutine<T>
        ) {
            try {
                // The coroutine is created without starting it, wrapped by its context's
                // interceptor, then started by resuming it with Unit.
                block.createCoroutineUnintercepted(receiver, completion).intercepted()
                    .resumeCancellably(Result.success(Unit), null)
            } catch (e: Throwable) {
                // The completion is told of the failure and the exception is also rethrown, so
                // both it and the caller observe the error.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }
    }
}
