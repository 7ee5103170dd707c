// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package auth.sdk;

import color.ComplexColor;

/**
 * The SDK's UI listener. The SDK reports a sign-in or share result through onComplete (the chat app's answer,
 * a JSONObject), onError (a ComplexColor(message, code, detail)) or onCancel (the user left without answering);
 * onStart is called when the SDK hands a request to the chat app. Listeners implement onSuccess and onError.
 */
public abstract class ApiCallback {
    public void onStart() {
    }

    public abstract void onSuccess(Object response);

    public abstract void onError(ComplexColor error);

    public void onComplete(Object response) {
        onSuccess(response);
    }

    public void onCancel() {
    }
}
