package app.ui;

import android.view.View;

/**
 * Window-inset listener and tab titler shared by many activities. kind picks the activity.
 */
public final class ActivityUiConfigurator implements O.OnApplyWindowInsetsListener {
    public final int kind;

    public ActivityUiConfigurator(int i) {
        this.kind = i;
    }

    /**
     * Every kind handles insets the same way: the view's padding is set to the insets of type mask
     * 7.
     */
    @Override
    public O.WindowInsetsCompat onApplyWindowInsets(View view, O.WindowInsetsCompat windowInsets) {
        switch (this.kind) {
            case 0:
                int i = com.quatetix.box.activities.AboutActivity.REQUEST_CODE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets = windowInsets.a.f(7);
                D2.Intrinsics.d(insets, "getInsets(...)");
                // The padding is replaced on each call, not added to. Repeated inset dispatches
                // therefore don't stack up.
                view.setPadding(insets.a, insets.b, insets.c, insets.d);
                // The insets are returned unchanged, so child views still receive them.
                return windowInsets;
            case 1:
                int i2 = com.quatetix.box.activities.ArticleActivity.REQUEST_CODE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets2 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets2, "getInsets(...)");
                view.setPadding(insets2.a, insets2.b, insets2.c, insets2.d);
                return windowInsets;
            case 2:
                int i3 = com.quatetix.box.activities.AuthActivity.REQUEST_CODE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets3 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets3, "getInsets(...)");
                view.setPadding(insets3.a, insets3.b, insets3.c, insets3.d);
                return windowInsets;
            case 3:
                int i4 = com.quatetix.box.activities.CategoryActivity.REQUEST_CODE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets4 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets4, "getInsets(...)");
                view.setPadding(insets4.a, insets4.b, insets4.c, insets4.d);
                return windowInsets;
            case 4:
                int i5 = com.quatetix.box.activities.ChatActivity.defaultValue;
                D2.Intrinsics.e(view, "v");
                G.Insets insets5 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets5, "getInsets(...)");
                view.setPadding(insets5.a, insets5.b, insets5.c, insets5.d);
                return windowInsets;
            case 5:
                int i6 = com.quatetix.box.activities.DeveloperListActivity.defaultIndex;
                D2.Intrinsics.e(view, "v");
                G.Insets insets6 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets6, "getInsets(...)");
                view.setPadding(insets6.a, insets6.b, insets6.c, insets6.d);
                return windowInsets;
            case 6:
                int i7 = com.quatetix.box.activities.FloatingViewUtilActivity.defaultIndex;
                D2.Intrinsics.e(view, "v");
                G.Insets insets7 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets7, "getInsets(...)");
                view.setPadding(insets7.a, insets7.b, insets7.c, insets7.d);
                return windowInsets;
            case 7:
                int i8 = com.quatetix.box.activities.ImageActivity.defaultIndex;
                D2.Intrinsics.e(view, "v");
                G.Insets insets8 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets8, "getInsets(...)");
                view.setPadding(insets8.a, insets8.b, insets8.c, insets8.d);
                return windowInsets;
            case 8:
                int i9 = com.quatetix.box.activities.LoginActivity.defaultIndex;
                D2.Intrinsics.e(view, "v");
                G.Insets insets9 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets9, "getInsets(...)");
                view.setPadding(insets9.a, insets9.b, insets9.c, insets9.d);
                return windowInsets;
            case 9:
                int i10 = com.quatetix.box.activities.MainActivity.defaultIndex;
                D2.Intrinsics.e(view, "v");
                G.Insets insets10 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets10, "getInsets(...)");
                view.setPadding(insets10.a, insets10.b, insets10.c, insets10.d);
                return windowInsets;
            case 10:
                int i11 = com.quatetix.box.activities.MicrosoftAuthActivity.defaultCode;
                D2.Intrinsics.e(view, "v");
                G.Insets insets11 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets11, "getInsets(...)");
                view.setPadding(insets11.a, insets11.b, insets11.c, insets11.d);
                return windowInsets;
            case 11:
                int i12 = com.quatetix.box.activities.NoticeActivity.defaultCode;
                D2.Intrinsics.e(view, "v");
                G.Insets insets12 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets12, "getInsets(...)");
                view.setPadding(insets12.a, insets12.b, insets12.c, insets12.d);
                return windowInsets;
            case 12:
                int i13 = com.quatetix.box.activities.NoticeDetailActivity.defaultCode;
                D2.Intrinsics.e(view, "v");
                G.Insets insets13 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets13, "getInsets(...)");
                view.setPadding(insets13.a, insets13.b, insets13.c, insets13.d);
                return windowInsets;
            case 13:
                int i14 = com.quatetix.box.activities.PointsActivity.INITIAL_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets14 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets14, "getInsets(...)");
                view.setPadding(insets14.a, insets14.b, insets14.c, insets14.d);
                return windowInsets;
            case 14:
                int i15 = com.quatetix.box.activities.PostActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets15 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets15, "getInsets(...)");
                view.setPadding(insets15.a, insets15.b, insets15.c, insets15.d);
                return windowInsets;
            case 15:
                int i16 = com.quatetix.box.activities.PostEditorActivity.NONE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets16 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets16, "getInsets(...)");
                view.setPadding(insets16.a, insets16.b, insets16.c, insets16.d);
                return windowInsets;
            case 16:
                int i17 = com.quatetix.box.activities.ProfileActivity.INITIAL_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets17 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets17, "getInsets(...)");
                view.setPadding(insets17.a, insets17.b, insets17.c, insets17.d);
                return windowInsets;
            case 18:
                int i19 = com.quatetix.box.activities.ProfileListActivity.INITIAL_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets19 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets19, "getInsets(...)");
                view.setPadding(insets19.a, insets19.b, insets19.c, insets19.d);
                return windowInsets;
            case 19:
                int i20 = com.quatetix.box.activities.ProfileSettingActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets20 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets20, "getInsets(...)");
                view.setPadding(insets20.a, insets20.b, insets20.c, insets20.d);
                return windowInsets;
            case 20:
                int i21 = com.quatetix.box.activities.ReboxActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets21 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets21, "getInsets(...)");
                view.setPadding(insets21.a, insets21.b, insets21.c, insets21.d);
                return windowInsets;
            case 21:
                int i22 = com.quatetix.box.activities.ReboxPostActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets22 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets22, "getInsets(...)");
                view.setPadding(insets22.a, insets22.b, insets22.c, insets22.d);
                return windowInsets;
            case 22:
                int i23 = com.quatetix.box.activities.RegisterActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets23 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets23, "getInsets(...)");
                view.setPadding(insets23.a, insets23.b, insets23.c, insets23.d);
                return windowInsets;
            case 23:
                int i24 = com.quatetix.box.activities.ReplyActivity.DEFAULT_CODE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets24 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets24, "getInsets(...)");
                view.setPadding(insets24.a, insets24.b, insets24.c, insets24.d);
                return windowInsets;
            case 24:
                int i25 = com.quatetix.box.activities.SaveEditorActivity.zero;
                D2.Intrinsics.e(view, "v");
                G.Insets insets25 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets25, "getInsets(...)");
                view.setPadding(insets25.a, insets25.b, insets25.c, insets25.d);
                return windowInsets;
            case 25:
                int i26 = com.quatetix.box.activities.SearchActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets26 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets26, "getInsets(...)");
                view.setPadding(insets26.a, insets26.b, insets26.c, insets26.d);
                return windowInsets;
            case 26:
                int i27 = com.quatetix.box.activities.SettingActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets27 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets27, "getInsets(...)");
                view.setPadding(insets27.a, insets27.b, insets27.c, insets27.d);
                return windowInsets;
            case 27:
                int i28 = com.quatetix.box.activities.SettingDetailActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets28 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets28, "getInsets(...)");
                view.setPadding(insets28.a, insets28.b, insets28.c, insets28.d);
                return windowInsets;
            // kind 17 has no case of its own and falls into this default, like any kind above 27.
            default:
                int i29 = com.quatetix.box.activities.TaskActivity.DEFAULT_VALUE;
                D2.Intrinsics.e(view, "v");
                G.Insets insets29 = windowInsets.a.f(7);
                D2.Intrinsics.d(insets29, "getInsets(...)");
                view.setPadding(insets29.a, insets29.b, insets29.c, insets29.d);
                return windowInsets;
        }
    }

    /**
     * Sets the title of tab i. Only positions 0 and 1 get a label. Any other position is left
     * untitled.
     */
    public void configureTabs(Q1.g_2 tabLayout, int i) {
        switch (this.kind) {
            case 17:
                int i2 = com.quatetix.box.activities.ProfileActivity.INITIAL_VALUE;
                // For kind 17, position 0 is "社区" (community) and position 1 is "游戏" (games).
                String str = i != 0 ? i != 1 ? null : "游戏" : "社区";
                if (str != null) {
                    tabLayout.a(str);
                    break;
                }
                break;
            default:
                // For every other kind, position 0 is "最新" (latest) and position 1 is "分类"
                // (category).
                String str2 = i != 0 ? i != 1 ? null : "分类" : "最新";
                if (str2 != null) {
                    tabLayout.a(str2);
                    break;
                }
                break;
        }
    }
}
