package app.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quatetix.box.services.WebSocketService;

/**
 * Click listener picked by mode; first, second and third are cast per mode.
 * 1: the game tab's start button (GameFragment, WebSocketService intent, FloatingWindowService intent):
 * starts both services, or stops both while they run; the debug switch's saved state goes to the
 * overlay as the "debug" extra.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public ClickDispatcher(Object first, Object second, Object third, int mode) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1: {
                Context context = ((Fragment) this.first).requireContext();
                Intent webSocketIntent = (Intent) this.second;
                Intent floatingIntent = (Intent) this.third;
                // The overlay service is stopped first, so no command goes to a server already gone.
                if (WebSocketService.state == 1) {
                    context.stopService(floatingIntent);
                    context.stopService(webSocketIntent);
                    return;
                }
                // Without the permission the overlay window cannot be added.
                if (!Settings.canDrawOverlays(context)) {
                    Toast.makeText(context, "请授权深空-Aurora在其他应用上层显示", Toast.LENGTH_LONG).show();
                    return;
                }
                floatingIntent.putExtra("debug", context.getSharedPreferences("aurora", 0).getBoolean("debug", false));
                // WebSocketService calls startForeground in onCreate.
                ContextCompat.startForegroundService(context, webSocketIntent);
                context.startService(floatingIntent);
                return;
            }
            default:
                return;
        }
    }
}
