/*
 * Runs the registration screen. onCreate looks up four EditText inputs and two buttons, then
 * copies the inputs into the second set of fields that RegisterClickListener reads. It then opens
 * a loading dialog and sends a request to /user/register; the response passes through
 * AuthResponseHandler and ResultAdapter to a RegisterResultHandler bound to this activity. Both
 * buttons get a RegisterClickListener on this activity, told apart by modes 0 and 1, so all click
 * handling works on the fields held here. onDestroy dismisses whatever dialog loadingDialog still
 * holds.
 */
package com.quatetix.box.activities;

import app.account.AccountRepository;
import app.account.ResultAdapter;
import app.auth.AuthResponseHandler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import kotlin.collections.MapsKt;
import androidx.core.view.ViewCompat;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ActivityUiConfigurator;
import app.ui.RegisterClickListener;
import app.ui.RegisterResultHandler;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import java.util.WeakHashMap;

public final class RegisterActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public EditText codeEdit;
    public Button getCodeButton;
    public Button registerButton;
    public MessageDialog loadingDialog;
    public AccountRepository userViewModel;
    public String verifyCode;
    public String pendingPhone;
    /** Read by RegisterClickListener (always 0). */
    public static final int flags = 0;
    /** The registration session and the salt handed out by GET /user/register. */
    public String session;
    public String salt;
    /** The four inputs under the names RegisterClickListener reads them by. */
    public EditText phoneEditText;
    public EditText passwordEditText;
    public EditText rePassword;
    public EditText codeInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427377);
        View rootView = findViewById(2131231311);
        ActivityUiConfigurator insetsListener = new ActivityUiConfigurator(22);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        // Skipped when the theme gives no action bar; otherwise the up arrow is shown and enabled
        // so its click reaches onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
            }
        }

        this.userViewModel = new AccountRepository(this);
        this.setTitle("注册");
        View firstFocus = findViewById(2131231476);
        // Each lookup is null-checked before the cast, so a layout missing one of these ids fails
        // with a NullPointerException naming findViewById(...), and a view of the wrong type fails
        // at the cast.
        Intrinsics.checkNotNullExpressionValue(firstFocus, "findViewById(...)");
        this.phoneEdit = (EditText) firstFocus;
        firstFocus = findViewById(2131231467);
        Intrinsics.checkNotNullExpressionValue(firstFocus, "findViewById(...)");
        this.passwordEdit = (EditText) firstFocus;
        firstFocus = findViewById(2131231562);
        Intrinsics.checkNotNullExpressionValue(firstFocus, "findViewById(...)");
        this.confirmEdit = (EditText) firstFocus;
        firstFocus = findViewById(2131230939);
        Intrinsics.checkNotNullExpressionValue(firstFocus, "findViewById(...)");
        this.codeEdit = (EditText) firstFocus;
        firstFocus = findViewById(2131230938);
        Intrinsics.checkNotNullExpressionValue(firstFocus, "findViewById(...)");
        this.getCodeButton = (Button) firstFocus;
        firstFocus = findViewById(2131231574);
        Intrinsics.checkNotNullExpressionValue(firstFocus, "findViewById(...)");
        this.registerButton = (Button) firstFocus;
        // The aliases copy the references as they are now, so they must come after the lookups;
        // set any earlier, they would stay null for RegisterClickListener.
        this.phoneEditText = this.phoneEdit;
        this.passwordEditText = this.passwordEdit;
        this.rePassword = this.confirmEdit;
        this.codeInput = this.codeEdit;
        int defaultValue = MessageDialog.defaultFlags;
        // Created before the request goes out and kept in loadingDialog, so onDestroy can still
        // dismiss it if the activity closes while it is open.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, "正在加载...", false);
        AccountRepository repository = this.userViewModel;
        if (repository == null) {
            // The helper always throws, so throw null is not reached; the same pattern ends every
            // lateinit check in these activities.
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }

        RegisterResultHandler resultHandler = new RegisterResultHandler(this, 1);
        ResultAdapter adapter = new ResultAdapter(2, resultHandler);
        // getClass() throws a NullPointerException when userService is null; its result is not
        // used, and the request itself goes through a newly created ApiClient.
        repository.userService.getClass();
        ApiClient client = new ApiClient(6);
        AuthResponseHandler responseHandler = new AuthResponseHandler(adapter, 0);
        client.getWithParams("/user/register", MapsKt.emptyMap(), responseHandler);
        Button button = this.getCodeButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getCodeButton");
            throw null;
        }

        // Mode 0 is bound to the get-code button and mode 1 to the register button; swapping the
        // numbers swaps what each button does.
        button.setOnClickListener(new RegisterClickListener(this, 0));
        button = this.registerButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("registerButton");
            throw null;
        }

        button.setOnClickListener(new RegisterClickListener(this, 1));
    }

    /**
     * Only this one item id finishes the activity and returns true to mark the event consumed;
     * every other item goes to the default AppCompat handling.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissed if present and then cleared, so the destroyed activity no longer holds the
        // dialog.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.loadingDialog = null;
    }
}
