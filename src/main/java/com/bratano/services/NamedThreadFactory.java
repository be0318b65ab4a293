/*
 * Creates plain threads named with a fixed prefix followed by a running number.
 */
package com.bratano.services;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory
        implements ThreadFactory {
    private final AtomicInteger counter;

    NamedThreadFactory() {
        // Starts at 1, and getAndIncrement is atomic, so concurrent calls still get distinct
        // numbers #1, #2 and so on.
        this.counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NextbitServices #");
        stringBuilder.append(this.counter.getAndIncrement());
        return new Thread(runnable, stringBuilder.toString());
    }
}
