/*
 * Immutable value for one chat list row. The constructor stores the partner and lastTime arguments
 * as uid and time, and getAvatarUrl returns the same avatar string under a second name. toString
 * lists every field, unreadCount included, in declaration order.
 */
package app.auth;

/**
 * One conversation of the chat list (/social/chat): the partner and the last message.
 */
public final class ChatPartner {
    public final long uid;
    public final String nickname;
    public final String avatar;
    public final String time;
    public final String lastMessage;
    public final int unreadCount;

    public ChatPartner(long partnerId, String partnerNickname, String partnerAvatar, String lastTime, String lastMessage, int unreadCount) {
        this.uid = partnerId;
        this.nickname = partnerNickname;
        this.avatar = partnerAvatar;
        this.time = lastTime;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    /** The avatar path, read from Kotlin as avatarUrl. */
    public String getAvatarUrl() {
        return avatar;
    }

    @Override
    public String toString() {
        return "ChatPartner(uid=" + uid + ", nickname=" + nickname + ", avatar=" + avatar + ", time=" + time + ", lastMessage=" + lastMessage + ", unreadCount=" + unreadCount + ")";
    }
}
