package com.sydaren.mobile.impl;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread factory that names its threads with a per-factory prefix and a running number,
 * and creates them as non-daemon threads with maximum priority.
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by all factories, so each factory gets its own pool number in its name prefix.
     */
    public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;

    public NamedThreadFactory() {
        final SecurityManager s = System.getSecurityManager();
        group = s == null ? Thread.currentThread().getThreadGroup() : s.getThreadGroup();
        namePrefix = StringStore.StringTable.get(15094) + POOL_NUMBER.getAndIncrement() + StringStore.StringTable.get(15095);
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Thread numbers start at 1 for each factory; a stack size of 0 lets the VM choose.
        final Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        t.setDaemon(false);
        t.setPriority(Thread.MAX_PRIORITY);

        return t;
    }
}
