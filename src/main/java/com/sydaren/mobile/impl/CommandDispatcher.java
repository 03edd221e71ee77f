/*
 * Turns listener callbacks into Commands.Command objects tagged 1 (single), 2 (span), 3 (pair) or
 * 4 (node) and queues them. It then replays them to the wrapped listener on the executor. Single
 * and span commands go through offerEvent, while pair and node commands go through offer. The
 * scheduled flag lets only one drainTask submission happen between setting and clearing it.
 */
package com.sydaren.mobile.impl;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

class CommandDispatcher implements CommandListener<Object> {
    public Commands.CommandQueue queue;
    public Executor executor;
    /**
     * Set to true when a drain is submitted, and set back to false by the Drainer only once poll
     * returns null, so further callbacks meanwhile just enqueue.
     */
    public AtomicBoolean scheduled;
    public Runnable drainTask;
    public CommandListener listener;

    /**
     * The five ints map in order to first through fifth of a type-2 command, and the Drainer
     * replays them unchanged.
     */
    @Override
    public void onSpan(int i, int i2, int i3, int i4, int i5) {
        queueEventCommand(Commands.Command.createSpan(2, i, i2, i3, i4, i5, null));
    }

    @Override
    public void onPair(int i, int i2) {
        queueCommand(Commands.Command.createPair(3, i, i2));
    }

    @Override
    public void onNode(NodeTable.Node2 node2) {
        // A node command carries the node object and 0 as its int, and the Drainer casts the node
        // back to NodeTable.Node2.
        queueCommand(Commands.Command.createNode(4, 0, node2));
    }

    @Override
    public void onSingle(int i) {
        queueEventCommand(Commands.Command.createNode(1, i, null));
    }

    // Drains the queue on the executor and forwards each command to the listener.
    static class Drainer implements Runnable {
        public CommandDispatcher dispatcher;

        @Override
        public void run() {
            // Keeps polling until the queue is empty, so commands added during this run are
            // delivered by the same run and do not need another submission.
            while (true) {
                Commands.Command poll = this.dispatcher.queue.poll();
                if (poll == null) {
                    this.dispatcher.scheduled.set(false);
                    return;
                }
                switch (poll.type) {
                    case 1:
                        // Single and span commands call removeType on the queue before forwarding:
                        // type 1 for a single, types 2 and 3 for a span.
                        this.dispatcher.queue.removeType(1);
                        this.dispatcher.listener.onSingle(poll.first);
                        break;
                    case 2:
                        this.dispatcher.queue.removeType(2);
                        this.dispatcher.queue.removeType(3);
                        this.dispatcher.listener.onSpan(poll.first, poll.second, poll.third, poll.fourth, poll.fifth);
                        break;
                    case 3:
                        this.dispatcher.listener.onPair(poll.first, poll.second);
                        break;
                    case 4:
                        this.dispatcher.listener.onNode((NodeTable.Node2) poll.node);
                        break;
                    default:
                        // An unknown type code is logged and skipped, and draining continues.
                        Log.e(StringTable.StringLookup.get(36448), StringTable.StringLookup.get(36447) + poll.type);
                        break;
                }
            }
        }
    }

    public final void schedule() {
        // compareAndSet lets only the caller that flips false to true submit the drain, so many
        // quick callbacks produce one executor task.
        if (this.scheduled.compareAndSet(false, true)) {
            this.executor.execute(this.drainTask);
        }
    }

    public final void queueCommand(Commands.Command command) {
        this.queue.offer(command);
        schedule();
    }

    public final void queueEventCommand(Commands.Command command) {
        this.queue.offerEvent(command);
        schedule();
    }
}
