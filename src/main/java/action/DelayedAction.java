// A type of library code that the shrinker merged into auth.sdk.TencentSdk. Its library is not identified and
// nothing in the app uses that code; declared with only what TencentSdk names, so that the file compiles.
package action;

/**
 * Holds one Listener in a public field; the code here never reads or sets it.
 */
public class DelayedAction {
    public Listener listener;

    /**
     * Single-method callback whose onValue receives its value as an untyped Object.
     */
    public interface Listener {
        void onValue(Object value);
    }
}
