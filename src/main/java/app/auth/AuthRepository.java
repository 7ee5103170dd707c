package app.auth;

/** The sign-in session as the game-account screens name it (AuthSession). */
public interface AuthRepository {
}
