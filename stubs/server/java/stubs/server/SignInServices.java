/*
 * Answers the app's outgoing HTTP calls, which StandInServer passes here with their host and path.
 * The answers are JSON built from two account objects and from maps that link each issued random
 * token to its account. The tokens chain the way the sign-in does: a code buys access and refresh
 * tokens, the access token buys a user token, that buys a relying-party token, and the
 * game-services one buys the game token that entitlements and profile check. install shares one
 * instance, and reset restores it for each test.
 */
package stubs.server;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stubs.server.Json.Obj;

/**
 * Stand-in for the outside sign-in services the app calls (not the real services): the chat app's web API
 * (graph.qq.com: /oauth2.0/me, /user/get_user_info), the web identity provider (its authorize page and token
 * endpoints on login.microsoftonline.com and login.live.com), the gaming network's user and XSTS token
 * endpoints (user.auth.xboxlive.com, xsts.auth.xboxlive.com), the game services (api.minecraftservices.com:
 * login with the network token, entitlements, profile) and the public player lookup (playerdb.co).
 * <p>
 * They answer from a small state: one stand-in chat-app account ({@link #qq}, the account the SDK stand-in's
 * chat app is signed in with) and one stand-in identity account ({@link #ms}, already signed in to the
 * identity provider, so its authorize page redirects at once with a code). Every token is issued here and
 * checked on use; {@link #expireAccessTokens} makes the issued identity access tokens stale (refused, so the
 * app takes its refresh path). The game-ownership check stays in force: the account owns an edition only
 * after a test's own call to {@link #grant}.
 */
public final class SignInServices implements StandInServer.Service {
    public static final String JAVA_EDITION = "java";
    public static final String BEDROCK_EDITION = "bedrock";

    private static SignInServices installed;

    /** The stand-in chat-app account (its openid and access token are those the SDK stand-in answers with). */
    public static final class QqAccount {
        public String openId = "C0FFEE0000000000000000000000QQ01";
        public String accessToken = "STANDINQQTOKEN00000000000000QQ01";
        public String unionId = "UID_C0FFEE00000000000000000QQ01";
        public String nickname = "QQ\u7528\u6237";
        /** As the chat app's API spells it: "男" or "女". */
        public String gender = "\u7537";
    }

    /** The stand-in identity account, its gaming-network profile and the game profile it gets with the edition. */
    public static final class MsAccount {
        public String userId = "00037ffe5c0ffee1";
        public String gamertag = "StandInGamer";
        public String xuid = "2535400000000001";
        public String userHash = "1234567890123456789";
        public String javaId = "6f1c2e3d4b5a49788796a5b4c3d2e1f9";
        public String javaName = "StandInPlayer";
        boolean ownsJava;
        boolean ownsBedrock;
    }

    public QqAccount qq;
    public MsAccount ms;
    /** When true, the identity provider's authorize page answers that the user declined (no code). */
    public boolean declineSignIn;
    /** Paths (as "/xsts/authorize") answered, status 200, with a proxy's HTML error page instead of the service. */
    public final Set<String> errorPages = new HashSet<>();

    private final Map<String, MsAccount> codes = new HashMap<>();
    private final Map<String, MsAccount> accessTokens = new HashMap<>();
    private final Map<String, MsAccount> refreshTokens = new HashMap<>();
    private final Map<String, MsAccount> userTokens = new HashMap<>();
    /** XSTS token -> {relying party} of its account (one account: the party is what matters). */
    private final Map<String, String> xstsTokens = new HashMap<>();
    private final Map<String, MsAccount> gameTokens = new HashMap<>();
    /** Java players the public lookup knows: id (no dashes, lower case) -> name. */
    private final Map<String, String> players = new LinkedHashMap<>();

    public SignInServices() {
        reset();
    }

    /** Starts the stand-in server once, registers one SignInServices with it and returns that one, reset. */
    public static synchronized SignInServices install() throws Exception {
        if (installed == null) {
            installed = new SignInServices();
            StandInServer.start().add(installed);
        } else {
            installed.reset();
        }
        return installed;
    }

