/*
 * Serves many activity screens as both a window-insets listener and a tab-title strategy, and the
 * int given to the constructor picks the branch. As an insets listener, every branch does the same
 * thing. It reads the system-bar insets from the incoming WindowInsetsCompat, applies them as the
 * view's padding on all four sides and returns the insets unchanged. As a TabLayoutMediator
 * strategy, kind 17 gives tabs 0 and 1 one pair of labels and any other kind gives them another
 * pair; tabs after position 1 get no text. The kind is final, so one instance keeps one behavior
 * for its lifetime.
 */
package app.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements two unrelated callback interfaces, so one small object can be handed to whichever
 * callback the caller registers it for. Only the method of that interface is ever called on it.
 */
public final class ActivityUiConfigurator implements OnApplyWindowInsetsListener, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Branch selector fixed at construction. The insets switch has explicit cases for 0–16 and
     * 18–27. Kind 17, negative values and values above 27 all fall to its default branch, and
     * every kind except 17 uses the default branch of the tab switch.
     */
    public final int kind;

    /**
     * The value is not range-checked; an unexpected kind is not rejected and simply reaches the
     * default branch of each switch.
     */
    public ActivityUiConfigurator(int i) {
        this.kind = i;
    }

    /**
     * Pads the view by the system-bar insets so its content is not drawn under the status bar,
     * navigation bar or caption bar. Example: with insets left 0, top 63, right 0, bottom 126, the
     * view's padding becomes (0, 63, 0, 126). This replaces whatever padding the view had before,
     * including padding set in its layout.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Each case reads a static field of a different activity class into a local and then runs
        // the same four steps, so the padding result does not depend on which case is taken.
        switch (this.kind) {
            case 0:
                int i = com.quatetix.box.activities.AboutActivity.REQUEST_CODE;
                // Throws at once if the view is null, before any insets are read or padding is
                // changed.
                Intrinsics.checkNotNullParameter(view, "v");
                // Mask 7 combines the status-bar, navigation-bar and caption-bar types, the same
                // set as WindowInsetsCompat.Type.systemBars(). IME and display-cutout insets are
                // therefore not part of the padding.
                Insets insets = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                // The left, top, right and bottom values go straight into setPadding's argument
                // order, so each side moves in by exactly the bar thickness on that side, and a
                // side with no bar gets 0.
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // The insets are returned without being consumed, so the same values can still be
                // dispatched to this view's descendants.
                return windowInsets;
            case 1:
                int i2 = com.quatetix.box.activities.ArticleActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets2 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
                view.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
                return windowInsets;
            case 2:
                int i3 = com.quatetix.box.activities.AuthActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets3 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets3, "getInsets(...)");
                view.setPadding(insets3.left, insets3.top, insets3.right, insets3.bottom);
                return windowInsets;
            case 3:
                int i4 = com.quatetix.box.activities.CategoryActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets4 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets4, "getInsets(...)");
                view.setPadding(insets4.left, insets4.top, insets4.right, insets4.bottom);
                return windowInsets;
            case 4:
                int i5 = com.quatetix.box.activities.ChatActivity.defaultValue;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets5 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets5, "getInsets(...)");
                view.setPadding(insets5.left, insets5.top, insets5.right, insets5.bottom);
                return windowInsets;
            case 5:
                int i6 = com.quatetix.box.activities.DeveloperListActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets6 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets6, "getInsets(...)");
                view.setPadding(insets6.left, insets6.top, insets6.right, insets6.bottom);
                return windowInsets;
            case 6:
                int i7 = com.quatetix.box.activities.FloatingViewUtilActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets7 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets7, "getInsets(...)");
                view.setPadding(insets7.left, insets7.top, insets7.right, insets7.bottom);
                return windowInsets;
            case 7:
                int i8 = com.quatetix.box.activities.ImageActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets8 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets8, "getInsets(...)");
                view.setPadding(insets8.left, insets8.top, insets8.right, insets8.bottom);
                return windowInsets;
            case 8:
                int i9 = com.quatetix.box.activities.LoginActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets9 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets9, "getInsets(...)");
                view.setPadding(insets9.left, insets9.top, insets9.right, insets9.bottom);
                return windowInsets;
            case 9:
                int i10 = com.quatetix.box.activities.MainActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets10 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets10, "getInsets(...)");
                view.setPadding(insets10.left, insets10.top, insets10.right, insets10.bottom);
                return windowInsets;
            case 10:
                int i11 = com.quatetix.box.activities.MicrosoftAuthActivity.defaultCode;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets11 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets11, "getInsets(...)");
                view.setPadding(insets11.left, insets11.top, insets11.right, insets11.bottom);
                return windowInsets;
            case 11:
                int i12 = com.quatetix.box.activities.NoticeActivity.defaultCode;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets12 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets12, "getInsets(...)");
                view.setPadding(insets12.left, insets12.top, insets12.right, insets12.bottom);
                return windowInsets;
            case 12:
                int i13 = com.quatetix.box.activities.NoticeDetailActivity.defaultCode;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets13 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets13, "getInsets(...)");
                view.setPadding(insets13.left, insets13.top, insets13.right, insets13.bottom);
                return windowInsets;
            case 13:
                int i14 = com.quatetix.box.activities.PointsActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets14 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets14, "getInsets(...)");
                view.setPadding(insets14.left, insets14.top, insets14.right, insets14.bottom);
                return windowInsets;
            case 14:
                int i15 = com.quatetix.box.activities.PostActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets15 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets15, "getInsets(...)");
                view.setPadding(insets15.left, insets15.top, insets15.right, insets15.bottom);
                return windowInsets;
            case 15:
                int i16 = com.quatetix.box.activities.PostEditorActivity.NONE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets16 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets16, "getInsets(...)");
                view.setPadding(insets16.left, insets16.top, insets16.right, insets16.bottom);
                return windowInsets;
            case 16:
                int i17 = com.quatetix.box.activities.ProfileActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets17 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets17, "getInsets(...)");
                view.setPadding(insets17.left, insets17.top, insets17.right, insets17.bottom);
                return windowInsets;
            // There is no case for kind 17, which is the tab-title kind used by onConfigureTab. If
            // it is registered as an insets listener anyway, it reaches the default branch below
            // and pads the view the same way.
            case 18:
                int i19 = com.quatetix.box.activities.ProfileListActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets19 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets19, "getInsets(...)");
                view.setPadding(insets19.left, insets19.top, insets19.right, insets19.bottom);
                return windowInsets;
            case 19:
                int i20 = com.quatetix.box.activities.ProfileSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets20 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets20, "getInsets(...)");
                view.setPadding(insets20.left, insets20.top, insets20.right, insets20.bottom);
                return windowInsets;
            case 20:
                int i21 = com.quatetix.box.activities.ReboxActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets21 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets21, "getInsets(...)");
                view.setPadding(insets21.left, insets21.top, insets21.right, insets21.bottom);
                return windowInsets;
            case 21:
                int i22 = com.quatetix.box.activities.ReboxPostActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets22 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets22, "getInsets(...)");
                view.setPadding(insets22.left, insets22.top, insets22.right, insets22.bottom);
                return windowInsets;
            case 22:
                int i23 = com.quatetix.box.activities.RegisterActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets23 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets23, "getInsets(...)");
                view.setPadding(insets23.left, insets23.top, insets23.right, insets23.bottom);
                return windowInsets;
            case 23:
                int i24 = com.quatetix.box.activities.ReplyActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets24 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets24, "getInsets(...)");
                view.setPadding(insets24.left, insets24.top, insets24.right, insets24.bottom);
                return windowInsets;
            case 24:
                int i25 = com.quatetix.box.activities.SaveEditorActivity.zero;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets25 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets25, "getInsets(...)");
                view.setPadding(insets25.left, insets25.top, insets25.right, insets25.bottom);
                return windowInsets;
            case 25:
                int i26 = com.quatetix.box.activities.SearchActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets26 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets26, "getInsets(...)");
                view.setPadding(insets26.left, insets26.top, insets26.right, insets26.bottom);
                return windowInsets;
            case 26:
                int i27 = com.quatetix.box.activities.SettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets27 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets27, "getInsets(...)");
                view.setPadding(insets27.left, insets27.top, insets27.right, insets27.bottom);
                return windowInsets;
            case 27:
                int i28 = com.quatetix.box.activities.SettingDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets28 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets28, "getInsets(...)");
                view.setPadding(insets28.left, insets28.top, insets28.right, insets28.bottom);
                return windowInsets;
            // Reached by kind 17, by negative kinds and by kinds above 27; the padding applied
            // here is identical to the numbered cases.
            default:
                int i29 = com.quatetix.box.activities.TaskActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets29 = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets29, "getInsets(...)");
                view.setPadding(insets29.left, insets29.top, insets29.right, insets29.bottom);
                return windowInsets;
        }
    }

    /**
     * TabLayoutMediator calls this once per tab with the tab's position. Only positions 0 and 1
     * receive a title, so any tabs beyond two stay without text.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tabLayout, int i) {
        // Unlike the insets switch, only kind 17 has its own case here. Every other kind,
        // including the insets kinds 0–16 and 18–27, uses the default label pair.
        switch (this.kind) {
            case 17:
                int i2 = com.quatetix.box.activities.ProfileActivity.INITIAL_VALUE;
                // In this nested ternary, position 0 gives the first label, position 1 the second
                // and any other position null. Example: position 2 yields null, so setText is
                // skipped and the tab keeps whatever text it already had.
                String str = i != 0 ? i != 1 ? null : "游戏" : "社区";
                if (str != null) {
                    tabLayout.setText(str);
                    break;
                }
                break;
            default:
                // Same position mapping as the kind-17 case, but with the other label pair;
                // positions 2 and above get null and no text is set.
                String str2 = i != 0 ? i != 1 ? null : "分类" : "最新";
                if (str2 != null) {
                    tabLayout.setText(str2);
                    break;
                }
                break;
        }
    }
}
