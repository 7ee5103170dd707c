/*
 * Plays whichever role its constructor chose and exposes methods for all of them. Each method
 * casts or dereferences fields that only its own role's constructor fills, so callers must keep to
 * that role's methods. The service constructor makes the world-settings role, whose setters wrap a
 * slash command in a command request with a fresh id and pass its text to the service. The
 * repository constructor makes the nickname callback. The int constructor leaves owner and
 * callback null, as the form-body role needs.
 */
package app.overlay;

import android.content.Context;
import android.widget.Switch;

import app.account.AccountRepository;
import app.auth.TokenCallback;
import app.commandbridge.CompositeAdapter;
import com.quatetix.box.services.FloatingWindowService;
import kotlin.jvm.functions.Function2;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Multi-role holder; the role is fixed by the constructor.
 * Kind 5 (AccountRepository.updateNickname): the response callback of POST /user/nickname. On
 * success the new nickname is cached in the session preferences before the callback gets
 * (TRUE, null); on error the callback gets (FALSE, message).
 * Kind 1 (FloatingWindowService, the "世界设置" entry): the world settings controller. It keeps the
 * service as its context, one command builder (read as adapter, commandBridge and helper) and the
 * game-rule switches of the open panel; setDifficulty, setWeather and setRadius send the game's
 * commands for them.
 * Kind 14: a form body under construction (names and values, percent-encoded as FormBody wants them).
 */
public class CommandContext implements TokenCallback {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Function2 callback;

    public Context context;
    public CompositeAdapter adapter;
    public CompositeAdapter commandBridge;
    public CompositeAdapter helper;
    /** Game rule name -> its switch on the world panel; MenuClickListener kind 11 fills it. */
    public final Map<String, Switch> switches = new LinkedHashMap<>();

    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<String> values = new ArrayList<>();

    /**
     * kind is stored as given, but onError and onSuccess assume owner is an AccountRepository,
     * value a String and callback non-null, whatever kind says.
     */
    public CommandContext(AccountRepository repository, String nickname, Function2 callback, int kind) {
        this.kind = kind;
        this.owner = repository;
        this.value = nickname;
        this.callback = callback;
    }

    public CommandContext(FloatingWindowService service) {
        this.kind = 1;
        this.owner = service;
        this.value = null;
        this.callback = null;
        this.context = service;
        // One builder object under three names, so state changed through one of them is seen
        // through the others.
        this.adapter = new CompositeAdapter();
        this.commandBridge = this.adapter;
        this.helper = this.adapter;
    }

    public CommandContext(int kind) {
        this.kind = kind;
        this.owner = null;
        this.value = null;
        this.callback = null;
    }

    /** Kind 14: adds one form field, encoded the way FormBody.Builder.add encodes it. */
    public final void addField(String name, String value) {
        // Builds a one-field FormBody only to borrow its encoding: index 0 is that single field.
        // The encoded name and value go to the same position in the two lists, which stay equal in
        // length.
        FormBody field = new FormBody.Builder().add(name, value).build();
        this.names.add(field.encodedName(0));
        this.values.add(field.encodedValue(0));
    }

    /** Kind 1: "/difficulty peaceful|easy|normal|hard". */
    public final void setDifficulty(String difficulty) {
        // The argument goes into the command as given, without checking it against the allowed
        // values.
        send("/difficulty " + difficulty);
    }

    /** Kind 1: "/weather clear|rain|thunder". */
    public final void setWeather(String weather) {
        send("/weather " + weather);
    }

    /** Kind 1: the spawn radius of the world, the game rule spawnradius. */
    public final void setRadius(int radius) {
        send("/gamerule spawnradius " + radius);
    }

    private void send(String command) {
        // A new random id for every command, so no two requests share one.
        String requestId = UUID.randomUUID().toString();
        ((FloatingWindowService) this.context).sendCommand(CompositeAdapter.buildCommandRequest(command, requestId).toString());
    }

    @Override
    public void onError(String errorMessage) {
        // The cached nickname is left untouched on failure.
        this.callback.invoke(Boolean.FALSE, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        ((AccountRepository) this.owner).store.prefs.edit().putString("nickname", (String) this.value).apply();
        this.callback.invoke(Boolean.TRUE, null);
    }
}
