package com.sydaren.mobile.impl;

class IntervalNode {
    public RangeMark lower;
    public RangeMark upper;
    public RangeMark max;
    public int priority;
    public String name;
    public IntervalNode child;

    /**
     * Cuts the range from {@code max} to {@code min} out of every node of the chain,
     * splitting a node when the range lies inside it. A null {@code min} reaches to the end.
     */
    public static IntervalNode insert(IntervalNode treap, RangeMark max, RangeMark min) {
        if (treap == null) {
            return null;
        } else {
            // The tail is trimmed first. A node split below is therefore never cut a second time
            // by this same call.
            treap.child = IntervalNode.insert(treap.child, max, min);
            int treapLeft = treap.lower.offset;
            int treapRight = treap.upper.offset;
            int maxRight = max.offset;
            // A null end becomes MAX_VALUE, so the cut runs to the end of every node it reaches.
            int minLeft = min == null ? Integer.MAX_VALUE : min.offset;
            // There is no overlap with this node, so it stays unchanged.
            if (maxRight >= treapRight || minLeft <= treapLeft) {
                return treap;
            }
            if (maxRight <= treapLeft) {
                if (minLeft >= treapRight) {
                    // The cut covers the whole node. It is dropped and replaced by its
                    // already-trimmed child.
                    treap = treap.child;
                } else {
                    treap.lower = min;
                }
            } else if (minLeft >= treapRight) {
                treap.upper = max;
            } else {
                // The cut lies strictly inside the node, so it splits in two. Node 10..50 with a
                // cut from 20 to 30 becomes 10..20 followed by 30..50.
                IntervalNode newChild = new IntervalNode();
                newChild.lower = min;
                newChild.upper = treap.upper;
                newChild.max = treap.max;
                newChild.name = treap.name;
                newChild.priority = treap.priority;
                newChild.child = treap.child;
                treap.upper = max;
                treap.child = newChild;
            }
        }
        return treap;
    }

    public IntervalNode() {
    }
}
