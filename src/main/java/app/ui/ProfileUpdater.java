/*
 * Fills a ProfileActivity's header views from profile data captured in the constructor: gender
 * icon, signature, level badge, an optional verification badge with its description, and finally
 * the profile's gameInfo stored in the activity. run only writes to the activity's fields and
 * views, so it has to run on the UI thread after those views exist. Nothing is returned, and codes
 * that match no case fall back to a default icon or leave a view as it was.
 */
package app.ui;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.UserProfile;
import app.auth.Verification;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Ref;

import com.quatetix.box.R;
import com.quatetix.box.activities.ProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ProfileUpdater implements Runnable {
    public final int sex;
    public final ProfileActivity activity;
    public final String sign;
    public final int level;
    /**
     * Holder whose element is read only when run executes, so a Verification placed in it after
     * construction but before run is still shown.
     */
    public final Ref.ObjectRef verify;
    public final UserProfile profile;

    public ProfileUpdater(int i, ProfileActivity profileActivity, String str, int i2, Ref.ObjectRef fullscreenState, UserProfile userProfile) {
        this.sex = i;
        this.activity = profileActivity;
        this.sign = str;
        this.level = i2;
        this.verify = fullscreenState;
        this.profile = userProfile;
    }

    @Override
    public final void run() {
        ProfileActivity activity = this.activity;
        String sign = this.sign;
        Ref.ObjectRef verify = this.verify;
        int i = this.sex;
            // Sex code 1 shows the male icon, 2 the female icon, and any other value, such as 0 or
            // -1, the neutral one.
            if (i == 1) {
                ImageView imageView = activity.sexIcon;
                imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.male));
            } else if (i != 2) {
                ImageView imageView2 = activity.sexIcon;
                imageView2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.no));
            } else {
                ImageView imageView3 = activity.sexIcon;
                imageView3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_female));
            }
            TextView textView = activity.signText;
            textView.setText(sign);
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            ImageView imageView4 = activity.levelIcon;
            // Levels 2 to 10 each map to their own badge; anything else, including 1, 0 or 11,
            // falls to the level1 badge.
            switch (this.level) {
                case 2:
                    imageView4.setImageResource(R.drawable.level2);
                    break;
                case 3:
                    imageView4.setImageResource(R.drawable.level3);
                    break;
                case 4:
                    imageView4.setImageResource(R.drawable.level4);
                    break;
                case 5:
                    imageView4.setImageResource(R.drawable.level5);
                    break;
                case 6:
                    imageView4.setImageResource(R.drawable.level6);
                    break;
                case 7:
                    imageView4.setImageResource(R.drawable.level7);
                    break;
                case 8:
                    imageView4.setImageResource(R.drawable.level8);
                    break;
                case 9:
                    imageView4.setImageResource(R.drawable.level9);
                    break;
                case 10:
                    imageView4.setImageResource(R.drawable.level10);
                    break;
                default:
                    imageView4.setImageResource(R.drawable.level1);
                    break;
            }
            // verify.element is either null, which leaves the verification views untouched, or a
            // Verification. Any other type throws at the cast.
            Object value = verify.element;
            if (value != null) {
                Verification v = (Verification) value;
                TextView textView2 = activity.verifyDescription;
                textView2.setText("盒子认证：" + v.description);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                ImageView imageView5 = activity.verifyIcon;
                // Type codes 1 to 4 pick a badge; any other code keeps whatever icon the view
                // already had, while the description set above still changes.
                int i2 = v.type;
                if (i2 == 1) {
                    imageView5.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_alpha));
                } else if (i2 == 2) {
                    imageView5.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_org));
                } else if (i2 == 3) {
                    imageView5.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_opt));
                } else if (i2 == 4) {
                    imageView5.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.verify_trans));
                }
            }
            UserProfile profile = this.profile;
            // The assignment both stores gameInfo on tabState and yields it, so the logged text is
            // the String.valueOf of the stored value.
            String msg = String.valueOf(activity.tabState = profile.gameInfo);
            Log.d("game", msg);
    }
}
