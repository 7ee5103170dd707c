/*
 * Immutable user row apart from role. The constructor writes nickname, avatar and sign into two or
 * three fields each, so every name a row view reads holds the same value. toString prints only the
 * constructor arguments, under the label UserProfile, and leaves out role and the duplicate
 * fields.
 */
package app.auth;

/**
 * One user row of the user search and the following/follower lists, as CompositeAdapter.parseProfile
 * builds it. The row views read some fields under a second name: name and username are the
 * nickname, avatarPath the avatar path, signature the sign.
 */
public final class UserProfile2 {
    public final long uid;
    public final String nickname;
    public final String name;
    public final String username;
    public final String avatar;
    public final String avatarPath;
    public final int sex;
    public final String sign;
    public final String signature;
    public final int level;
    public final Verification verification;
    /** Role badge of the row: 1 vip, 2 star, anything else none. The parser does not set it. */
    public int role;

    public UserProfile2(long uid, String nickname, String avatar, int sex, String sign, int level, Verification verification) {
        this.uid = uid;
        this.nickname = nickname;
        this.name = nickname;
        this.username = nickname;
        this.avatar = avatar;
        this.avatarPath = avatar;
        this.sex = sex;
        this.sign = sign;
        this.signature = sign;
        this.level = level;
        this.verification = verification;
    }

    @Override
    public String toString() {
        return "UserProfile(uid=" + uid + ", nickname=" + nickname + ", avatar=" + avatar + ", sex=" + sex + ", sign=" + sign + ", level=" + level + ", verification=" + verification + ")";
    }
}
