package app.auth;

/**
 * The error-or-result callback under the name CompositeAdapter implements: the same shape as
 * Callback (onError with a displayable message, onSuccess with a caller-typed payload), and so also
 * a NoticeCallback (NoticeDetailActivity hands one to the mark-read request, whose reply it drops).
 */
public interface MessageFetchHandler extends Callback, NoticeCallback {
}
