/*
 * Stack of up to five named sections: push records System.nanoTime and opens a SystemTracer
 * section, and pop closes the top one and returns the elapsed milliseconds. Pushes past five only
 * raise overflowCount.
 */
package com.sydaren.mobile.impl;

public class TraceSectionStack {
    public final String[] names = new String[STACK_MAX_DEPTH];
    public final long[] startTimes = new long[STACK_MAX_DEPTH];
    public int depth = 0;
    public int overflowCount = 0;

    private static final int STACK_MAX_DEPTH = 5;

    public void push(String str) {
        int i = this.depth;
        if (i == STACK_MAX_DEPTH) {
            this.overflowCount++;
            return;
        }
        this.names[i] = str;
        this.startTimes[i] = System.nanoTime();
        SystemTracer.beginSection(str);
        this.depth++;
    }

    /**
     * Overflow counts are consumed first, returning 0 with no name check; otherwise the name must
     * match the top entry or IllegalStateException is thrown, as it is on an empty stack.
     */
    public float pop(String str) {
        int i = this.overflowCount;
        if (i > 0) {
            this.overflowCount = i - 1;
            return 0.0f;
        }
        this.depth--;
        int i2 = this.depth;
        if (i2 != -1) {
            String[] strArr = this.names;
            if (str.equals(strArr[i2])) {
                SystemTracer.endSection();
                return ((float) (System.nanoTime() - this.startTimes[this.depth])) / 1000000.0f;
            }
            throw new IllegalStateException(StringTable.StringLookup.get(637) + str + StringTable.StringLookup.get(638) + strArr[this.depth] + StringTable.StringLookup.get(639));
        }
        throw new IllegalStateException(StringTable.StringLookup.get(640));
    }
}
