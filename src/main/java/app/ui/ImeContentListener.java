package app.ui;

/**
 * Bridges IME content commits and touch-exploration changes to the target view. kind only matters
 * for the touch-exploration callback.
 */
public final class ImeContentListener implements p1.d_2, P.d_2 {
    public final Object target;
    public final int kind;

    public ImeContentListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public boolean a(app.holder.MultiTypeHolder holder, int flags, android.os.Bundle bundle) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // On API 25+, when flag bit 1 is set, permission must be requested before the content is
        // read. If that request fails, the commit is rejected.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((R.g_2) holder.payload).c();
            } catch (Exception e) {
                android.util.Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            android.view.inputmethod.InputContentInfo contentInfo = (android.view.inputmethod.InputContentInfo) ((R.g_2) holder.payload).p();
            android.os.Bundle b2 = new android.os.Bundle();
            // The caller's extras are copied, not changed in place, before the content info is
            // added.
            if (bundle != null) {
                b2 = new android.os.Bundle(bundle);
            }
            b2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            bundle = b2;
        }
        android.content.ClipDescription description = ((R.g_2) holder.payload).j();
        android.content.ClipData.Item item = new android.content.ClipData.Item(((R.g_2) holder.payload).r());
        android.content.ClipData clip = new android.content.ClipData(description, item);
        O.d_2 builder;
        // API 31+ uses one builder and older versions use the compat builder. Both get the same
        // clip, source value 2, link and extras.
        if (sdkInt >= 31) {
            builder = new auth.sdk.TencentSdk(clip, 2);
        } else {
            O.e_2 compatBuilder = new O.e_2();
            builder = compatBuilder;
            compatBuilder.b = clip;
            compatBuilder.c = 2;
        }
        builder.h(((R.g_2) holder.payload).e());
        builder.e(bundle);
        O.ContentInfoCompat payload = builder.b();
        android.view.View view = (android.view.View) this.target;
        O.ContentInfoCompat remaining = O.ViewCompat.performReceiveContent(view, payload);
        // The commit counts as handled only when the view consumes all of the payload. Any
        // remainder returns false.
        if (remaining == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                int i = com.google.android.material.search.SearchBar.m0;
                ((com.google.android.material.search.SearchBar) obj).setFocusableInTouchMode(enabled);
                break;
            default:
                R1.i_2 delegate = (R1.i_2) obj;
                android.widget.TextView textView = delegate.h;
                // The mode is changed only for a non-editable text view (input type 0). It is 2
                // while exploration is enabled and 1 otherwise.
                if (textView != null && textView.getInputType() == 0) {
                    int mode = enabled ? 2 : 1;
                    java.util.WeakHashMap viewMap = O.ViewCompat.a;
                    O.I_2.s(delegate.d, mode);
                    break;
                }
                break;
        }
    }
}
