package app.auth;

/**
 * The error-or-result callback under the name CompositeAdapter implements: the same shape as
 * Callback (onError with a displayable message, onSuccess with a caller-typed payload).
 */
public interface MessageFetchHandler extends Callback {
}
