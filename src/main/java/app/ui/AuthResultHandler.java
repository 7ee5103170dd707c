/*
 * Kotlin two-argument callback that reacts to one step of an account sign-in flow run from the
 * auth activity, receiving a success flag and a message string. The kind fixed at construction
 * picks the branch, and each branch reports back by posting a task to the UI thread. On success it
 * posts a step task with a numeric code; on failure it posts a message task carrying the string.
 * Most failure paths then finish the activity, while kind 3 on success starts an account binding
 * call whose result goes to a new handler of kind 2.
 */
package app.ui;

import com.quatetix.box.activities.MicrosoftAuthActivity;

import app.net.ApiClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthResultHandler extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 3 each have their own, and any other value takes the
     * default one.
     */
    public final int kind;
    public final MicrosoftAuthActivity activity;

    public AuthResultHandler(MicrosoftAuthActivity microsoftAuthActivity, int i) {
        super(2);
        this.kind = i;
        this.activity = microsoftAuthActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The first argument must be a Boolean and the second a String or null, or these casts
        // throw ClassCastException.
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        MicrosoftAuthActivity microsoftAuthActivity = this.activity;
        switch (i) {
            case 0:
                // Once the activity is finishing, nothing is posted and finish is not called
                // again.
                if (!microsoftAuthActivity.isFinishing()) {
                    if (zBooleanValue) {
                        microsoftAuthActivity.runOnUiThread(new MicrosoftAuthTask(microsoftAuthActivity, 1));
                    } else {
                        microsoftAuthActivity.runOnUiThread(new MicrosoftAuthMessageTask(microsoftAuthActivity, str, 0));
                        microsoftAuthActivity.finish();
                    }
                }
                break;
            case 1:
                if (!microsoftAuthActivity.isFinishing()) {
                    if (zBooleanValue) {
                        microsoftAuthActivity.runOnUiThread(new MicrosoftAuthTask(microsoftAuthActivity, 2));
                        // After success, a non-null string posts one more step, while a null one
                        // ends the flow here with a result.
                        if (str != null) {
                            microsoftAuthActivity.runOnUiThread(new MicrosoftAuthTask(microsoftAuthActivity, 3));
                        } else {
                            // -1 is Activity.RESULT_OK, returned to whichever activity started
                            // this one.
                            microsoftAuthActivity.setResult(-1);
                            microsoftAuthActivity.finish();
                        }
                    } else {
                        microsoftAuthActivity.runOnUiThread(new MicrosoftAuthMessageTask(microsoftAuthActivity, str, 1));
                        microsoftAuthActivity.finish();
                    }
                }
                break;
            case 2:
                if (!microsoftAuthActivity.isFinishing()) {
                    microsoftAuthActivity.runOnUiThread(zBooleanValue ? new MicrosoftAuthTask(microsoftAuthActivity, 4) : new MicrosoftAuthMessageTask(microsoftAuthActivity, str, 3));
                }
                break;
            case 3:
                if (!microsoftAuthActivity.isFinishing()) {
                    if (zBooleanValue) {
                        ApiClient apiClient = microsoftAuthActivity.authViewModel;
                        // If authViewModel was never set, this throws instead of calling through
                        // null.
                        if (apiClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                            throw null;
                        }
                        apiClient.bindMicrosoftAccount(new AuthResultHandler(microsoftAuthActivity, 2));
                    } else {
                        microsoftAuthActivity.runOnUiThread(new MicrosoftAuthMessageTask(microsoftAuthActivity, str, 2));
                        microsoftAuthActivity.finish();
                    }
                }
                break;
            default:
                // Unlike kinds 0 to 3, the default branch has no isFinishing guard.
                if (zBooleanValue) {
                    microsoftAuthActivity.runOnUiThread(new MicrosoftAuthTask(microsoftAuthActivity, 5));
                } else {
                    microsoftAuthActivity.runOnUiThread(new MicrosoftAuthMessageTask(microsoftAuthActivity, str, 4));
                    microsoftAuthActivity.finish();
                }
                break;
        }
        // A Unit-returning Kotlin lambda must hand back Unit.
        return Unit.INSTANCE;
    }
}
