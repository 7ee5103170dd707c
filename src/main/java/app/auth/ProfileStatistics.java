/*
 * Immutable counts of following, followers, posts and replies, with value equality over all four.
 */
package app.auth;

public final class ProfileStatistics {
    public final int following;

    public final int follower;

    public final int post;

    public final int reply;

    public ProfileStatistics(int following, int follower, int post, int reply) {
        this.following = following;
        this.follower = follower;
        this.post = post;
        this.reply = reply;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileStatistics)) {
            return false;
        }
        ProfileStatistics ps = (ProfileStatistics) other;
        if (this.following != ps.following) {
            return false;
        }
        if (this.follower != ps.follower) {
            return false;
        }
        if (this.post != ps.post) {
            return false;
        }
        return this.reply == ps.reply;
    }

    /**
     * Polynomial hash in base 31 over the four counts in declaration order. Example: counts 1, 2,
     * 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
     */
    public final int hashCode() {
        return (((((this.following * 31) + this.follower) * 31) + this.post) * 31) + this.reply;
    }

    public final String toString() {
        return "ProfileStatistics(following=" + this.following + ", follower=" + this.follower + ", post=" + this.post + ", reply=" + this.reply + ")";
    }
}
