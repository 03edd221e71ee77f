/*
 * SpinWorker busy-loops, incrementing count, until another thread sets stopped; both fields are
 * volatile, so each thread sees the other's writes.
 */
package com.sydaren.mobile.impl;

public class SpinCounterHolder {

    public class SpinWorker implements Runnable {

        public volatile int count;
        public volatile boolean stopped;

        @Override
        public void run() {
            while (!stopped) {
                count++;
            }
        }
    }
}
