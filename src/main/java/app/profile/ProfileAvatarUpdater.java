/*
 * Fills MainProfileFragment's header with a user's avatar and nickname. It picks an API base
 * address, appends the user's relative avatar path, lets Glide load the result into the avatar
 * view and sets the nickname text. Both modes perform the same steps, except that mode 0 first
 * null-checks the user info. Both views must be bound before run, or an uninitialized-property
 * exception is thrown after the Glide request is built.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import app.auth.UserInfo;
import codec.FieldCodec;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetix.box.MainApplication;
import com.quatetix.box.fragments.MainProfileFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ProfileAvatarUpdater implements Runnable {

    public final int mode;
    public final MainProfileFragment fragment;
    public final UserInfo userInfo;

    public ProfileAvatarUpdater(MainProfileFragment fragment, UserInfo userInfo, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        UserInfo userInfo = this.userInfo;
        // Default base address, replaced below by a preference or an API-level rule.
        String baseUrl = "https://api.service.example/v2";
        MainProfileFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(userInfo, "$userInfo");
                RequestManager requestManager = Glide.with(fragment.requireContext());
                StringBuilder builder = new StringBuilder();
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                MainApplication application = MainApplication.instance;
                // Priority order: the "backup_api" flag in the "aurora" preferences wins, then
                // devices below API 25 get the plain-http form of the default host, and otherwise
                // the https default stays. For example, API 24 with the flag off gives the http
                // host.
                if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) {
                    baseUrl = "http://203.0.113.10:38080/v2";
                } else if (Build.VERSION.SDK_INT < 25) {
                    baseUrl = "http://api.service.example/v2";
                }
                // The avatar path is appended with no separator, so avatarUrl must carry its own
                // leading slash to form a well-formed address.
                RequestBuilder m = requestManager.load(builder.append(baseUrl).append(userInfo.avatarUrl).toString());
                ImageView imageView = fragment.avatarView;
                if (imageView != null) {
                    // into() starts the asynchronous load, and the nickname is set right away
                    // without waiting for the image.
                    m.into(imageView);
                    TextView textView = fragment.userNameView;
                    if (textView != null) {
                        textView.setText(userInfo.nickName);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("nickname");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("avatarView");
                    throw null;
                }
            }
            // Repeats mode 0 without the user-info null check.
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RequestManager requestManager = Glide.with(fragment.requireContext());
                StringBuilder builder = new StringBuilder();
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                MainApplication application = MainApplication.instance;
                if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) {
                    baseUrl = "http://203.0.113.10:38080/v2";
                } else if (Build.VERSION.SDK_INT < 25) {
                    baseUrl = "http://api.service.example/v2";
                }
                RequestBuilder m2 = requestManager.load(builder.append(baseUrl).append(userInfo.avatarUrl).toString());
                ImageView imageView2 = fragment.avatarView;
                if (imageView2 != null) {
                    m2.into(imageView2);
                    TextView textView2 = fragment.userNameView;
                    if (textView2 != null) {
                        textView2.setText(userInfo.nickName);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("nickname");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("avatarView");
                    throw null;
                }
            }
        }
    }
}
