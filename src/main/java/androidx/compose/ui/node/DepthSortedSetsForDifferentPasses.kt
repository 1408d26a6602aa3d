/*
 * Tracks nodes awaiting work in two depth-sorted sets, one for lookahead-affecting requests and
 * one for the rest, and hands out nodes from the lookahead set before the other. The combined
 * queries treat a node found in either set as present.
 */
package androidx.compose.ui.node

/** This class maintains sets sorted by node tree depth for different passes. */
class DepthSortedSetsForDifferentPasses(
    extraAssertions: Boolean
) {
    @PublishedApi internal val lookaheadSet = DepthSortedSet(extraAssertions)
    @PublishedApi internal val set = DepthSortedSet(extraAssertions)

    fun add(node: LayoutNode, affectsLookahead: Boolean) {
        if (affectsLookahead) {
            lookaheadSet.add(node)
        } else if (node !in lookaheadSet) {
            set.add(node)
        }
    }

    operator fun contains(node: LayoutNode) = node in lookaheadSet || node in set

    fun contains(node: LayoutNode, affectsLookahead: Boolean) =
        if (affectsLookahead) {
            node in lookaheadSet
        } else {
            node in lookaheadSet || node in set
        }

    fun isEmpty() = set.isEmpty() && lookaheadSet.isEmpty()

    fun isEmpty(affectsLookahead: Boolean) =
        if (affectsLookahead) {
            lookaheadSet.isEmpty()
        } else {
            set.isEmpty()
        }

    fun isNotEmpty() = !isEmpty()

    fun pop(): LayoutNode {
        return if (!lookaheadSet.isEmpty()) {
            lookaheadSet.pop()
        } else {
            set.pop()
        }
    }

    inline fun popEach(block: (LayoutNode, Boolean) -> Unit) {
        while (isNotEmpty()) {
            // Re-read on every pass, so the lookahead set stays first even if block adds to it.
            val affectsLookahead = !lookaheadSet.isEmpty()
            block(if (affectsLookahead) lookaheadSet.pop() else set.pop(), affectsLookahead)
        }
    }

    fun remove(node: LayoutNode): Boolean {
        // Both removals run before the results are combined, so a node held in both sets leaves
        // both.
        val inLookaheadSet = lookaheadSet.remove(node)
        val inSet = set.remove(node)
        return inLookaheadSet || inSet
    }

    fun remove(node: LayoutNode, affectsLookahead: Boolean) =
        if (affectsLookahead) {
            lookaheadSet.remove(node)
        } else {
            set.remove(node)
        }
}
