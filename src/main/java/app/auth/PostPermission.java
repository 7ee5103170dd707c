/*
 * Immutable set of eight boolean post flags, with equality and hashing over all eight.
 */
package app.auth;

public final class PostPermission {
    public final boolean like;

    public final boolean edit;

    public final boolean delete;

    public final boolean replyDelete;

    public final boolean prime;

    public final boolean recommend;

    public final boolean ban;

    public final boolean top;

    /**
     * Arguments map one-to-one onto the fields in declaration order, so callers must pass the
     * eight flags in exactly this order.
     */
    public PostPermission(boolean like, boolean edit, boolean delete, boolean replyDelete, boolean prime, boolean recommend, boolean ban, boolean top) {
        this.like = like;
        this.edit = edit;
        this.delete = delete;
        this.replyDelete = replyDelete;
        this.prime = prime;
        this.recommend = recommend;
        this.ban = ban;
        this.top = top;
    }

    /**
     * Checks the flags in declaration order and returns false at the first mismatch, so two
     * instances are equal only when all eight flags match.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PostPermission)) {
            return false;
        }
        PostPermission pp = (PostPermission) other;
        if (this.like != pp.like) {
            return false;
        }
        if (this.edit != pp.edit) {
            return false;
        }
        if (this.delete != pp.delete) {
            return false;
        }
        if (this.replyDelete != pp.replyDelete) {
            return false;
        }
        if (this.prime != pp.prime) {
            return false;
        }
        if (this.recommend != pp.recommend) {
            return false;
        }
        if (this.ban != pp.ban) {
            return false;
        }
        return this.top == pp.top;
    }

    /**
     * Folds each flag as 1 or 0 in the form result = (result + flag) * 31, with top added last and
     * not multiplied. Example: like and top true, all others false, gives 31^7 + 1, which wraps in
     * int arithmetic to 1742810336.
     */
    public final int hashCode() {
        int result = (this.like ? 1 : 0) * 31;
        result = (result + (this.edit ? 1 : 0)) * 31;
        result = (result + (this.delete ? 1 : 0)) * 31;
        result = (result + (this.replyDelete ? 1 : 0)) * 31;
        result = (result + (this.prime ? 1 : 0)) * 31;
        result = (result + (this.recommend ? 1 : 0)) * 31;
        result = (result + (this.ban ? 1 : 0)) * 31;
        return (this.top ? 1 : 0) + result;
    }

    public final String toString() {
        return "PostPermission(like=" + this.like + ", edit=" + this.edit + ", delete=" + this.delete
                + ", replyDelete=" + this.replyDelete + ", prime=" + this.prime + ", recommend=" + this.recommend
                + ", ban=" + this.ban + ", top=" + this.top + ")";
    }
}
