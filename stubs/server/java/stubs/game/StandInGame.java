/*
 * Plays the game's side of a WebSocket link to the app's local server. forCommand reads the host
 * and port from a connect command, and open connects; a refused connection is retried up to 50
 * times, 100 ms apart. Every incoming frame is stored. Subscribe and unsubscribe frames update the
 * event set, and each commandRequest line is recorded and run against an in-memory world of
 * players, game rules, time, spawn, structures and entities, with worldCommand consulted before
 * the general switch. Answers are commandResponse frames that echo the request's id unless
 * echoRequestIds or answering is switched off, and events go out only under subscribed names.
 * awaitCommand and awaitClose wait on this object's monitor, which onMessage and onClose notify,
 * and blocks() rebuilds the placed blocks by replaying the recorded fill and setblock lines.
 */
package stubs.game;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game, the host program that the overlay drives; it is not the game. Like the game after
 * its user typed the connect command that the app copies ("/wsserver 127.0.0.1:<port>"), it opens a
 * WebSocket to the app's local server. It answers every commandRequest with a commandResponse that echoes
 * the request's id, from a small world of its own (players with positions and game modes, game rules, time,
 * world spawn, structures), takes subscribe / unsubscribe, can send the events the overlay uses, and records
 * every command line it was sent.
 */
public final class StandInGame extends WebSocketClient {
    /** The game's text for a structure search without a result. */
    public static final String NOT_FOUND = "在合理距离内未发现有效建筑结构";

    /** One player of the world. */
    public static final class Player {
        public final String name;
        public double x;
        public double y;
        public double z;
        public String gameMode = "survival";
        public int level;
        /** Items given to the player: item key -> count. */
        public final Map<String, Integer> inventory = new LinkedHashMap<>();
        /** Enchantments put on the held item: enchantment -> level. */
        public final Map<String, Integer> enchantments = new LinkedHashMap<>();
        /** Status effects: effect -> amplifier. */
        public final Map<String, Integer> effects = new LinkedHashMap<>();

        Player(String name, double x, double y, double z) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /** The local player (the one who typed the connect command) comes first. */
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, Boolean> gameRules = new LinkedHashMap<>();
    public final Map<String, int[]> structures = new LinkedHashMap<>();
    public int time = 1000;
    public int[] worldSpawn = {0, 64, 0};
    public String difficulty = "normal";
    public String weather = "clear";
    public int spawnRadius = 10;
    /** The game's language: its answers' texts follow it ("zh_CN" or else English). */
    public volatile String language = "zh_CN";
    /** Entities summoned: type, name tag and position. */
    public final List<Entity> entities = new ArrayList<>();

    /** One summoned entity. */
    public static final class Entity {
        public final String type;
        public final String name;
        public final double x;
        public final double y;
        public final double z;

