/*
 * Groups several unrelated helpers in one class: static builders for JSON command-request and
 * event-subscription messages, static parsers that map JSON objects to notice, profile and
 * direct-message values, and a helper that deletes whole surrogate pairs and emoji spans around an
 * editor's cursor. The instance methods implement library callbacks: a GIF encoder that writes a
 * drawable's raw bytes, a logger factory, a lifecycle and a fetch handler. The class has no
 * fields, so calls share no state, and JSON errors escape unchecked through rethrow.
 */
package app.commandbridge;

import app.auth.BbsNotice;
import app.auth.Message;
import app.auth.MessageFetchHandler;
import app.auth.UserProfile2;
import app.auth.Verification;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Arrays;

public class CompositeAdapter implements MessageFetchHandler, ILoggerFactory, ResourceEncoder, Option.CacheKeyUpdater, Lifecycle {
    // Deletes text around a collapsed selection, widening the range so that surrogate pairs and emoji spans are removed whole.
    public static boolean deleteSurrogatePairsAround(InputConnection ic, Editable content, int beforeLength, int afterLength, boolean atGraphemeBoundary) {
        int end;
        EmojiSpan[] emojiSpans;
        int start;
        int end2;
        int max;
        int textLength;
        if (content == null || ic == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(content);
        int selectionEnd = Selection.getSelectionEnd(content);
        // Only a collapsed cursor is handled; a missing selection or a non-empty range returns
        // false.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        // In this mode the lengths count code points rather than chars, and a broken surrogate
        // pair on either side aborts with false.
        if (atGraphemeBoundary) {
            max = Math.max(beforeLength, 0);
            int textLength2 = content.length();
            if (selectionStart < 0 || textLength2 < selectionStart || max < 0) {
                end = -1;
            } else {
                end = selectionStart;
                boolean awaitingHigh = false;
                // Walks left from the cursor, and a low surrogate waits for its high half before
                // counting one. For example, with a two-char emoji at indexes 1 and 2, the cursor
                // at 3 and beforeLength 1: index 2 is low, index 1 is high, the count reaches zero
                // and end is 1.
                while (max != 0) {
                    end--;
                    if (end < 0) {
                        // Running out of text stops at 0 unless half a pair is still pending, in
                        // which case the call fails.
                        end = awaitingHigh ? -1 : 0;
                        break;
                    }
                    char charAt = content.charAt(end);
                    if (awaitingHigh) {
                        if (!Character.isHighSurrogate(charAt)) {
                            end = -1;
                            break;
                        }
                        max--;
                        awaitingHigh = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        max--;
                    } else if (!Character.isHighSurrogate(charAt)) {
                        awaitingHigh = true;
                    } else {
                        // A high surrogate reached before any low one has no partner on this side,
                        // so the call fails.
                        end = -1;
                        break;
                    }
                }
            }
            int max2 = Math.max(afterLength, 0);
            textLength = content.length();
            if (selectionEnd < 0 || textLength < selectionEnd || max2 < 0) {
                end2 = -1;
            } else {
                end2 = selectionEnd;
                boolean awaitingLow = false;
                // Mirrors the backward walk: a high surrogate advances and waits for a low one,
                // and only that low one counts a code point, so end2 ends just past the last char
                // to delete.
                while (max2 != 0) {
                    if (end2 >= textLength) {
                        if (awaitingLow) {
                            end2 = -1;
                        }
                        break;
                    }
                    char charAt2 = content.charAt(end2);
                    if (awaitingLow) {
                        if (!Character.isLowSurrogate(charAt2)) {
                            end2 = -1;
                            break;
                        }
                        max2--;
                        end2++;
                        awaitingLow = false;
                    } else if (!Character.isSurrogate(charAt2)) {
                        max2--;
                        end2++;
                    } else if (!Character.isLowSurrogate(charAt2)) {
                        end2++;
                        awaitingLow = true;
                    } else {
                        end2 = -1;
                        break;
                    }
                }
            }
            if (end == -1 || end2 == -1) {
                return false;
            }
            start = end;
            end = end2;
        } else {
            // Without the boundary flag the lengths are raw char counts, clamped to the range 0 to
            // the text length.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, content.length());
        }
        emojiSpans = content.getSpans(start, end, EmojiSpan.class);
        // With no emoji span in the range, nothing is deleted and the method returns false.
        if (emojiSpans == null || emojiSpans.length <= 0) {
            return false;
        }
        int length = emojiSpans.length;
        // Each overlapping span pulls the range out to its own bounds, so a span that is only
        // partly inside the range is deleted whole.
        for (int i = 0; i < length; i++) {
            EmojiSpan span = emojiSpans[i];
            int spanStart = content.getSpanStart(span);
            int spanEnd = content.getSpanEnd(span);
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
        }
        int max3 = Math.max(start, 0);
        int min = Math.min(end, content.length());
        // The batch wraps the delete so the connection reports it as one edit; the clamps above
        // keep both indexes inside the text.
        ic.beginBatchEdit();
        content.delete(max3, min);
        ic.endBatchEdit();
        return true;
    }

    @Override
    public void onError(String err) {
    }

    @Override
    public void onSuccess(Object obj) {
        Boolean bool = (Boolean) obj;
    }

    @Override
    public void addListener(LifecycleListener target) {
        // Listeners are started as soon as they are added and are never tracked, so removeListener
        // has nothing to undo.
        target.onStart();
    }

    @Override
    public void removeListener(LifecycleListener target) {
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE matches encode below, which stores the GIF's original bytes rather than decoded
        // frames.
        return EncodeStrategy.SOURCE;
    }

    public boolean hasEmojiSpans(Spannable spannable) {
        return false;
    }

    public static final BbsNotice parseChatMessage(CompositeAdapter adapter, JSONObject json) {
        // isNull is true both for a missing key and for JSON null, so replyContent, postTitle and
        // quotedReplyId become Java null in those cases, while other missing fields fall back to 0
        // or an empty string.
        return new BbsNotice(json.optLong("id"), json.optString("message"), json.optString("createdAt"), json.optString("status"), json.optLong("targetId"), json.optString("targetNickname"), json.optString("targetAvatar"), json.isNull("replyContent") ? null : json.optString("replyContent"), json.optLong("replyPostId"), json.isNull("postTitle") ? null : json.optString("postTitle"), json.optInt("floor"), json.isNull("quotedReplyId") ? null : Long.valueOf(json.optLong("quotedReplyId")));
    }

    public static final UserProfile2 parseProfile(CompositeAdapter adapter, JSONObject json) {
        // A Verification is built only when verify_type is positive; e.g. verify_type 2 gives one
        // with type 2 and the description (empty if absent), while 0 or a missing key gives null.
        return new UserProfile2(json.optLong("uid"), json.optString("nickname"), json.optString("avatar"), json.optInt("sex"), json.optString("sign"), json.optInt("level"), json.optInt("verify_type", 0) > 0 ? new Verification(json.optString("verify_description", ""), json.optInt("verify_type", 0)) : null);
    }

    public static final Message parseDirectMessage(CompositeAdapter adapter, JSONObject json) {
        return new Message(json.optLong("id"), json.optLong("senderId"), json.optLong("receiverId"), json.optString("message"), json.optString("createdAt"));
    }

    @Override
    public boolean encode(Object resource, File file, Options options) {
        // The resource must be a Resource holding a GifDrawable, or the cast throws.
        GifDrawable gifDrawable = (GifDrawable) ((Resource) resource).get();
        try {
            ByteBufferUtil.toFile(gifDrawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN; the failure is logged only when that level is enabled for the
            // tag, and false is returned either way.
            if (!Log.isLoggable("GifEncoder", 5)) {
                return false;
            }
            Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            return false;
        }
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
    }

    @Override
    public Logger getLogger(String name) {
        // Every name gets the same no-operation logger, so all messages sent through this factory
        // are discarded.
        Logger logger = NOPLogger.NOP_LOGGER;
        return logger;
    }

    /**
     * Produces an object with a header (the given requestId, messagePurpose and messageType both
     * "commandRequest", version 1) and a body (the command line, version 1, and an origin of type
     * "player").
     */
    public static JSONObject buildCommandRequest(String command, String uuid) {
        try {
            JSONObject request = new JSONObject();
            JSONObject origin = new JSONObject();
            origin.put("type", "player");
            JSONObject body = new JSONObject();
            body.put("commandLine", command);
            body.put("version", 1);
            body.put("origin", origin);
            JSONObject header = new JSONObject();
            header.put("requestId", uuid);
            header.put("messagePurpose", "commandRequest");
            header.put("messageType", "commandRequest");
            header.put("version", 1);
            request.put("header", header);
            request.put("body", body);
            return request;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /** Instance form of buildCommandRequest, for holders that keep a CompositeAdapter as their command builder. */
    public JSONObject build(String command, String requestId) {
        return buildCommandRequest(command, requestId);
    }

    /** The teleport button's name for buildCommandRequest (TeleportClickListener). */
    public static JSONObject buildCommand(String command, String requestId) {
        return buildCommandRequest(command, requestId);
    }

    /**
     * Uses the same header shape as a command request but with messagePurpose "subscribe", and a
     * body that holds only the event name.
     */
    public static JSONObject buildEventSubscription(String eventName, String requestId) {
        try {
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("eventName", eventName);
            JSONObject header = new JSONObject();
            header.put("requestId", requestId);
            header.put("messagePurpose", "subscribe");
            header.put("version", 1);
            header.put("messageType", "commandRequest");
            request.put("header", header);
            request.put("body", body);
            return request;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is unchecked after
        // erasure, so the original exception is thrown as it is; the RuntimeException return type
        // only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
