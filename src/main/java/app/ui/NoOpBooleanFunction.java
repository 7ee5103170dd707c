/*
 * A two-argument Kotlin function that takes a Boolean and a String, does nothing with them beyond
 * casting, and returns Unit. Its two shared instances can stand wherever a result callback of that
 * shape is required but no reaction is wanted.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NoOpBooleanFunction extends Lambda implements Function2 {
    public static final NoOpBooleanFunction noOpBoolean;
    public static final NoOpBooleanFunction noOpBooleanAlt;
    public final int mode;

    static {
        // An arity of 2 matches Function2; only the mode differs between the two instances.
        NoOpBooleanFunction noOpBooleanFunction = new NoOpBooleanFunction(2, 0);
        noOpBoolean = noOpBooleanFunction;
        NoOpBooleanFunction noOpBooleanFunction2 = new NoOpBooleanFunction(2, 1);
        noOpBooleanAlt = noOpBooleanFunction2;
    }

    public NoOpBooleanFunction(int i, int i2) {
        super(i);
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both modes still cast, so wrong argument types throw ClassCastException. Mode 0 also
        // unboxes, so a null first argument throws NullPointerException there but not in mode 1.
        switch (this.mode) {
            case 0:
                ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                return Unit.INSTANCE;
            default:
                Boolean flag = (Boolean) obj;
                String str2 = (String) obj2;
                return Unit.INSTANCE;
        }
    }
}
