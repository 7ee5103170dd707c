/*
 * Supplies threads for a connection-loss checker. Each thread is created by the JVM's default
 * thread factory, then renamed to the prefix, a hyphen and the counter's current value.
 */
package app.connection;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionLostThreadFactory implements ThreadFactory {

    /**
     * Creation is delegated here, so thread group, priority and daemon status follow the default
     * factory's rules.
     */
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);
    public final String namePrefix;

    public ConnectionLostThreadFactory() {
        namePrefix = "connectionLostChecker";
    }

    @Override
    public final Thread newThread(Runnable r) {
        final Thread newThread = defaultFactory.newThread(r);
        newThread.setName(namePrefix + '-' + threadCount);
        return newThread;
    }
}
