// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's return point for a sign-in made in the browser (scheme tencent<app id>). The stand-in signs in
 * through the chat app only ({@link com.tencent.connect.common.AssistActivity}), so nothing returns here: it
 * closes at once. The SDK checks that the app declares it.
 */
public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
