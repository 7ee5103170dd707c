/*
 * Receives the (value, error) results of the registration requests and posts the matching UI step
 * to RegisterActivity. Mode 0 and the default mode take a Boolean success flag, and mode 1 takes a
 * RegisterSession. Each branch skips its work once the activity is finishing.
 */
package app.ui;

import app.auth.RegisterSession;

import com.quatetix.box.activities.RegisterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RegisterResultHandler extends Lambda implements Function2 {
    public final int mode;
    public RegisterResultHandler(RegisterActivity registerActivity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = registerActivity;
    }
    public final RegisterActivity activity;

    /** The click listener's name for invoke: (success, message). */
    public final void onResult(Boolean success, String message) {
        invoke(success, message);
    }

    @Override
    public final Object invoke(Object value, Object error) {
        Object invoke;
        RegisterActivity registerActivity = this.activity;
        switch (this.mode) {
    case 0:
        // The Boolean is unboxed, so a null value throws NullPointerException. False shows the
        // message as a toast, and true moves to state 0.
        boolean codeSent = ((Boolean) value).booleanValue();
        String resultMessage = (String) error;
        if (!registerActivity.isFinishing()) {
            registerActivity.runOnUiThread(!codeSent ? new RegisterToastRunnable(registerActivity, resultMessage, 0) : new RegisterStateRunnable(registerActivity, 0));
        }
        invoke = Unit.INSTANCE;
        break;
    case 1:
        RegisterSession registerSession = (RegisterSession) value;
        String apiError = (String) error;
        if (!registerActivity.isFinishing()) {
            // session and salt are stored on the activity only when a session arrives. A null
            // session posts state 2, which shows a toast and finishes the activity.
            if (registerSession != null) {
                registerActivity.runOnUiThread(new RegisterStateRunnable(registerActivity, 1));
                registerActivity.session = registerSession.session;
                registerActivity.salt = registerSession.salt;
            } else {
                registerActivity.runOnUiThread(new RegisterStateRunnable(registerActivity, 2));
            }
        }
        invoke = Unit.INSTANCE;
        break;
    default:
        // True posts state 3, which shows a toast and finishes the activity. False shows the error
        // through RegisterToastRunnable mode 1.
        boolean succeeded = ((Boolean) value).booleanValue();
        String apiError2 = (String) error;
        if (!registerActivity.isFinishing()) {
            registerActivity.runOnUiThread(!succeeded ? new RegisterToastRunnable(registerActivity, apiError2, 1) : new RegisterStateRunnable(registerActivity, 3));
        }
        invoke = Unit.INSTANCE;
        break;
}
        return invoke;
    }
}
