/*
 * Runs submitted tasks on one process-wide pool of two worker threads. getInstance creates the
 * single executor lazily with double-checked locking on the volatile field, and execute hands each
 * task to the fixed pool.
 */
package com.sydaren.mobile.impl;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class BoundedThreadPoolExecutor implements Executor {

	public static volatile Executor instance;
	public final ExecutorService threadPool = Executors.newFixedThreadPool(2, new ThreadFactory() {
		public final AtomicInteger counter = new AtomicInteger(0);

		@Override
		public Thread newThread(Runnable r) {
			final Thread thread = new Thread(r);
			// Each new thread is named from a format string and a counter that starts at 0, so
			// threads get increasing indexes.
			thread.setName(String.format(Locale.US, dch.aa.b(44075), counter.getAndIncrement()));
			return thread;
		}
	});

	public BoundedThreadPoolExecutor() {

	}

	public static Executor getInstance() {
		if (instance != null) {
			return instance;
		}

		// The second null check inside the lock stops two threads that both saw null from building
		// two executors.
		synchronized (BoundedThreadPoolExecutor.class) {
			if (instance == null) {
				instance = new BoundedThreadPoolExecutor();
			}
		}

		return instance;
	}

	@Override
	public void execute(Runnable command) {
		threadPool.execute(command);
	}
}
