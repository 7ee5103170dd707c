/*
 * Handles an ApiCallback reply as a JSONObject. Null or empty replies are ignored, non-empty ones
 * go to handleResponse, and errors are logged.
 */
package app.ui;

import android.util.Log;

import color.ComplexColor;

import auth.sdk.ApiCallback;

import org.json.JSONObject;

public class JsonResponseCallback extends ApiCallback {

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj == null) {
            return;
        }
        // A non-null result that is not a JSONObject throws ClassCastException here.
        JSONObject obj2 = (JSONObject) obj;
        if (obj2.length() == 0) {
            return;
        }
        handleResponse(obj2);
    }

    @Override
    public final void onError(ComplexColor error) {
        Log.e("fund", "onError: " + (String) error.colorStateList);
    }

    /**
     * Subclasses override this to act on a non-empty reply. The default only logs it.
     */
    public void handleResponse(JSONObject json) {
        Log.d("qqlogin", String.valueOf(json));
    }
}
