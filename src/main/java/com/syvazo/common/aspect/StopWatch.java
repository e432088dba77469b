/*
 * Saves System.nanoTime at start and the difference at stop; getTotalTimeMillis truncates it, so
 * 1,999,999 ns gives 1.
 */
package com.syvazo.common.aspect;

/**
 * Measures the time between start and stop.
 */
public class StopWatch {
    private long startNanos;
    private long elapsedNanos;

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        elapsedNanos = System.nanoTime() - startNanos;
    }

    public long getTotalTimeMillis() {
        return elapsedNanos / 1_000_000L;
    }
}
