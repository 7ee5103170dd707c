package app.overlay;

import app.account.AccountRepository;
import app.auth.TokenCallback;
import kotlin.jvm.functions.Function2;

/**
 * Multi-role holder; the role is fixed by the constructor.
 * Kind 5 (AccountRepository.updateNickname): the response callback of POST /user/nickname. On
 * success the new nickname is cached in the session preferences before the callback gets
 * (TRUE, null); on error the callback gets (FALSE, message).
 */
public class CommandContext implements TokenCallback {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Function2 callback;

    public CommandContext(AccountRepository repository, String nickname, Function2 callback, int kind) {
        this.kind = kind;
        this.owner = repository;
        this.value = nickname;
        this.callback = callback;
    }

    @Override
    public void onError(String errorMessage) {
        this.callback.invoke(Boolean.FALSE, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        ((AccountRepository) this.owner).store.prefs.edit().putString("nickname", (String) this.value).apply();
        this.callback.invoke(Boolean.TRUE, null);
    }
}
