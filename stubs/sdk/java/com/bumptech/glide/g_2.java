// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package com.bumptech.glide;

import java.util.HashMap;
import java.util.Map;

import auth.sdk.ApiCallback;

/**
 * The SDK's listener registry (an SDK class that the shrinker placed in Glide's package): the listener of each
 * request the SDK started, by request code, until its result is taken.
 */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();

    private final Map<Integer, ApiCallback> listeners = new HashMap<>();

    public static g_2 a() {
        return INSTANCE;
    }

    public synchronized void put(int requestCode, ApiCallback listener) {
        listeners.put(requestCode, listener);
    }

    /** The listener kept for requestCode, or null; it is taken out. */
    public synchronized ApiCallback c(int requestCode) {
        return listeners.remove(requestCode);
    }
}
