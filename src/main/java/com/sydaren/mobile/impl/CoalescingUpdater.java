/*
 * Buffers range notifications of three kinds (type 1 from a, type 2 from b, type 3 from c) and
 * merges consecutive compatible calls into one pending range before forwarding it to the delegate.
 * Only one range is pending at a time. Any incompatible call, and every d call, first flushes it
 * through dispatchPending. Callers must call dispatchPending at the end of a batch, because the
 * last buffered range stays pending until then.
 */
package com.sydaren.mobile.impl;

public class CoalescingUpdater implements b3b {
    public final b3b delegate;
    public int pendingCount = -1;
    public Object pendingPayload = null;
    public int pendingStart = -1;
    /**
     * 0 means nothing is pending; 1, 2 and 3 match a, b and c.
     */
    public int pendingType = 0;

    public CoalescingUpdater(b3b delegate) {
        this.delegate = delegate;
    }

    public void dispatchPending() {
        int type = this.pendingType;
        if (type != 0) {
            if (type == 1) {
                this.delegate.a(this.pendingStart, this.pendingCount);
            } else if (type == 2) {
                this.delegate.b(this.pendingStart, this.pendingCount);
            } else if (type == 3) {
                this.delegate.c(this.pendingStart, this.pendingCount, this.pendingPayload);
            }
            // Only the payload and type are reset; start and count go stale but are ignored while
            // the type is 0.
            this.pendingPayload = null;
            this.pendingType = 0;
        }
    }

    @Override
    public void a(int position, int count) {
        int start;
        // Merges only into a pending type 1 range when position lies within [start, start+count];
        // e.g. a pending range with start 5 and count 2, followed by a call at 7 with count 3,
        // becomes start 5 and count 5.
        if (this.pendingType != 1 || position < (start = this.pendingStart) || position > start + this.pendingCount) {
            dispatchPending();
            this.pendingStart = position;
            this.pendingCount = count;
            this.pendingType = 1;
            return;
        }
        this.pendingCount += count;
        this.pendingStart = Math.min(position, start);
    }

    @Override
    public void b(int position, int count) {
        int start;
        // Merges into a pending type 2 range when [position, position+count] contains the pending
        // start; e.g. a pending range with start 5 and count 2, followed by a call at 3 with count
        // 2, gives start 3 and count 4.
        if (this.pendingType != 2 || (start = this.pendingStart) < position || start > position + count) {
            dispatchPending();
            this.pendingStart = position;
            this.pendingCount = count;
            this.pendingType = 2;
            return;
        }
        this.pendingCount += count;
        this.pendingStart = position;
    }

    @Override
    public void c(int position, int count, Object payload) {
        int start;
        int end;
        // Type 3 merges only ranges that overlap or touch and carry the identical payload
        // reference; the merged range spans from the minimum start to the maximum end.
        if (this.pendingType != 3 || position > (end = (start = this.pendingStart) + this.pendingCount) || position + count < start || this.pendingPayload != payload) {
            dispatchPending();
            this.pendingStart = position;
            this.pendingCount = count;
            this.pendingPayload = payload;
            this.pendingType = 3;
            return;
        }
        this.pendingStart = Math.min(position, start);
        this.pendingCount = Math.max(end, position + count) - this.pendingStart;
    }

    @Override
    public void d(int from, int to) {
        // Flushes first so the delegate receives earlier ranges before this call.
        dispatchPending();
        this.delegate.d(from, to);
    }
}
