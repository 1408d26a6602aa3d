/*
 * Stand-in for compose-ui's LayoutNode, which compose-ui keeps internal: only what
 * DepthSortedSetsForDifferentPasses needs, a node that knows its depth in the tree.
 */
package androidx.compose.ui.node

class LayoutNode(var depth: Int)
