/*
 * Game tab screen showing another app's installed version, a persisted debug switch, a button that
 * opens a save editor and a button that starts background services. onCreate must run before
 * onViewCreated, because the view setup reads preferences through the EmojiInitializer that
 * onCreate creates. CheckedChangeHandler later writes the same "debug" preference through that
 * object's context. onViewCreated also asks for the overlay permission when it is missing.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import app.overlay.EmojiInitializer;
import app.ui.ClickDispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quatetix.box.R;
import com.quatetix.box.services.FloatingWindowService;
import com.quatetix.box.services.WebSocketService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.appcompat.widget.SwitchCompat;

public final class GameFragment extends Fragment {

    /**
     * Bound in onViewCreated. Until then these view fields are null, and each access path throws
     * an uninitialized-property exception.
     */
    public MaterialSwitch debugSwitch;
    public FloatingActionButton fab;
    public TextView gameVersionView;
    /**
     * Created in onCreate. Only its context is used here, to reach the "aurora" preferences.
     */
    public EmojiInitializer baseViewModel;
    public boolean loaded;
    /**
     * Created along with the fragment and attached as the save editor button's click listener.
     */
    public final SaveEditorEntry saveEditorEntry = new SaveEditorEntry(this);

    public GameFragment() {
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // Built before any view exists, so onViewCreated can read preferences through it.
        baseViewModel = new EmojiInitializer(requireContext, (byte) 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates the layout by resource ID without attaching it, because the fragment manager
        // adds the returned view to the container.
        return inflater.inflate(2131427437, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.saveEditorButton).setOnClickListener(saveEditorEntry);

        View findViewById = view.findViewById(R.id.gameVersion);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        gameVersionView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.debugSwitch);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        debugSwitch = (MaterialSwitch) findViewById2;

        View findViewById3 = view.findViewById(R.id.startFloating);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        fab = (FloatingActionButton) findViewById3;

        // The initial state is loaded before the listener is registered, so setChecked here does
        // not call CheckedChangeHandler and no value is written back.
        SwitchCompat materialSwitch = debugSwitch;
        if (materialSwitch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("floatingDebug");
            throw null;
        }
        EmojiInitializer baseViewModel = this.baseViewModel;
        if (baseViewModel != null) {
            Context context = baseViewModel.context;
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences sharedPreferences = context.getSharedPreferences("aurora", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            // A missing key defaults to unchecked.
            materialSwitch.setChecked(sharedPreferences.getBoolean("debug", false));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("baseViewModel");
            throw null;
        }

        MaterialSwitch checkedHandler = debugSwitch;
        if (checkedHandler != null) {
            checkedHandler.setOnCheckedChangeListener(new CheckedChangeHandler(0, this));
            // From API 23, drawing over other apps needs a runtime grant. If it is missing, a
            // toast explains why and the system overlay settings page for this package opens with
            // request code 100. The rest of the setup continues without waiting for the result.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(requireContext())) {
                Toast.makeText(requireContext(), "请授权深空-Aurora在其他应用上层显示", Toast.LENGTH_LONG).show();
                Uri parse = Uri.parse("package:" + requireContext().getPackageName());
                Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", parse), 100);
            }
            // Both service intents are built up front and handed, together with this fragment, to
            // ClickDispatcher in mode 1 as the button's click listener. What runs on a tap is
            // decided there.
            Context requireContext = requireContext();
            Intent intent = new Intent(requireContext, WebSocketService.class);
            Context context2 = getContext();
            Intent intent2 = new Intent(context2, FloatingWindowService.class);
            FloatingActionButton clickDispatcher = fab;
            if (clickDispatcher != null) {
                clickDispatcher.setOnClickListener(new ClickDispatcher(this, intent, intent2, 1));
                try {
                    // Reads the versionName of another app's package. If that package is not
                    // installed, NameNotFoundException is logged and a fallback text meaning "not
                    // installed or unknown version" is shown. A null versionName leaves the text
                    // empty.
                    PackageManager packageManager = requireContext().getPackageManager();
                    Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                    String str = packageManager.getPackageInfo("com.mojang.minecraftpe", 0).versionName;
                    TextView view2 = gameVersionView;
                    if (view2 != null) {
                        view2.setText(str);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gameVersion");
                        throw null;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("MainGameFragment", "Error getting Minecraft version", e);
                    TextView view3 = gameVersionView;
                    if (view3 != null) {
                        view3.setText("没有安装或未知版本");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gameVersion");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fab");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("floatingDebug");
            throw null;
        }
    }
}
