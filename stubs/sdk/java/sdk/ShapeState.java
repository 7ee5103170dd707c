// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package sdk;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** A serial executor: tasks run one after another, in order, on the SDK's shared thread pool. */
public final class ShapeState implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    @Override
    public synchronized void execute(final Runnable task) {
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            AvatarClickListener.executor.execute(active);
        }
    }
}