    /** Back to the stand-in accounts (no edition owned), no issued tokens, the seed's players. */
    public synchronized void reset() {
        qq = new QqAccount();
        ms = new MsAccount();
        declineSignIn = false;
        errorPages.clear();
        codes.clear();
        accessTokens.clear();
        refreshTokens.clear();
        userTokens.clear();
        xstsTokens.clear();
        gameTokens.clear();
        players.clear();
        try (InputStream in = SignInServices.class.getResourceAsStream("seed.json")) {
            Obj seed = Json.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Obj u : seed.objs("users")) {
                Obj mc = u.obj("minecraft");
                if (mc != null && !mc.str("uuid", "").isEmpty()) {
                    players.put(rawId(mc.str("uuid")), mc.str("gtg", u.str("nickname")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/seed.json", e);
        }
    }

    /** The test's own purchase: the stand-in identity account owns the edition ("java" or "bedrock") from now on. */
    public synchronized void grant(String edition) {
        if (JAVA_EDITION.equals(edition)) {
            ms.ownsJava = true;
            players.put(ms.javaId, ms.javaName);
        } else if (BEDROCK_EDITION.equals(edition)) {
            ms.ownsBedrock = true;
        } else {
            throw new IllegalArgumentException("edition: " + edition);
        }
    }

    /** The identity access tokens issued so far are refused from now on; their refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        // Real identity access tokens lapse after their expires_in (3600 s, as the token answer
        // states). Here time is never checked, and a token stops working only through this call.
        accessTokens.clear();
    }

    @Override
    public synchronized MockResponse serve(HttpUrl url, RecordedRequest request) throws Exception {
        String host = url.host();
        String path = url.encodedPath();
        String method = request.getMethod();
        if (errorPages.contains(path)) {
            return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>502 Bad Gateway</body></html>");
        }
        switch (host) {
            case "graph.qq.com":
                if (path.equals("/oauth2.0/me")) {
                    return qqMe(url);
                }
                if (path.equals("/user/get_user_info")) {
                    return qqUserInfo(url);
                }
                if (path.startsWith("/stand-in/avatar/")) {
                    return png();
                }
                return null;
            case "login.microsoftonline.com":
                if (path.equals("/consumers/oauth2/v2.0/authorize")) {
                    return authorize(url);
                }
                if (path.equals("/consumers/oauth2/v2.0/token") && "POST".equals(method)) {
                    return token(request);
                }
                return null;
            case "login.live.com":
                if (path.equals("/oauth20_authorize.srf")) {
                    return authorize(url);
                }
                if (path.equals("/oauth20_token.srf") && "POST".equals(method)) {
                    return token(request);
                }
                if (path.equals("/oauth20_desktop.srf")) {
                    return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body></body></html>");
                }
                return null;
            case "user.auth.xboxlive.com":
                return path.equals("/user/authenticate") && "POST".equals(method) ? userToken(request) : null;
            case "xsts.auth.xboxlive.com":
                return path.equals("/xsts/authorize") && "POST".equals(method) ? xsts(request) : null;
            case "api.minecraftservices.com":
                if (path.equals("/authentication/login_with_xbox") && "POST".equals(method)) {
                    return gameLogin(request);
                }
                if (path.equals("/entitlements/mcstore")) {
                    return entitlements(request);
                }
                if (path.equals("/minecraft/profile")) {
                    return gameProfile(request);
                }
                return null;
            case "playerdb.co":
                if (path.startsWith("/api/player/minecraft/")) {
                    return player(path.substring("/api/player/minecraft/".length()));
                }
                if (path.startsWith("/stand-in/skins/")) {
                    return png();
                }
                return null;
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------------------------------------
    // the chat app's web API

    private MockResponse qqMe(HttpUrl url) {
        Obj body;
        if (!qq.accessToken.equals(url.queryParameter("access_token"))) {
            body = new Obj().with("error", 100016).with("error_description", "access token check failed");
        } else {
            body = new Obj().with("client_id", "YOUR_QQ_APP_ID").with("openid", qq.openId);
            if ("1".equals(url.queryParameter("unionid"))) {
                body.with("unionid", qq.unionId);
            }
        }
        if ("json".equals(url.queryParameter("fmt"))) {
            return json(200, body);
        }
        return new MockResponse().setHeader("Content-Type", "text/html").setBody("callback( " + body + " );\n");
    }

    private MockResponse qqUserInfo(HttpUrl url) {
        if (!qq.accessToken.equals(url.queryParameter("access_token")) || !qq.openId.equals(url.queryParameter("openid"))) {
            return json(200, new Obj().with("ret", 100016).with("msg", "access token check failed"));
        }
        String avatar = "https://graph.qq.com/stand-in/avatar/" + qq.openId + ".png";
        return json(200, new Obj().with("ret", 0).with("msg", "").with("is_lost", 0).with("nickname", qq.nickname)
                .with("gender", qq.gender).with("gender_type", "\u5973".equals(qq.gender) ? 2 : 1).with("province", "").with("city", "")
                .with("year", "").with("figureurl", avatar).with("figureurl_1", avatar).with("figureurl_2", avatar)
                .with("figureurl_qq_1", avatar).with("figureurl_qq_2", avatar));
    }

    // ------------------------------------------------------------------------------------------------
    // the identity provider

    private MockResponse authorize(HttpUrl url) {
        String redirect = url.queryParameter("redirect_uri");
        if (redirect == null || !"code".equals(url.queryParameter("response_type"))) {
            return json(400, new Obj().with("error", "invalid_request").with("error_description", "redirect_uri and response_type=code are required"));
        }
        HttpUrl.Builder target = HttpUrl.get(redirect).newBuilder();
        if (declineSignIn) {
            target.addQueryParameter("error", "access_denied").addQueryParameter("error_description", "The user has denied access to the scope requested by the client application.");
        } else {
            String code = "M." + token();
            codes.put(code, ms);
            target.addQueryParameter("code", code);
        }
        if (url.queryParameter("state") != null) {
            target.addQueryParameter("state", url.queryParameter("state"));
        }
        return new MockResponse().setResponseCode(302).setHeader("Location", target.build().toString());
    }

    private MockResponse token(RecordedRequest request) {
        Map<String, String> form = form(request);
        String grant = form.getOrDefault("grant_type", "");
        MsAccount account;
        if ("authorization_code".equals(grant)) {
            account = codes.remove(form.getOrDefault("code", ""));
        } else if ("refresh_token".equals(grant)) {
            account = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
        } else {
            return json(400, new Obj().with("error", "unsupported_grant_type").with("error_description", "grant_type: " + grant));
        }
        if (account == null) {
            return json(400, new Obj().with("error", "invalid_grant").with("error_description", "The provided value for the " + grant.replace('_', ' ') + " is not valid."));
        }
        String access = "EwA." + token();
        String refresh = "M.R3_" + token();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        return json(200, new Obj().with("token_type", "bearer").with("expires_in", 3600).with("scope", form.getOrDefault("scope", ""))
                .with("access_token", access).with("refresh_token", refresh).with("user_id", account.userId));
    }

    // ------------------------------------------------------------------------------------------------
    // the gaming network

    private MockResponse userToken(RecordedRequest request) {
        Obj body = Json.parseObject(request.getBody().clone().readUtf8());
        Obj properties = body.obj("Properties");
        String ticket = properties == null ? "" : properties.str("RpsTicket", "");
        if (ticket.startsWith("d=") || ticket.startsWith("t=")) {
            ticket = ticket.substring(2);
        }
        MsAccount account = accessTokens.get(ticket);
        if (account == null) {
            return new MockResponse().setResponseCode(401);
        }
        String token = "eyJ" + token();
        userTokens.put(token, account);
        return json(200, tokenAnswer(token, new Obj().with("uhs", account.userHash)));
    }

    private MockResponse xsts(RecordedRequest request) {
        Obj body = Json.parseObject(request.getBody().clone().readUtf8());
        Obj properties = body.obj("Properties");
        List<Object> tokens = properties == null ? null : properties.list("UserTokens");
        MsAccount account = tokens == null || tokens.isEmpty() ? null : userTokens.get(String.valueOf(tokens.get(0)));
        if (account == null) {
            return new MockResponse().setResponseCode(401);
        }
        String party = body.str("RelyingParty", "");
        String token = "eyJ" + token();
        xstsTokens.put(token, party);
        Obj claims = new Obj().with("uhs", account.userHash);
        if ("http://xboxlive.com".equals(party)) {
            claims.with("gtg", account.gamertag).with("xid", account.xuid).with("agg", "Adult").with("usr", "234").with("utr", "190")
                    .with("prv", "184 185 186 187 188 191 192 193 194 195 196 198 199 200 201 203 204 205 206 207 208 211 217 220 224 227 228 235 238 245 247 249 252 254 255");
        }
        return json(200, tokenAnswer(token, claims));
    }

    private static Obj tokenAnswer(String token, Obj claims) {
        Instant now = Instant.now();
        List<Object> xui = new ArrayList<>();
        xui.add(claims);
        // NotAfter is reported 16 hours ahead but is never checked here, so user and XSTS tokens
        // stay valid until reset, unlike the real network's tokens, which expire.
        return new Obj().with("IssueInstant", now.toString()).with("NotAfter", now.plusSeconds(16 * 3600).toString())
                .with("Token", token).with("DisplayClaims", new Obj().with("xui", xui));
    }

    // ------------------------------------------------------------------------------------------------
    // the game services

    private MockResponse gameLogin(RecordedRequest request) {
        Obj body = Json.parseObject(request.getBody().clone().readUtf8());
        String identity = body.str("identityToken", "");
        String prefix = "XBL3.0 x=" + ms.userHash + ";";
        if (!identity.startsWith(prefix) || !"rp://api.minecraftservices.com/".equals(xstsTokens.get(identity.substring(prefix.length())))) {
            return json(401, new Obj().with("path", "/authentication/login_with_xbox").with("errorMessage", "Invalid identity token"));
        }
        String token = "eyJ" + token();
        gameTokens.put(token, ms);
        return json(200, new Obj().with("username", "8b1f3c2a-0000-4000-8000-00000000c0fe").with("roles", new ArrayList<>())
                .with("access_token", token).with("token_type", "Bearer").with("expires_in", 86400));
    }

    private MockResponse entitlements(RecordedRequest request) {
        MsAccount account = gameAccount(request);
        if (account == null) {
            return new MockResponse().setResponseCode(401);
        }
        List<Object> items = new ArrayList<>();
        if (account.ownsJava) {
            items.add(new Obj().with("name", "product_minecraft").with("signature", "stand-in"));
            items.add(new Obj().with("name", "game_minecraft").with("signature", "stand-in"));
        }
        if (account.ownsBedrock) {
            items.add(new Obj().with("name", "product_minecraft_bedrock").with("signature", "stand-in"));
            items.add(new Obj().with("name", "game_minecraft_bedrock").with("signature", "stand-in"));
        }
        return json(200, new Obj().with("items", items).with("signature", "stand-in").with("keyId", "1"));
    }

    private MockResponse gameProfile(RecordedRequest request) {
        MsAccount account = gameAccount(request);
        if (account == null) {
            return new MockResponse().setResponseCode(401);
        }
        if (!account.ownsJava) {
            return json(404, new Obj().with("path", "/minecraft/profile").with("errorType", "NOT_FOUND").with("error", "NOT_FOUND")
                    .with("errorMessage", "The server has not found anything matching the request URI"));
        }
        List<Object> skins = new ArrayList<>();
        skins.add(new Obj().with("id", account.javaId).with("state", "ACTIVE").with("url", skinUrl(account.javaId)).with("variant", "CLASSIC"));
        return json(200, new Obj().with("id", account.javaId).with("name", account.javaName).with("skins", skins).with("capes", new ArrayList<>()));
    }

    private MsAccount gameAccount(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        return auth == null || !auth.startsWith("Bearer ") ? null : gameTokens.get(auth.substring(7).trim());
    }

    // ------------------------------------------------------------------------------------------------
    // the public player lookup

    private MockResponse player(String id) {
        String key = rawId(id);
        String name = players.get(key);
        if (name == null) {
            for (Map.Entry<String, String> e : players.entrySet()) {
                if (e.getValue().equalsIgnoreCase(id)) {
                    key = e.getKey();
                    name = e.getValue();
                }
            }
        }
        if (name == null) {
            return json(404, new Obj().with("code", "player.not_found").with("message", "Player not found").with("data", new Obj()).with("success", false));
        }
        String dashed = key.length() == 32 ? key.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5") : key;
        Obj player = new Obj().with("meta", new Obj().with("cached_at", Instant.now().getEpochSecond())).with("username", name)
                .with("id", dashed).with("raw_id", key).with("avatar", "https://playerdb.co/stand-in/skins/" + key + ".png")
                .with("skin_texture", skinUrl(key)).with("properties", new ArrayList<>()).with("name_history", new ArrayList<>());
        return json(200, new Obj().with("code", "player.found").with("message", "Successfully found player by given ID.")
                .with("data", new Obj().with("player", player)).with("success", true));
    }

    private static String skinUrl(String rawId) {
        return "https://playerdb.co/stand-in/skins/" + rawId + ".png";
    }

    private static String rawId(String id) {
        return id.replace("-", "").toLowerCase(Locale.ROOT);
    }

    // ------------------------------------------------------------------------------------------------

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String token() {
        byte[] bytes = new byte[24];
        ForumApi.RANDOM.nextBytes(bytes);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static MockResponse png() {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(ForumApi.PNG));
    }

    private static MockResponse json(int status, Obj body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
