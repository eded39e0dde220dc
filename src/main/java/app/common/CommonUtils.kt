/*
 * Bundles an abstract factory for Google API clients with a companion of standalone helpers.
 * buildClient casts both listeners to l_2 and hands them to buildClientImpl, which throws unless a
 * subclass overrides one of the two methods. The companion functions keep no state between calls.
 * They cover packing float bits, RectF geometry and placement, building channels from capacity
 * codes, sealing list builders, and closing resources with suppressed exceptions. sharedFlag and
 * appContext are mutable globals that start as null, and getDatabase reads MainActivity.db on
 * every call.
 */
package app.common

import android.content.Context
import android.graphics.RectF
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.l_2
import com.google.android.gms.common.internal.ClientSettings
import com.patrykandpatrick.vico.core.component.text.VerticalPosition
import database.AppDatabase
import java.io.Closeable
import java.util.Collections
import kotlin.collections.builders.ListBuilder
import kotlin.internal.PlatformImplementations
import kotlin.internal.jdk7.JDK7PlatformImplementations
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import si.mivavel.uno_counter.MainActivity

abstract class CommonUtils {
    open fun buildClient(
        context: Context, looper: Looper, builder: ClientSettings, arg1: Any?,
        connectionCallbacks: GoogleApiClient.ConnectionCallbacks, failedListener: GoogleApiClient.OnConnectionFailedListener
    ): Api.Client {
        // A listener that is not an l_2 throws ClassCastException here, before buildClientImpl
        // runs.
        return buildClientImpl(context, looper, builder, arg1, connectionCallbacks as l_2, failedListener as l_2)
    }

