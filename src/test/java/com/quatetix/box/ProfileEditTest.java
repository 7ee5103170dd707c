/*
 * Tests the profile settings screen against the stub server. settings() signs in, seeds the
 * nickname and avatar into the app's preference file and waits until the profile has loaded.
 * confirm() and find() operate the edit dialogs by locating their text field. Each change is
 * checked both locally, in the preferences or the cached field, and on the server through user(),
 * which reads a user endpoint for uid 10002. Native graphics mode lets the avatar test draw a real
 * PNG, crop it with the uCrop activity and decode the uploaded result.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import android.content.SharedPreferences;
import com.quatetix.box.activities.ProfileSettingActivity;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit one's own avatar (picked, cropped 1:1 and scaled to 512 px, uploaded), nickname, signature and sex. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditTest {

    /** The settings screen as the own page's "account" card opens it (no extras), its profile loaded. */
    static ProfileSettingActivity settings() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234"); // Alex: female, "红石爱好者"
        // the app's own preference file (TokenStore keeps the first test's one in a static)
        prefs().edit().putString("nickname", "Alex").putString("avatar", "/uploads/avatar/10002.png").commit();
        ProfileSettingActivity activity = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        // cachedName stays null until the profile answer arrives.
        MainScreen.await("the profile", () -> activity.cachedName != null);
        return activity;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("aurora", 0);
    }

    static JSONObject user(String path) throws Exception {
        // A plain GET with no token, fixed to uid 10002, which is the account that settings()
        // signs in.
        return MainScreen.data(new OkHttpClient(), new Request.Builder().url(MainScreen.BASE + path + "?uid=10002").build());
    }

    /** Types the text into the open edit dialog and confirms it. */
    static void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Finds the first text field in the dialog's view tree, whatever layout the dialog uses.
        EditText edit = find(dialog.getWindow().getDecorView());
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null when there is
     * none.
     */
    static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition also stops at views that are not groups, so a leaf that is not an
        // EditText returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void nicknameSignatureAndSex() throws Exception {
        ProfileSettingActivity activity = settings();
        assertEquals("Alex 1", activity.nicknameLabel.getText() + " " + activity.sexSpinner.getSelectedItemPosition());
        activity.nicknameItem.performClick();
        confirm("Alex2024");
        MainScreen.await("the nickname", () -> "Alex2024".equals(prefs().getString("nickname", null)));
        assertEquals("Alex2024", user("/user/info").getString("nickname"));
        activity.signItem.performClick();
        // The signature dialog opens already filled with the current signature.
        assertEquals("红石爱好者", find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getText().toString());
        confirm("挖矿中");
        MainScreen.await("the signature", () -> "挖矿中".equals(activity.cachedName));
        // Clears earlier toasts so the success check below can only match the toast from the sex
        // change.
        ShadowToast.reset();
        activity.sexSpinner.setSelection(0);
        MainScreen.await("the sex", () -> ShadowToast.showedToast("修改成功"));
        JSONObject profile = user("/profile/base").getJSONObject("profile");
        assertEquals("挖矿中 1", profile.getString("sign") + " " + profile.getInt("sex"));
    }

    @Test
    public void nicknameRulesSendNothing() throws Exception {
        ProfileSettingActivity activity = settings();
        activity.nicknameItem.performClick();
        // "@@@" contains no digit, English letter or Chinese character; the next name has 17
        // letters, one over the 16 limit.
        confirm("@@@");
        activity.nicknameItem.performClick();
        confirm("abcdefghijklmnopq");
        // Allows time for any request to go out, then shows that the server nickname is still
        // unchanged.
        MainScreen.settle(300);
        assertEquals(true, ShadowToast.showedToast("至少包含数字、英文或者中文其中一种!"));
        assertEquals(true, ShadowToast.showedToast("昵称不能超过16个字符!"));
        assertEquals("Alex", user("/user/info").getString("nickname"));
    }

    @Test
    public void avatarIsCroppedScaledAndUploaded() throws Exception {
        ProfileSettingActivity activity = settings();
        ShadowActivity shadow = shadowOf(activity);
        activity.avatarItem.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The picker has to ask for any image type.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap image = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED); // red side strips, a green 800 px square in the middle
            Paint green = new Paint();
            green.setColor(Color.GREEN);
            // A centered 1:1 crop of 1200x800 keeps x from 200 to 1000, which is exactly the green
            // square.
            new Canvas(image).drawRect(200, 0, 1000, 800, green);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Runs the crop activity for real on the app's crop intent, then passes its result code
        // and result intent back as the cropper's answer.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // A new avatar path in the preferences marks the end of the upload.
        MainScreen.await("the new avatar", () -> !"/uploads/avatar/10002.png".equals(prefs().getString("avatar", null)));
        String avatar = prefs().getString("avatar", null);
        assertEquals(avatar, user("/user/info").getString("avatar"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(MainScreen.BASE + avatar).build()).execute()) {
            Bitmap uploaded = BitmapFactory.decodeStream(r.body().byteStream());
            assertEquals("512x512", uploaded.getWidth() + "x" + uploaded.getHeight());
            // Pixel (1, 256) lies at the left edge, halfway down; it has to be green, which shows
            // the red strips were cut off. The thresholds allow for colors blending during
            // scaling.
            assertEquals(true, Color.red(uploaded.getPixel(1, 256)) < 64 && Color.green(uploaded.getPixel(1, 256)) > 192);
        }
    }
}
