/*
 * Generic depth-first graph walk over caller-supplied roots. A ChildProvider gives each node's
 * children, an Acceptor decides whether a node is entered, and a Collector filters nodes and
 * gathers the result. Nodes are handed to the collector in post-order, after all their children.
 * collectAll adds a HashSet-backed VisitedSet, so each node is entered at most once and cycles
 * end. anyMatch builds on it to stop descending after the first match. Null arguments are reported
 * through numbered codes that build a formatted IllegalArgumentException.
 */
package com.sydaren.mobile.impl;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ObjectTraversal {
    /**
     * Each code picks two of the three message pieces: the first switch picks by individual code,
     * and the second picks by range (7–9, 10–16, 17–21, 22–25, else default). For example, code 5
     * takes the first-group piece and the default third piece. The method never returns normally.
     */
    public static void throwArgumentError(int i) {
        Object[] args = new Object[3];
        switch (i) {
            case 1:
            case 5:
            case 8:
            case 11:
            case 15:
            case 18:
            case 21:
            case 23:
                args[0] = EncodedStrings.Table.decode(39296);
                break;
            case 2:
            case 12:
            case 16:
            case 19:
            case 24:
                args[0] = EncodedStrings.Table.decode(39295);
                break;
            case 3:
            case 6:
            case 13:
            case 25:
                args[0] = EncodedStrings.Table.decode(39294);
                break;
            case 9:
                args[0] = EncodedStrings.Table.decode(39293);
                break;
            case 10:
            case 14:
                args[0] = EncodedStrings.Table.decode(39292);
                break;
            case 22:
                args[0] = EncodedStrings.Table.decode(39291);
                break;
            default:
                args[0] = EncodedStrings.Table.decode(39290);
                break;
        }
        args[1] = EncodedStrings.Table.decode(39297);
        switch (i) {
            case 7:
            case 8:
            case 9:
                args[2] = EncodedStrings.Table.decode(39302);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                args[2] = EncodedStrings.Table.decode(39301);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                args[2] = EncodedStrings.Table.decode(39300);
                break;
            case 22:
            case 23:
            case 24:
            case 25:
                args[2] = EncodedStrings.Table.decode(39299);
                break;
            default:
                args[2] = EncodedStrings.Table.decode(39298);
                break;
        }
        throw new IllegalArgumentException(String.format(EncodedStrings.Table.decode(39303), args));
    }

    public static Object collectAll(Collection collection, ChildProvider childProvider, Collector collector) {
        if (collection == null) {
            throwArgumentError(4);
        }
        if (childProvider == null) {
            throwArgumentError(5);
        }
        if (collector == null) {
            throwArgumentError(6);
        }
        // A fresh VisitedSet per call means repeated calls do not share seen nodes.
        return traverse(collection, childProvider, new VisitedSet<>(), collector);
    }

    public static Object traverse(Collection collection, ChildProvider childProvider, Acceptor acceptor, Collector collector) {
        if (collection == null) {
            throwArgumentError(0);
        }
        if (childProvider == null) {
            throwArgumentError(1);
        }
        if (acceptor == null) {
            throwArgumentError(2);
        }
        if (collector == null) {
            throwArgumentError(3);
        }
        // Roots are walked in the collection's iteration order, all sharing one acceptor and
        // collector.
        for (Object n : collection) {
            visit(n, childProvider, acceptor, collector);
        }
        return collector.result();
    }

    /**
     * A null node, including a null child returned by the ChildProvider, throws with code 22.
     */
    public static void visit(Object n, ChildProvider childProvider, Acceptor acceptor, Collector collector) {
        if (n == null) {
            throwArgumentError(22);
        }
        if (childProvider == null) {
            throwArgumentError(23);
        }
        if (acceptor == null) {
            throwArgumentError(24);
        }
        if (collector == null) {
            throwArgumentError(25);
        }
        // The acceptor runs first and the && short-circuits, so a node the VisitedSet has already
        // seen never reaches collector.test. A node that test rejects is still marked as seen and
        // will not be retried.
        if (!acceptor.accept(n) || !collector.test(n)) {
            return;
        }
        // Recursion depth equals the path length from the root, so very deep graphs can exhaust
        // the stack.
        for (Object child : childProvider.children(n)) {
            visit(child, childProvider, acceptor, collector);
        }
        // accept runs only after every child has been visited, which makes the collected order
        // post-order.
        collector.accept(n);
    }

    /**
     * Base for collectors whose result is an Iterable held in items; items must be set before
     * result() is called.
     */
    public static abstract class TraversalBase<N, R, C extends Iterable<R>> extends TraversalVisitor<N, C> {
        public Iterable items;

        /**
         * Code 1 builds a two-argument message and throws IllegalStateException; any other code
         * uses a three-argument message with the first two pieces swapped, and throws
         * IllegalArgumentException.
         */
        public static void throwStateError(int i) {
            String format = i != 1 ? EncodedStrings.Table.decode(2854) : EncodedStrings.Table.decode(2855);
            Object[] args = new Object[i != 1 ? 3 : 2];
            String first = EncodedStrings.Table.decode(2856);
            String second = EncodedStrings.Table.decode(2857);
            if (i != 1) {
                args[0] = second;
            } else {
                args[0] = first;
            }
            if (i != 1) {
                args[1] = first;
            } else {
                args[1] = second;
            }
            if (i != 1) {
                args[2] = EncodedStrings.Table.decode(2858);
            }
            String message = String.format(format, args);
            if (i != 1) {
                throw new IllegalArgumentException(message);
            }
            throw new IllegalStateException(message);
        }

        /**
         * Returns items, or throws IllegalStateException through code 1 when items is still null.
         */
        @Override
        public Iterable result() {
            Iterable c = this.items;
            if (c == null) {
                throwStateError(1);
            }
            return c;
        }
    }

    public static abstract class ListTraversal<N, R> extends TraversalBase<N, R, LinkedList<R>> {
    }

    public interface ChildProvider<N> {
        Iterable children(Object n);
    }

    public interface Collector<N, R> {
        void accept(Object n);

        Object result();

        boolean test(Object n);
    }

    public interface Acceptor<N> {
        boolean accept(Object n);
    }

    /**
     * Acceptor that admits a node only the first time it is seen, using the set's equals and
     * hashCode to decide sameness.
     */
    public static class VisitedSet<N> implements Acceptor<N> {
        public final Set seen;

        public VisitedSet() {
            this(new HashSet());
        }

        public VisitedSet(Set set) {
            if (set == null) {
                throwNullArgument(0);
            }
            this.seen = set;
        }

        public static void throwNullArgument(int i) {
            Object[] args = new Object[3];
            String first = EncodedStrings.Table.decode(2873);
            String second = EncodedStrings.Table.decode(2874);
            args[0] = EncodedStrings.Table.decode(2875);
            args[1] = first;
            args[2] = second;
            throw new IllegalArgumentException(String.format(EncodedStrings.Table.decode(2876), args));
        }

        @Override
        public boolean accept(Object n) {
            // Set.add returns false for a duplicate, which makes visit skip that node.
            return this.seen.add(n);
        }
    }

    /**
     * Default collector behavior: test admits every node and accept ignores it, so subclasses
     * override only what they need.
     */
    public static abstract class TraversalVisitor<N, R> implements Collector<N, R> {
        @Override
        public void accept(Object n) {
        }

        @Override
        public boolean test(Object n) {
            return true;
        }
    }

    /**
     * Example: with roots A and B where A has a matching child C, A is tested and descended. C
     * matches, so found becomes true and C's children are skipped. B is still tested, but it
     * returns false, and the result is true. An empty collection yields false.
     */
    public static Boolean anyMatch(Collection collection, ChildProvider childProvider, final Consumer3 consumer3) {
        if (collection == null) {
            throwArgumentError(7);
        }
        if (childProvider == null) {
            throwArgumentError(8);
        }
        if (consumer3 == null) {
            throwArgumentError(9);
        }
        // A one-element array lets the anonymous collector change the flag from inside its
        // methods.
        final boolean[] found = new boolean[1];
        return (Boolean) collectAll(collection, childProvider, new TraversalVisitor<Object, Boolean>() {
            // stops descending once a match has been found
            @Override
            public boolean test(Object obj) {
                if ((Boolean) consumer3.invoke(obj)) {
                    found[0] = true;
                }
                return !found[0];
            }

            @Override
            public Boolean result() {
                return found[0];
            }
        });
    }
}