    open fun buildClientImpl(
        context: Context, looper: Looper, builder: ClientSettings, arg1: Any?,
        connectionCallbacks: l_2, failedListener: l_2
    ): Api.Client {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    companion object {
        var sharedFlag: Boolean? = null
        var appContext: Context? = null

        /**
         * x's raw bits fill the high 32 bits and y's the low 32. The mask stops sign extension of
         * a negative bit pattern from overwriting x. For example, 1f and -1f give
         * 0x3F800000BF800000.
         */
        fun packFloats(x: Float, y: Float): Long {
            return (java.lang.Float.floatToIntBits(x).toLong() shl 32) or (java.lang.Float.floatToIntBits(
                y
            ).toLong() and 0xFFFFFFFFL)
        }

        fun offsetRect(rect: RectF, dx: Float, dy: Float) {
            rect.left += dx
            rect.top += dy
            rect.right += dx
            rect.bottom += dy
        }

        fun setRect(rect: RectF, left: Number, top: Number, right: Number, bottom: Number) {
            rect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        }

        fun edgeOf(rect: RectF, vertical: Boolean): Float {
            return if (vertical) rect.left else rect.right
        }

        /**
         * Replaces rect in place with the axis-aligned bounds of itself rotated about its center.
         * Multiples of 180 degrees, including negative ones, leave it unchanged.
         */
        fun rotateBounds(rect: RectF, angleDegrees: Float) {
            if (angleDegrees % 180f == 0f) return
            // At 90 or 270 degrees the width and height swap around the same center. For example,
            // a 4x2 rect centered at (0,0) becomes (-1,-2,1,2). A square needs no change.
            if (angleDegrees % 90f == 0f) {
                if (rect.width() == rect.height()) return
                val cx = rect.centerX()
                val cy = rect.centerY()
                val halfWidth = rect.width() / 2f
                val halfHeight = rect.height() / 2f
                rect.set(
                    cx - halfHeight,
                    cy - halfWidth,
                    cx + halfHeight,
                    cy + halfWidth
                )
                return
            }

            // Bounding box of the rectangle rotated by an arbitrary angle around its center
            val radians = Math.toRadians(angleDegrees.toDouble())
            val sin = sin(radians)
            val cos = cos(radians)
            // For example, a 4x2 rect at 30 degrees (cos about 0.866, sin 0.5) gives a width of
            // about 4.464 and a height of about 3.732.
            val newWidth = abs(rect.width() * cos) + abs(rect.height() * sin)
            val newHeight = abs(rect.width() * sin) + abs(rect.height() * cos)
            // All four arguments are evaluated before setRect mutates rect, so each one uses the
            // original center.
            setRect(
                rect,
                rect.centerX() - newWidth / 2.0,
                rect.centerY() - newHeight / 2.0,
                rect.centerX() + newWidth / 2.0,
                rect.centerY() + newHeight / 2.0
            )
        }

        /**
         * Keeps current when it fits inside verticalBounds. Otherwise Top and Bottom swap to each
         * other without checking that the other side fits. Center falls back to Top, then Bottom.
         */
        fun resolvePlacement(
            current: VerticalPosition,
            verticalBounds: RectF,
            measuredHeight: Float,
            lineHeight: Float,
            anchorY: Float
        ): VerticalPosition {
            // Top needs the label height plus lineHeight above anchorY. For example, with anchorY
            // 50, height 30, lineHeight 10 and top 0, this gives 10 >= 0, so it fits.
            val canAbove = (anchorY - measuredHeight) - lineHeight >= verticalBounds.top
            val canCenter = anchorY - measuredHeight / 2 >= verticalBounds.top && anchorY + measuredHeight / 2 <= verticalBounds.bottom
            val canBelow = anchorY + measuredHeight + lineHeight <= verticalBounds.bottom

            return when (current) {
                VerticalPosition.Top -> if (canAbove) VerticalPosition.Top else VerticalPosition.Bottom
                VerticalPosition.Bottom -> if (canBelow) VerticalPosition.Bottom else VerticalPosition.Top
                VerticalPosition.Center -> if (canCenter) VerticalPosition.Center else if (canAbove) VerticalPosition.Top else VerticalPosition.Bottom
            }
        }

        fun joinWithColon(left: String, right: String): String {
            return "$left:$right"
        }

        fun joinThreeWithColon(first: String, second: String, third: String): String {
            return "$first:$second:$third"
        }

        fun <E> singletonListOf(value: E): List<E> {
            return Collections.singletonList(value)
        }

        // Special capacities: -2 buffered, -1 conflated, 0 rendezvous, Int.MAX_VALUE unlimited
        fun createChannel(capacity: Int = 0, strategy: Int = 1): BufferedChannel<Any?> {
            return when {
                capacity == -2 -> {
                    if (strategy == 1) BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, null)
                    else ConflatedBufferedChannel(1, strategy, null)
                }

                capacity == -1 -> {
                    if (strategy != 1) throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    ConflatedBufferedChannel(1, 2, null)
                }

                capacity == 0 -> if (strategy == 1) BufferedChannel(0, null) else ConflatedBufferedChannel(1, strategy, null)
                capacity == Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE, null)
                strategy == 1 -> BufferedChannel(capacity, null)
                else -> ConflatedBufferedChannel(capacity, strategy, null)
            }
        }

        /**
         * Marks the builder read-only and returns it. A builder with a backing list throws
         * IllegalStateException. An empty result is swapped for the shared ListBuilder.Empty, so
         * callers must use the return value.
         */
        fun seal(builder: ListBuilder<*>): ListBuilder<*> {
            if (builder.backing != null) throw IllegalStateException()

            builder.checkIsMutable()
            builder.isReadOnly = true
            return if (builder.length > 0) builder else ListBuilder.Empty
        }

        fun addSuppressedSafely(target: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
            // this check skips that case.
            if (target === exception) return
            val sdkVersion = JDK7PlatformImplementations.ReflectSdkVersion.sdkVersion
            // When the SDK version is unknown or 19 and above, the call is direct. Older versions
            // go through the reflective method, and nothing happens if that method is null.
            if (sdkVersion == null || sdkVersion >= 19) {
                target.addSuppressed(exception)
            } else {
                PlatformImplementations.ReflectThrowable.addSuppressed?.invoke(target, exception)
            }
        }

        /**
         * With no primary exception, a failure from close propagates. With a primary exception,
         * the close failure is attached to it as suppressed, and the caller keeps the primary
         * exception to throw.
         */
        fun closeSafely(closeable: Closeable?, exception: Throwable?) {
            if (closeable == null) return
            if (exception == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (suppressed: Throwable) {
                addSuppressedSafely(exception, suppressed)
            }
        }

        fun getDatabase(): AppDatabase {
            return MainActivity.db
        }
    }
}
