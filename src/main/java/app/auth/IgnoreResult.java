package app.auth;

import core.Unit;
import functions.EventSubscriber;
import runtime.Lambda;

/**
 * Shared subscriber that takes a string result and discards it.
 */
public final class IgnoreResult extends Lambda implements EventSubscriber {
    public static final IgnoreResult INSTANCE = new IgnoreResult(1);

    public IgnoreResult(int i) {
        super(i);
    }

    @Override // functions.EventSubscriber
    public final Object invoke(Object obj) {
        String str = (String) obj;
        return Unit.INSTANCE;
    }
}