        Entity(String type, String name, double x, double y, double z) {
            this.type = type;
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
    public final Set<String> subscriptions = new LinkedHashSet<>();
    /** Every command line received, as sent (with or without its leading slash). */
    public final List<String> commandLines = new ArrayList<>();
    private volatile boolean opened;
    /** Every frame received. */
    public final List<String> frames = new ArrayList<>();
    /** False: answers carry ids of their own instead of the request's (a client the app must refuse). */
    public volatile boolean echoRequestIds = true;
    /** False: sends no answers at all. */
    public volatile boolean answering = true;
    public volatile int closeCode = -1;

    private StandInGame(URI uri, String localPlayer) {
        super(uri);
        players.put(localPlayer, new Player(localPlayer, 12.5, 64, -3.2));
        players.put("Alex", new Player("Alex", 40, 70, 8));
        // Only these nine rules exist here, while the game has many more, so gamerule with any
        // other rule name gets the unknown-rule answer instead of a change.
        for (String rule : new String[] {"keepInventory", "showCoordinates", "showDaysPlayed", "pvp", "doFireTick",
                "tntExplodes", "mobGriefing", "doWeatherCycle", "doDaylightCycle"}) {
            gameRules.put(rule, !rule.equals("keepInventory") && !rule.equals("showCoordinates") && !rule.equals("showDaysPlayed"));
        }
        structures.put("village", new int[] {320, 68, -144});
    }

    /**
     * The game after its user typed the connect command "/wsserver host:port": not yet connected, so that
     * its behaviour can be set first; {@link #open} connects.
     */
    public static StandInGame forCommand(String connectCommand, String localPlayer) {
        Matcher m = Pattern.compile("^/?wsserver\\s+(?:ws://)?([^\\s:]+):(\\d+)\\s*$").matcher(connectCommand);
        if (!m.matches()) {
            throw new IllegalArgumentException("not a connect command: " + connectCommand);
        }
        return new StandInGame(URI.create("ws://" + m.group(1) + ":" + m.group(2)), localPlayer);
    }

    /**
     * Connects and waits for the handshake; a refused connection is retried for a while. A connection that
     * opened counts even if the app closed it again before this thread woke up.
     */
    public StandInGame open() throws InterruptedException {
        if (connectBlocking() || opened) {
            return this;
        }
        for (int attempt = 0; attempt < 50; attempt++) {
            Thread.sleep(100);
            if (reconnectBlocking() || opened) {
                return this;
            }
        }
        throw new IllegalStateException("the app's server at " + getURI() + " does not accept connections");
    }

    public String localPlayer() {
        return players.keySet().iterator().next();
    }

    public synchronized List<String> commandLines() {
        return new ArrayList<>(commandLines);
    }

    /** Waits until the given command line has been received; false after timeoutMillis. */
    public boolean awaitCommand(String commandLine, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (this) {
            while (!commandLines.contains(commandLine)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
            return true;
        }
    }

    /** Sends an event frame (no requestId), if the app subscribed to it. */
    public synchronized boolean emit(String eventName, JSONObject body) {
        if (!subscriptions.contains(eventName)) {
            return false;
        }
        send(frame(null, "event", body, eventName).toString());
        return true;
    }

    @Override
    public synchronized void onOpen(ServerHandshake handshake) {
        opened = true;
        closeCode = -1;
    }

    @Override
    public synchronized void onMessage(String message) {
        frames.add(message);
        try {
            JSONObject request = new JSONObject(message);
            JSONObject header = request.getJSONObject("header");
            JSONObject body = request.optJSONObject("body");
            String purpose = header.optString("messagePurpose");
            JSONObject answer;
            if (purpose.equals("subscribe") || purpose.equals("unsubscribe")) {
                String eventName = body.getString("eventName");
                if (purpose.equals("subscribe")) {
                    subscriptions.add(eventName);
                } else {
                    subscriptions.remove(eventName);
                }
                answer = status(0, "");
            } else if (purpose.equals("commandRequest")) {
                String commandLine = body.getString("commandLine");
                commandLines.add(commandLine);
                answer = run(commandLine);
            } else {
                return;
            }
            if (answering) {
                String id = echoRequestIds ? header.getString("requestId") : UUID.randomUUID().toString();
                send(frame(id, "commandResponse", answer, null).toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a request frame: " + message, e);
        } finally {
            notifyAll();
        }
    }

    @Override
    public synchronized void onClose(int code, String reason, boolean remote) {
        closeCode = code;
        notifyAll();
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }

    /** Waits until the connection is closed; false after timeoutMillis. */
    public synchronized boolean awaitClose(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (closeCode == -1) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** The body of the game's answer to one command line. */
    private JSONObject run(String commandLine) throws JSONException {
        List<String> args = split(commandLine.startsWith("/") ? commandLine.substring(1) : commandLine);
        String name = args.isEmpty() ? "" : args.get(0).toLowerCase();
        JSONObject world = worldCommand(name, args);
        if (world != null) {
            return world;
        }
        switch (name) {
            case "getlocalplayername":
                return status(0, localPlayer()).put("localplayername", localPlayer());
            case "list":
                // The maximum is always 10 here, whereas the game reports the player limit it was
                // started with.
                return status(0, "There are " + players.size() + "/10 players online:")
                        .put("currentPlayerCount", players.size()).put("maxPlayerCount", 10)
                        .put("players", String.join(", ", players.keySet()));
            case "say":
            case "title":
            case "particle":
            case "fill":
            case "setblock":
            case "summon":
            case "effect":
            case "give":
            case "execute":
                // These commands only report success here and change no state, unlike the game,
                // which carries them out; fill and setblock take effect only through blocks(),
                // which replays the recorded lines.
                return status(0, "");
            case "gamemode":
                return gameMode(args);
            case "xp":
                return xp(args);
            case "tp":
            case "teleport":
                return teleport(args);
            case "gamerule":
                return gameRule(args);
            case "time":
                if (args.size() == 3 && args.get(1).equals("set")) {
                    // Only day (1000), night (13000) and a plain number are read here, whereas the
                    // game also accepts noon, midnight, sunrise and sunset after time set.
                    time = args.get(2).equals("day") ? 1000 : args.get(2).equals("night") ? 13000 : Integer.parseInt(args.get(2));
                    return status(0, "Set the time to " + time);
                }
                return status(0, "Time is " + time).put("time", time);
            case "setworldspawn":
                worldSpawn = new int[] {block(args.get(1)), block(args.get(2)), block(args.get(3))};
                return status(0, "Set the world spawn point to (" + args.get(1) + ", " + args.get(2) + ", " + args.get(3) + ")");
            case "locate": {
                int[] at = args.size() > 1 ? structures.get(args.get(args.size() - 1)) : null;
                if (at == null) {
                    return status(-2147483648, notFound(args.get(args.size() - 1)));
                }
                return status(0, "The nearest " + args.get(args.size() - 1) + " is at block " + at[0] + ", (y?), " + at[2])
                        .put("destination", new JSONObject().put("x", at[0]).put("y", at[1]).put("z", at[2]));
            }
            default:
                return status(-2147483648, "Syntax error: Unexpected \"" + name + "\"");
        }
    }

    /** A player joins the world at x y z. */
    public synchronized Player join(String name, double x, double y, double z) {
        Player p = new Player(name, x, y, z);
        players.put(name, p);
        return p;
    }

    /** The player moves to x y z; the game sends PlayerTransform if the app subscribed to it. */
    public synchronized boolean move(String name, double x, double y, double z) throws JSONException {
        Player p = players.get(name);
        p.x = x;
        p.y = y;
        p.z = z;
        JSONObject position = new JSONObject().put("x", x).put("y", y).put("z", z);
        return emit("PlayerTransform", new JSONObject().put("player", new JSONObject().put("name", name).put("position", position)));
    }

    private String notFound(String structure) {
        return language.startsWith("zh") ? NOT_FOUND : "Could not find a structure of type " + structure + " within a reasonable distance";
    }

    /**
     * The world commands of the overlay's panels (difficulty, weather, spawn radius, give, enchant,
     * effect, summon, execute ... summon); null for the others.
     */
    private JSONObject worldCommand(String name, List<String> args) throws JSONException {
        switch (name) {
            case "difficulty":
                // Only the full difficulty names pass here, whereas the game also accepts the
                // short letters p, e, n and h and the numbers 0 to 3.
                if (args.size() != 2 || !args.get(1).matches("peaceful|easy|normal|hard")) {
                    return status(-2147483648, "Syntax error");
                }
                difficulty = args.get(1);
                return status(0, "Set game difficulty to " + difficulty);
            case "weather":
                // Only clear, rain and thunder pass here, so weather query, which the game answers
                // with the current weather, gets a syntax error.
                if (args.size() < 2 || !args.get(1).matches("clear|rain|thunder")) {
                    return status(-2147483648, "Syntax error");
                }
                weather = args.get(1);
                return status(0, "Changing to " + weather + " weather");
            case "gamerule":
                if (args.size() == 3 && args.get(1).equalsIgnoreCase("spawnradius")) {
                    spawnRadius = Integer.parseInt(args.get(2));
                    return status(0, "Game rule spawnradius has been updated to " + spawnRadius);
                }
                return null;
            case "give": {
                List<Player> to = args.size() > 2 ? targets(args.get(1)) : new ArrayList<>();
                if (to.isEmpty()) {
                    return status(-2147483648, "No targets matched selector");
                }
                int count = args.size() > 3 ? Integer.parseInt(args.get(3)) : 1;
                for (Player p : to) {
                    p.inventory.merge(args.get(2), count, Integer::sum);
                }
                return status(0, "Gave " + args.get(2) + " * " + count + " to " + String.join(", ", names(to)));
            }
            case "enchant": {
                List<Player> to = args.size() > 2 ? targets(args.get(1)) : new ArrayList<>();
                if (to.isEmpty()) {
                    return status(-2147483648, "No targets matched selector");
                }
                for (Player p : to) {
                    p.enchantments.put(args.get(2), args.size() > 3 ? Integer.parseInt(args.get(3)) : 1);
                }
                return status(0, "Enchanting succeeded for " + String.join(", ", names(to)));
            }
            case "effect": {
                List<Player> to = args.size() > 2 ? targets(args.get(1)) : new ArrayList<>();
                if (to.isEmpty()) {
                    return status(-2147483648, "No targets matched selector");
                }
                for (Player p : to) {
                    if (args.get(2).equals("clear")) {
                        p.effects.clear();
                    } else {
                        p.effects.put(args.get(2), args.size() > 4 ? Integer.parseInt(args.get(4)) : 0);
                    }
                }
                return status(0, (args.get(2).equals("clear") ? "Took all effects from " : "Gave " + args.get(2) + " to ")
                        + String.join(", ", names(to)));
            }
            case "summon":
                return summon(args, players.get(localPlayer()));
            case "execute": {
                // execute <target> <position> summon ...: the summon runs at the target's position.
                List<String> rest = args.size() > 3 && args.get(2).equals("~~~") ? args.subList(3, args.size()) : null;
                if (rest == null || !rest.get(0).equals("summon")) {
                    return null;
                }
                List<Player> at = targets(args.get(1));
                if (at.isEmpty()) {
                    return status(-2147483648, "No targets matched selector");
                }
                return summon(rest, at.get(0));
            }
            default:
                return null;
        }
    }

    /** The arguments with "~~~" (relative coordinates written together) split into one argument each. */
    private static List<String> coordinates(List<String> args) {
        List<String> out = new ArrayList<>();
        for (String a : args) {
            if (a.matches("(~[-+]?[\\d.]*){2,3}")) {
                Matcher m = Pattern.compile("~[-+]?[\\d.]*").matcher(a);
                while (m.find()) {
                    out.add(m.group());
                }
            } else {
                out.add(a);
            }
        }
        return out;
    }

    /** summon <type> [x y z] [name], coordinates relative to the one who runs it. */
    private JSONObject summon(List<String> args, Player at) throws JSONException {
        if (args.size() < 2) {
            return status(-2147483648, "Syntax error");
        }
        List<String> rest = coordinates(args.subList(2, args.size()));
        boolean placed = rest.size() >= 3;
        Entity e = new Entity(args.get(1), rest.size() == 4 || rest.size() == 1 ? rest.get(rest.size() - 1) : "",
                placed ? coordinate(rest.get(0), at.x) : at.x, placed ? coordinate(rest.get(1), at.y) : at.y,
                placed ? coordinate(rest.get(2), at.z) : at.z);
        entities.add(e);
        return status(0, "Object successfully spawned");
    }

    private static int block(String coordinate) {
        return (int) Math.floor(Double.parseDouble(coordinate));
    }

    private JSONObject gameMode(List<String> args) throws JSONException {
        String mode = args.size() > 1 ? args.get(1) : "";
        String full = mode.startsWith("c") ? "creative" : mode.startsWith("a") ? "adventure" : mode.startsWith("s") ? "survival" : null;
        List<Player> targets = targets(args.size() > 2 ? args.get(2) : "@s");
        if (full == null || targets.isEmpty()) {
            return status(-2147483648, "Syntax error");
        }
        for (Player p : targets) {
            p.gameMode = full;
        }
        return status(0, "Set own game mode to " + full);
    }

    private JSONObject xp(List<String> args) throws JSONException {
        List<Player> targets = targets(args.size() > 2 ? args.get(2) : "@s");
        if (args.size() < 2 || targets.isEmpty()) {
            return status(-2147483648, "Syntax error");
        }
        String amount = args.get(1);
        boolean levels = amount.toUpperCase().endsWith("L");
        int n = Integer.parseInt(levels ? amount.substring(0, amount.length() - 1) : amount);
        for (Player p : targets) {
            // Points become levels at a flat ten points per level here (25 gives 2, rounding
            // down), whereas in the game the points needed for each level grow as the level rises.
            p.level += levels ? n : n / 10;
        }
        return status(0, "Gave " + amount + " experience");
    }

    /** tp <victim> x y z | tp <victim> <destination player>; "~" is relative to the victim. */
    private JSONObject teleport(List<String> args) throws JSONException {
        List<String> rest = coordinates(args.subList(1, args.size()));
        List<Player> victims = rest.size() == 3 || rest.size() == 1 ? targets("@s") : targets(rest.get(0));
        List<String> where = rest.size() == 3 || rest.size() == 1 ? rest : rest.subList(1, rest.size());
        if (victims.isEmpty() || where.isEmpty()) {
            return status(-2147483648, "No targets matched selector");
        }
        Player last = null;
        for (Player p : victims) {
            if (where.size() == 1) {
                List<Player> to = targets(where.get(0));
                if (to.isEmpty()) {
                    return status(-2147483648, "No targets matched selector");
                }
                p.x = to.get(0).x;
                p.y = to.get(0).y;
                p.z = to.get(0).z;
            } else {
                p.x = coordinate(where.get(0), p.x);
                p.y = coordinate(where.get(1), p.y);
                p.z = coordinate(where.get(2), p.z);
            }
            last = p;
        }
        return status(0, "Teleported " + last.name).put("destination", new JSONObject().put("x", last.x).put("y", last.y).put("z", last.z))
                .put("victim", new org.json.JSONArray(names(victims)));
    }

    private JSONObject gameRule(List<String> args) throws JSONException {
        if (args.size() >= 3) {
            if (!gameRules.containsKey(args.get(1))) {
                return status(-2147483648, "Unknown game rule " + args.get(1));
            }
            gameRules.put(args.get(1), Boolean.parseBoolean(args.get(2)));
            return status(0, "Game rule " + args.get(1) + " has been updated to " + args.get(2));
        }
        // The rules are listed in details, a text holding a JSON object.
        JSONObject all = new JSONObject();
        for (Map.Entry<String, Boolean> e : gameRules.entrySet()) {
            all.put(e.getKey(), e.getValue().booleanValue());
        }
        String shown = args.size() == 2 && gameRules.containsKey(args.get(1))
                ? args.get(1).toLowerCase() + " = " + gameRules.get(args.get(1)) : all.toString();
        return status(0, shown).put("details", all.toString());
    }

    private List<Player> targets(String selector) {
        List<Player> found = new ArrayList<>();
        if (selector.matches("@[sp](\\[.*])?")) {
            found.add(players.get(localPlayer()));
        } else if (selector.equals("@a") || selector.startsWith("@a[")) {
            found.addAll(players.values());
        } else if (players.containsKey(selector)) {
            found.add(players.get(selector));
        }
        return found;
    }

    private static List<String> names(List<Player> list) {
        List<String> names = new ArrayList<>();
        for (Player p : list) {
            names.add(p.name);
        }
        return names;
    }

    private static double coordinate(String text, double current) {
        if (text.startsWith("~")) {
            return current + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0);
        }
        return Double.parseDouble(text);
    }

    /** Splits a command line at spaces; a quoted part is one argument without its quotes. */
    static List<String> split(String line) {
        List<String> args = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            args.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return args;
    }

    private static JSONObject status(int code, String message) throws JSONException {
        return new JSONObject().put("statusCode", code).put("statusMessage", message);
    }

    private static JSONObject frame(String requestId, String purpose, JSONObject body, String eventName) {
        try {
            JSONObject header = new JSONObject().put("messagePurpose", purpose).put("version", 1);
            if (requestId != null) {
                header.put("requestId", requestId);
            }
            if (eventName != null) {
                header.put("eventName", eventName);
            }
            return new JSONObject().put("header", header).put("body", body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The world's blocks as the fill and setblock commands received so far left them ("x y z" -> block id; air
     * is no block). "execute <player> ~~~ <command>" runs the command at that player, "~" coordinates are
     * relative to the player running it, and the fill modes keep, replace, hollow and outline act as in the game.
     */
    public synchronized Map<String, String> blocks() {
        Map<String, String> world = new LinkedHashMap<>();
        for (String line : commandLines) {
            List<String> args = split(line.startsWith("/") ? line.substring(1) : line);
            Player at = players.get(localPlayer());
            if (args.size() > 3 && args.get(0).equals("execute") && args.get(2).equals("~~~")) {
                List<Player> found = targets(args.get(1));
                if (found.isEmpty()) {
                    continue;
                }
                at = found.get(0);
                args = args.subList(3, args.size());
            }
            boolean fill = args.size() >= 8 && args.get(0).equals("fill");
            if (!fill && !(args.size() >= 5 && args.get(0).equals("setblock"))) {
                continue;
            }
            double[] base = {at.x, at.y, at.z};
            int[] c = new int[6];
            for (int i = 0; i < 6; i++) {
                // A fill of any size is applied here, whereas the game refuses a fill that covers
                // more than its block limit.
                c[i] = (int) Math.floor(coordinate(args.get(fill ? i + 1 : i % 3 + 1), base[i % 3]));
            }
            String block = args.get(fill ? 7 : 4);
            String mode = args.size() > (fill ? 8 : 5) ? args.get(fill ? 8 : 5) : "replace";
            int[] lo = {Math.min(c[0], c[3]), Math.min(c[1], c[4]), Math.min(c[2], c[5])};
            int[] hi = {Math.max(c[0], c[3]), Math.max(c[1], c[4]), Math.max(c[2], c[5])};
            for (int x = lo[0]; x <= hi[0]; x++) {
                for (int y = lo[1]; y <= hi[1]; y++) {
                    for (int z = lo[2]; z <= hi[2]; z++) {
                        boolean shell = x == lo[0] || x == hi[0] || y == lo[1] || y == hi[1] || z == lo[2] || z == hi[2];
                        String key = x + " " + y + " " + z;
                        if (mode.equals("keep") && world.containsKey(key) || mode.equals("outline") && !shell) {
                            continue;
                        }
                        if (block.equals("air") || mode.equals("hollow") && !shell) {
                            world.remove(key);
                        } else {
                            world.put(key, block);
                        }
                    }
                }
            }
        }
        return world;
    }
}
