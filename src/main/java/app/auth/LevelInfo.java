/*
 * Immutable level snapshot whose constructor also copies exp into points and upper into
 * nextLevelPoints, so each pair always holds equal values. Example: level 3 with bounds 100 and
 * 250 and exp 180 gives points 180 and nextLevelPoints 250.
 */
package app.auth;

/**
 * The GET /points/exp answer: the current level with its lower and upper experience bounds, and
 * the experience reached.
 */
public final class LevelInfo {
    public final int level;
    public final int lower;
    public final int upper;
    public final int exp;
    /** exp and upper under the names the points page reads them by. */
    public final int points, nextLevelPoints;

    public LevelInfo(int level, int lower, int upper, int exp) {
        this.level = level;
        this.lower = lower;
        this.upper = upper;
        this.exp = exp;
        this.points = exp;
        this.nextLevelPoints = upper;
    }
}
