// A type of library code that the shrinker merged into auth.sdk.TencentSdk. Its library is not identified and
// nothing in the app uses that code; declared with only what TencentSdk names, so that the file compiles.
package listener;

/**
 * Declares no members, so a class can implement it without adding methods.
 */
public interface ActionListener {
}
