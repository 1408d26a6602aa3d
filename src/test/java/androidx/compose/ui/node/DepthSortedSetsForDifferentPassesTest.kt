/*
 * Specifies the two-pass queue of layout nodes: a node is queued for the lookahead pass or the
 * main pass, popping drains all lookahead nodes before main-pass ones, each group shallowest
 * first, and contains, isEmpty and remove work on one pass or on both. A node already queued for
 * lookahead is not queued again for the main pass.
 */
package androidx.compose.ui.node

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DepthSortedSetsForDifferentPassesTest {
    /**
     * The constructor argument becomes the node's depth, as the popped depths 1, 2 and 3 show.
     */
    private val shallow = LayoutNode(1)
    private val middle = LayoutNode(2)
    private val deep = LayoutNode(3)

    @Test
    fun lookaheadNodesComeFirstEachPassShallowestFirst() {
        val sets = DepthSortedSetsForDifferentPasses(extraAssertions = true)
        sets.add(deep, affectsLookahead = true)
        sets.add(middle, affectsLookahead = true)
        sets.add(LayoutNode(4), affectsLookahead = false)
        sets.add(shallow, affectsLookahead = false)
        val popped = mutableListOf<Pair<Int, Boolean>>()
        sets.popEach { node, lookahead -> popped += node.depth to lookahead }
        // Depths 2 and 3 were queued for lookahead, so they come out first; then 1 and 4 from the
        // main pass, each group in rising depth.
        assertEquals(listOf(2 to true, 3 to true, 1 to false, 4 to false), popped)
        assertTrue(sets.isEmpty())

        sets.add(shallow, affectsLookahead = false)
        sets.add(deep, affectsLookahead = true)
        // pop keeps the same order: the deep lookahead node comes before the shallow main-pass
        // node.
        assertEquals(listOf(deep, shallow), listOf(sets.pop(), sets.pop()))
    }

    @Test
    fun nodeQueuedForLookaheadIsNotQueuedAgainForTheMainPass() {
        val sets = DepthSortedSetsForDifferentPasses(extraAssertions = false)
        sets.add(middle, affectsLookahead = true)
        sets.add(middle, affectsLookahead = false)
        // Asking about the main pass also finds a node queued only for lookahead, while the
        // main-pass set itself stays empty.
        assertTrue(sets.contains(middle, affectsLookahead = false))
        assertTrue(sets.isEmpty(affectsLookahead = false))
        assertEquals(middle, sets.pop())
        assertTrue(sets.isEmpty())
    }

    @Test
    fun containsIsEmptyAndRemoveForOnePassOrBoth() {
        val sets = DepthSortedSetsForDifferentPasses(extraAssertions = true)
        sets.add(shallow, affectsLookahead = false)
        sets.add(deep, affectsLookahead = true)
        assertFalse(sets.contains(shallow, affectsLookahead = true))
        assertTrue(shallow in sets)
        // Removing from the pass that does not hold the node reports false and leaves it queued.
        assertFalse(sets.remove(shallow, affectsLookahead = true))
        assertTrue(sets.remove(shallow, affectsLookahead = false))
        assertTrue(sets.isEmpty(affectsLookahead = false))
        assertFalse(sets.isEmpty())
        // Without a pass, remove takes the node from whichever set holds it; a second call finds
        // nothing.
        assertTrue(sets.remove(deep))
        assertFalse(sets.remove(deep))
        assertFalse(deep in sets)
        assertTrue(sets.isEmpty())
    }
}
