// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package com.bumptech.glide;

import android.content.Context;

import java.lang.reflect.Method;

import auth.AuthSession;
import auth.sdk.ApiCallback;

/**
 * The SDK's bridge to the chat app's statistics service (an SDK class that the shrinker placed in Glide's
 * package): a = its config class, b = its service class, c/d/e = their methods, f = started. The stand-in has
 * no statistics service, so the lookups fail and f stays false.
 */
public final class e_2 {
    public static Class<?> a;
    public static Class<?> b;
    public static Method c;
    public static Method d;
    public static Method e;
    public static boolean f;

    /** The share precheck: true stops a share (and has told the listener). Nothing stops one in the stand-in. */
    public static boolean e(String tag, ApiCallback listener) {
        return false;
    }

    /** Switches the statistics service on for the session's app id, when there is one. */
    public static void g(Context context, AuthSession session) throws Exception {
        if (e != null) {
            e.invoke(a, Boolean.TRUE);
        }
    }
}
