/*
 * Static one-call wrappers around platform APIs of newer API levels: the service's notification
 * channel and its description, registering a receiver that is not exported, setting or clearing
 * colour-space and config fields of BitmapFactory.Options, and clipping a canvas outside a
 * rectangle.
 */
package service;

import app.overlay.ImageReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;

import com.quatetix.box.services.FloatingWindowService;

/**
 * 用于封装不同API层级的兼容操作
 */
public abstract class ApiCompat {

    public static NotificationChannel createChannel() {
        // Notifications must be posted with the channel id "default" to land in this channel.
        return new NotificationChannel("default",
                "深空服务",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("深空悬浮窗服务通知");
    }

    /**
     * 注册 BroadcastReceiver
     *
     * @param service  FloatingWindowService
     * @param receiver 广播消息处理器
     * @param filter   IntentFilter
     */
    public static void registerReceiver(FloatingWindowService service, ImageReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 无操作
     */
    public static void noop() {
    }

    /**
     * 清除解码输出的颜色空间
     */
    public static void clearColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    /**
     * 设置解码首选的颜色空间
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * 清除解码首选的颜色空间
     */
    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    /**
     * 清除解码输出的像素格式
     */
    public static void clearConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clipOutRect(Canvas canvas, RectF bounds) {
        // Unlike clipRect, drawing stays allowed everywhere except inside bounds.
        canvas.clipOutRect(bounds);
    }
}
