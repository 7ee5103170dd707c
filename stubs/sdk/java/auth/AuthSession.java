// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package auth;

import android.content.SharedPreferences;

import util.ContextHolder;

/**
 * The SDK's token of one app id (appId, expireTime, the session key; stored under tokenKey/secretKey in
 * getPrefs()) and, for the share path, the state of one image save (appId = the image URL, expireTime = its
 * start, callback = the waiting share task, task = the save job, handler = the handler it reports to).
 */
public final class AuthSession {
    /** The folder the image saves go to. */
    public static String cachedPath;

    public String appId;
    public long expireTime;
    public Object callback;
    public Object task;
    public Object handler;
    private String sessionKey;

    public void setSessionKey(String key) {
        this.sessionKey = key;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public static SharedPreferences getPrefs() {
        return ContextHolder.context.getSharedPreferences("token_info_file", 0);
    }

    public static String tokenKey(String appId) {
        return "token_" + appId;
    }

    public static String secretKey(String appId) {
        return "secret_" + appId;
    }
}
