/*
 * Takes the two-argument result of an asynchronous account or profile call and hands it back to
 * the UI thread of the activity that started it. The constructor fixes the kind, the activity and
 * two stored objects whose types depend on the kind. Invoke reads the first argument as a success
 * flag or a profile and the second as a message string, then chooses a runnable to post with
 * runOnUiThread. Every branch first returns early if the activity is finishing, so nothing is
 * posted to a closing screen, and every path returns Unit.INSTANCE.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogResultHandler extends Lambda implements Function2 {
    /**
     * Activity that receives the posted work. Invoke casts it to a concrete activity class chosen
     * by kind, so pairing the wrong kind with an activity throws ClassCastException.
     */
    public final AppCompatActivity target;
    /**
     * Contents depend on kind: a ProgressDialog for kind 0, a TextView for kind 1 and the default
     * branch, and the type string for kind 2.
     */
    public final Object data;
    /**
     * Contents depend on kind: a WebView for kind 1 and a DialogInterface for kinds 0, 2 and the
     * default branch.
     */
    public final Object dialog;
    public final int kind;

    /**
     * Kind-2 constructor. It stores the settings activity, its open dialog and a type string, and
     * the type string is handed to the success runnable.
     */
    public DialogResultHandler(com.quatetix.box.activities.ProfileSettingActivity activity, android.content.DialogInterface dialogInterface, String type) {
        super(2);
        this.kind = 2;
        this.target = activity;
        this.dialog = dialogInterface;
        this.data = type;
    }

    /**
     * General constructor. Data is typed as KeyEvent.Callback, which both Dialog and View
     * implement, so it accepts the ProgressDialog and TextView that kind 0, kind 1 and the default
     * branch store.
     */
    public DialogResultHandler(AppCompatActivity target, android.view.KeyEvent.Callback data, Object dialog, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        DialogRunnable result;
        int messageKind;
        switch (this.kind) {
            case 0: {
                // Unboxing throws NullPointerException if p0 is null, so every kind-0 result must
                // carry a non-null Boolean.
                boolean isSuccess = ((Boolean) p0).booleanValue();
                String str = (String) p1;
                com.quatetix.box.activities.LoginActivity activity = (com.quatetix.box.activities.LoginActivity) this.target;
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                android.app.ProgressDialog progressDialog = (android.app.ProgressDialog) this.data;
                Runnable runnable;
                if (isSuccess) {
                    android.content.DialogInterface dialogInterface = (android.content.DialogInterface) this.dialog;
                    runnable = new UiTask(progressDialog, dialogInterface, activity, 1);
                } else {
                    runnable = new LoginResultRunnable2(progressDialog, activity, str, 2);
                }
                activity.runOnUiThread(runnable);
                return Unit.INSTANCE;
            }
            case 1: {
                app.auth.JavaProfile profile = (app.auth.JavaProfile) p0;
                String str = (String) p1;
                com.quatetix.box.activities.ProfileActivity activity = (com.quatetix.box.activities.ProfileActivity) this.target;
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                android.widget.TextView textView = (android.widget.TextView) this.data;
                // A null profile takes the error path, where UiTask kind 5 receives the message
                // and the text view. Otherwise UiUpdateRunnable sends the player name to the text
                // view and the texture to the web view.
                if (profile == null) {
                    messageKind = 5;
                    UiTask discardBox = new UiTask((Object)activity, str, (Object)textView, messageKind);
                    activity.runOnUiThread(discardBox);
                    return Unit.INSTANCE;
                } else {
                    android.webkit.WebView webView = (android.webkit.WebView) this.dialog;
                    UiUpdateRunnable runnable = new UiUpdateRunnable(textView, profile.playerName, webView, profile.texture);
                    activity.runOnUiThread(runnable);
                    return Unit.INSTANCE;
                }
            }
            case 2: {
                Boolean isSuccess = (Boolean) p0;
                String str = (String) p1;
                com.quatetix.box.activities.ProfileSettingActivity activity = (com.quatetix.box.activities.ProfileSettingActivity) this.target;
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                // areEqual treats a null p0 as failure, whereas kind 0 and the default branch
                // unbox p0 and would throw. Example: p0 null sends the message from p1 to
                // DialogRunnable kind 2.
                if (Intrinsics.areEqual(isSuccess, Boolean.TRUE)) {
                    String type = (String) this.data;
                    android.content.DialogInterface dialogInterface = (android.content.DialogInterface) this.dialog;
                    result = new DialogRunnable(dialogInterface, activity, type, 1);
                } else {
                    android.content.DialogInterface dialogInterface = (android.content.DialogInterface) this.dialog;
                    result = new DialogRunnable(dialogInterface, activity, str, 2);
                }
                activity.runOnUiThread(result);
                return Unit.INSTANCE;
            }
            default: {
                boolean isSuccess = ((Boolean) p0).booleanValue();
                String str = (String) p1;
                com.quatetix.box.activities.SettingDetailActivity activity = (com.quatetix.box.activities.SettingDetailActivity) this.target;
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                // On success the refresh runnable is posted first, and only then is fetchBoundMail
                // started, on the thread that called invoke. SettingLambda kind 0 later receives
                // that result together with bindStatus.
                if (isSuccess) {
                    android.content.DialogInterface dialogInterface = (android.content.DialogInterface) this.dialog;
                    SettingResultRunnable refreshAction = new SettingResultRunnable(activity, dialogInterface, 2);
                    activity.runOnUiThread(refreshAction);
                    android.widget.TextView bindStatus = (android.widget.TextView) this.data;
                    Intrinsics.checkNotNullExpressionValue(bindStatus, "$bindStatus");
                    app.account.AccountRepository accountRepository = activity.userViewModel;
                    // userViewModel is a late-initialized property. If it was never set, this
                    // throws UninitializedPropertyAccessException and no mail fetch starts,
                    // although the refresh runnable has already been posted.
                    if (accountRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    SettingLambda settingLambda = new SettingLambda(activity, bindStatus, 0);
                    accountRepository.fetchBoundMail(settingLambda);
                } else {
                    SettingDetailRunnable showError = new SettingDetailRunnable(activity, str, 7);
                    activity.runOnUiThread(showError);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
