/*
 * Forwards the callback and the int to ResultParser unchanged and adds no parsing of its own.
 */
package model;

import app.auth.Callback;
import app.auth.ResultParser;

/** The name DialogClickListener2 gives ResultParser for the post-delete request (code 200 reports TRUE). */
public final class RequestCallback extends ResultParser {
    public RequestCallback(Callback callback, int i) {
        super(callback, i);
    }
}
