/*
 * Compares two values using an ordering that mode selects, and casts both arguments to the type
 * that ordering needs. A comparator built with a mode that does not fit its elements therefore
 * throws ClassCastException. Mode 1 orders layout nodes by zIndex and breaks ties with placeOrder,
 * and mode 2 orders integer pairs by their span, second minus first. Mode 0 and modes 3 and up
 * hand the comparison to other functions.
 */
package app.cards

import androidx.compose.ui.node.LayoutNode

class SortComparator<T>(private val mode: Int) : Comparator<T?> {

    // mode selects which of the orderings below is applied
    override fun compare(left: T?, right: T?): Int {
        return when (mode) {
            0 -> ComparisonLambda(left, right)
            1 -> {
                val node = left as LayoutNode
                val otherNode = right as LayoutNode
                val zIndex = node.zIndex
                val otherZIndex = otherNode.zIndex
                if (zIndex == otherZIndex) {
                    // Nodes with equal zIndex keep their placement order, so earlier-placed nodes
                    // sort first.
                    node.placeOrder.compareTo(otherNode.placeOrder)
                } else {
                    zIndex.compareTo(otherZIndex)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val range = left as Pair<Int, Int>
                @Suppress("UNCHECKED_CAST")
                val otherRange = right as Pair<Int, Int>
                // Example: the pair (2, 7) has a span of 5 and (1, 3) has a span of 2, so the
                // result is 3 and the first pair sorts after.
                range.second - range.first - (otherRange.second - otherRange.first)
            }
            3 -> com.applovin.exoplayer2.g.f.c_2.a_2.b(
                left as com.applovin.exoplayer2.g.f.c_2.a_2,
                right as com.applovin.exoplayer2.g.f.c_2.a_2
            )
            4 -> com.applovin.exoplayer2.j.b.a(
                left as com.applovin.exoplayer2.v_2,
                right as com.applovin.exoplayer2.v_2
            )
            5 -> com.applovin.exoplayer2.j.c_2.c(left as Int?, right as Int?)
            else -> com.applovin.exoplayer2.j.c_2.d(left as Int?, right as Int?)
        }
    }
}
