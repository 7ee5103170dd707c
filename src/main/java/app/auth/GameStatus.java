/*
 * Immutable pair of ownership flags, one for java and one for bedrock, each copied into a second
 * field at construction so both names always hold the same value; equality, hashing and text use
 * only the first pair.
 */
package app.auth;

public final class GameStatus {
    public final boolean java;
    public final boolean bedrock;
    /** java and bedrock under the names the game binding dialog reads. */
    public final boolean javaOwned, bedrockOwned;

    public GameStatus(boolean java, boolean bedrock) {
        this.java = java;
        this.bedrock = bedrock;
        this.javaOwned = java;
        this.bedrockOwned = bedrock;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GameStatus)) {
            return false;
        }
        GameStatus gameStatus = (GameStatus) other;
        return this.java == gameStatus.java && this.bedrock == gameStatus.bedrock;
    }

    @Override
    public final int hashCode() {
        // Each flag counts as 0 or 1, so java true with bedrock false gives 31, and both true give
        // 32.
        return ((this.java ? 1 : 0) * 31) + (this.bedrock ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "GameStatus(java=" + this.java + ", bedrock=" + this.bedrock + ")";
    }
}
