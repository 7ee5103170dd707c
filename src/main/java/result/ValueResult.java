// A type of library code that the shrinker merged into auth.sdk.TencentSdk. Its library is not identified and
// nothing in the app uses that code; declared with only what TencentSdk names, so that the file compiles.
package result;

/**
 * Pairs an int kind with any value. Both are final and set once in the constructor, and the class
 * gives neither a meaning.
 */
public class ValueResult extends ResultWrapper {
    public final int kind;
    public final Object value;

    public ValueResult(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
