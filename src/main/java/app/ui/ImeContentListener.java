/*
 * Connects two framework callbacks to a stored target object; kind matters only for
 * touch-exploration changes. onCommitContent wraps content committed by an input method, such as
 * an image URI, in a ContentInfoCompat and offers it to the target view's receive-content
 * pipeline, returning whether all of it was taken. onTouchExplorationStateChanged makes a
 * SearchBar focusable in touch mode while touch exploration is on, and does nothing for any kind
 * other than 1.
 */
package app.ui;

public final class ImeContentListener implements androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener, androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener {
    public final Object target;
    public final int kind;

    public ImeContentListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onCommitContent(androidx.core.view.inputmethod.InputContentInfoCompat holder, int flags, android.os.Bundle bundle) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // Flag bit 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION. On API 25 and above, read access
        // is requested before the URI is used, and if that request fails the commit ends with
        // false.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                holder.requestPermission();
            } catch (Exception e) {
                android.util.Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The platform InputContentInfo is added to the extras so a receiver can reach it.
            // When the caller supplied extras, a copy of that bundle is filled instead, so the
            // original bundle is not changed.
            android.view.inputmethod.InputContentInfo contentInfo = (android.view.inputmethod.InputContentInfo) holder.unwrap();
            android.os.Bundle b2 = new android.os.Bundle();
            if (bundle != null) {
                b2 = new android.os.Bundle(bundle);
            }
            b2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            bundle = b2;
        }
        android.content.ClipDescription description = holder.getDescription();
        android.content.ClipData.Item item = new android.content.ClipData.Item(holder.getContentUri());
        android.content.ClipData clip = new android.content.ClipData(description, item);
        // The builder picks the platform or compat form by API level. Both get the same clip,
        // source value 2, link and extras.
        androidx.core.view.ContentInfoCompat.Builder builder = new androidx.core.view.ContentInfoCompat.Builder(clip, 2);
        builder.setLinkUri(holder.getLinkUri());
        builder.setExtras(bundle);
        androidx.core.view.ContentInfoCompat payload = builder.build();
        // Target must be a View here regardless of kind, otherwise this cast throws
        // ClassCastException.
        android.view.View view = (android.view.View) this.target;
        // performReceiveContent returns the part of the payload that no receiver consumed. A null
        // result means everything was handled, which is reported to the input method as true.
        androidx.core.view.ContentInfoCompat remaining = androidx.core.view.ViewCompat.performReceiveContent(view, payload);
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
            // Kind 1 requires the target to be a SearchBar; any other kind ignores the event.
            case 1:
                ((com.google.android.material.search.SearchBar) obj).setFocusableInTouchMode(enabled);
                break;
        }
    }
}
