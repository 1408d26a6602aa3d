/*
 * Stand-in for compose-ui's DepthSortedSet, which compose-ui keeps internal: a set of LayoutNodes
 * ordered by depth, shallowest popped first (nodes of one depth in the order they were added).
 */
package androidx.compose.ui.node

class DepthSortedSet(private val extraAssertions: Boolean) {
    private val nodes = ArrayList<LayoutNode>()
    private val depthWhenAdded = HashMap<LayoutNode, Int>()

    /** Adds node unless it is in the set already. */
    fun add(node: LayoutNode) {
        if (node in depthWhenAdded) return
        val index = nodes.indexOfFirst { it.depth > node.depth }.let { if (it < 0) nodes.size else it }
        nodes.add(index, node)
        depthWhenAdded[node] = node.depth
    }

    fun remove(node: LayoutNode): Boolean {
        val depth = depthWhenAdded.remove(node) ?: return false
        if (extraAssertions) check(depth == node.depth) { "a node's depth changed while it was queued" }
        nodes.remove(node)
        return true
    }

    operator fun contains(node: LayoutNode) = node in depthWhenAdded

    fun pop(): LayoutNode {
        val node = nodes.first()
        remove(node)
        return node
    }

    fun isEmpty() = nodes.isEmpty()
}
