package app.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.quatetix.box.activities.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

// Countdown timer when getting sms code for register page
public final class CodeCountdownTimer extends CountDownTimer {

    public final RegisterActivity activity;

    public CodeCountdownTimer(final RegisterActivity activity) {
        // 120 seconds, ticking every second
        super(120000L, 1000L);
        this.activity = activity;
    }

    // Called periodically while waiting for code
    @Override
    public final void onTick(final long millisUntilFinished) {
        // Integer division truncates, so 119500 ms shows as 119.
        final long seconds = millisUntilFinished / 1000;
        final TextView button = this.activity.getCodeButton;
        // getCodeButton is a lateinit property, so reading it before the activity assigns it
        // throws instead of returning null.
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getCodeButton");
        }
        button.setText(seconds + "秒后重试");
    }

    // Re-enable the get-code button when wait time is over
    @Override
    public final void onFinish() {
        TextView button = this.activity.getCodeButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getCodeButton");
        }
        button.setText("获取验证码");
        TextView button2 = this.activity.getCodeButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getCodeButton");
        }
        // Only this method re-enables the button once the 120 seconds run out.
        button2.setEnabled(true);
    }
}
