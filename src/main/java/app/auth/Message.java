/*
 * Immutable chat message record: a numeric id and sender and receiver ids as longs, plus message
 * text and a time kept as strings exactly as given; equality requires all five fields to match.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class Message {
    public final long messageId;
    public final long sender;
    public final long receiver;
    public final String message;
    public final String time;

    public Message(long messageId, long sender, long receiver, String message, String time) {
        this.messageId = messageId;
        this.sender = sender;
        this.receiver = receiver;
        this.message = message;
        this.time = time;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Message)) {
            return false;
        }
        Message otherMessage = (Message) other;
        return this.messageId == otherMessage.messageId && this.sender == otherMessage.sender && this.receiver == otherMessage.receiver && Intrinsics.areEqual(this.message, otherMessage.message) && Intrinsics.areEqual(this.time, otherMessage.time);
    }

    @Override
    public final int hashCode() {
        long id = this.messageId;
        // Each long is folded to an int by XORing its high and low 32 bits, the same as
        // Long.hashCode, so an id of 5 folds to 5; each partial sum is multiplied by 31 before the
        // next field is added.
        int i = ((((((int) (id ^ (id >>> 32))) * 31) + ((int) (this.sender ^ (this.sender >>> 32)))) * 31) + ((int) (this.receiver ^ (this.receiver >>> 32)))) * 31;
        return ((i + this.message.hashCode()) * 31) + this.time.hashCode();
    }

    @Override
    public final String toString() {
        return "Message(id=" + this.messageId + ", sender=" + this.sender + ", receiver=" + this.receiver + ", message=" + this.message + ", time=" + this.time + ')';
    }
}
