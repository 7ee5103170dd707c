/*
 * Two static helpers, one building and showing a non-cancellable loading dialog and one hashing a
 * string to hex, plus instances that carry only a kind or a context and are never read here.
 * getInstance lazily creates one shared kind-0 instance; the static methods need no instance at
 * all.
 */
package app.report;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.DialogKeyListener;
import app.data.MessageDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The loading dialog factory and the password hash. Instances are the stateless holders that
 * some view models keep: new DialogUtils(kind), new DialogUtils(context) and getInstance() are
 * only kept and null-checked by their callers.
 */
public final class DialogUtils {
    private static DialogUtils instance;

    public final int kind;
    public final Context context;

    public DialogUtils(int kind) {
        this.kind = kind;
        this.context = null;
    }

    public DialogUtils(Context context) {
        this.kind = 0;
        this.context = context;
    }

    /**
     * synchronized, so two threads racing on the first call still get one instance.
     */
    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils(0);
        }
        return instance;
    }

    /**
     * Shows a MessageDialog with a spinning progress bar and the message, and returns it. The
     * dialog never cancels itself; the back key dismisses it when dismissOnBack is true, else it
     * finishes the activity the dialog belongs to (DialogKeyListener).
     */
    public static MessageDialog showLoadingDialog(Context context, String message, boolean dismissOnBack) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 24 dp in pixels, truncated: at density 2.0 this is 48.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        TextView messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        dialog.setContentView(layout);
        dialog.messageView = messageView;
        dialog.setMessage(message);
        // Neither cancel nor a touch outside closes it; only the key listener below decides what
        // back does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener(dismissOnBack, dialog, context));
        dialog.show();
        return dialog;
    }

    /**
     * The password form the server stores: lower-case hex SHA-256 of the UTF-8 bytes of text,
     * which callers build as salt followed by the password.
     */
    public static String hash(String text) throws NoSuchAlgorithmException {
        // Encoding as UTF-8 makes the hash of non-ASCII text the same on every device, whatever
        // the default charset.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Each byte gives two lower-case digits, high nibble first; the mask undoes sign
            // extension, e.g. byte 0xAB (-85) gives (-85 >> 4) & 15 = 10 and -85 & 15 = 11, so
            // "ab". The result is always 64 characters.
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }
}
