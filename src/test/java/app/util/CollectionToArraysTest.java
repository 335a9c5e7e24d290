/*
 * Checks that CollectionToArraysKt.toArray and toArrayInto take their elements from the
 * collection's iterator rather than from its reported size, except that a reported size of zero
 * gives no elements at all. sized builds a stub whose size() can disagree with what it yields, so
 * each case sets the two apart.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

public class CollectionToArraysTest {

    /** A collection whose reported size differs from what its iterator yields. */
    private static AbstractCollection<Object> sized(int size, Object... items) {
        return new AbstractCollection<Object>() {
            @Override public Iterator<Object> iterator() { return List.of(items).iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test
    public void toArrayFollowsTheIterator() {
        assertArrayEquals(new Object[] {1, 2, 3}, CollectionToArraysKt.toArray(sized(1, 1, 2, 3)));
        assertArrayEquals(new Object[] {1}, CollectionToArraysKt.toArray(sized(4, 1)));
        assertEquals(0, CollectionToArraysKt.toArray(sized(3)).length);
        // The iterator has one item, but a reported size of zero is expected to give an empty
        // array without taking it.
        assertEquals(0, CollectionToArraysKt.toArray(sized(0, 1)).length);
    }

    @Test
    public void toArrayIntoFillsOrAllocates() {
        String[] room = {"x", "x", "x"};
        // The element fits, so the caller's own array must come back rather than a copy.
        assertSame(room, CollectionToArraysKt.toArrayInto(sized(1, "a"), room));
        // With room for three and one element, slot 0 gets "a", slot 1 gets the null written just
        // past the last element, and slot 2 keeps its old "x".
        assertArrayEquals(new String[] {"a", null, "x"}, room);
        // A reported size of 2 and an array of length 1, but three items iterated: the new array
        // holds all three.
        String[] grown = CollectionToArraysKt.toArrayInto(sized(2, "a", "b", "c"), new String[1]);
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
        // A reported size of 3 but only one item: the result is trimmed to length 1.
        String[] trimmed = CollectionToArraysKt.toArrayInto(sized(3, "a"), new String[0]);
        assertArrayEquals(new String[] {"a"}, trimmed);
        String[] empty = {"x", "y"};
        CollectionToArraysKt.toArrayInto(sized(0), empty);
        // Even with size zero the first slot is nulled, while slot 1 keeps "y".
        assertArrayEquals(new String[] {null, "y"}, empty);
    }
}
