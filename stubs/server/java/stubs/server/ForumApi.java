/*
 * An in-memory server for tests that answers /v2 requests. reset() reloads all data from
 * seed.json, and serve() maps method plus path to a handler, with each numeric segment turned into
 * #. Each handler's result is wrapped in a {code, msg, data} envelope, and the envelope is
 * AES-encrypted with the session key when the signed-in request sets X-Encrypted.
 */
package stubs.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stubs.server.Json.Obj;

/**
 * Stand-in for the app's own JSON API (any host, path /v2/...), protocol as in PROTOCOL.md: envelope
 * {code, msg, data}, bearer tokens issued at login (JWT-shaped, claim aesKey), AES/CBC request and response
 * bodies when X-Encrypted is true. All data is held in memory, loaded from seed.json at start (and by
 * {@link #reset}); every answer is computed from that data and the request.
 */
public final class ForumApi implements StandInServer.Service {
    /** Items per page of every paged list (the client reckons reply pages as ceil(floor / 10)). */
    public static final int PAGE = 10;
    static final int[] LEVELS = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static ForumApi installed;

    /** Times, "today" of the daily bonus and ban ends are read from this clock; a test may fix it. */
    public Clock clock = Clock.systemDefaultZone();
    /** The newest release the update check offers; a test may change it (type "force" = forced update). */
    public final Release release = new Release();
    /** Codes "sent" by SMS or mail, by phone number or mail address (the inbox a test reads). */
    public final Map<String, String> outbox = new HashMap<>();
    /** When each code of the outbox was sent (by the clock); a code is good for CODE_MINUTES. */
    final Map<String, java.time.Instant> codeSent = new HashMap<>();
    public static final int CODE_MINUTES = 10;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Long, Article> articles = new LinkedHashMap<>();
    final Set<String> follows = new LinkedHashSet<>();
    final List<Chat> chats = new ArrayList<>();
    final List<Obj> activities = new ArrayList<>();
    final Map<String, String> claims = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String[]> registrations = new HashMap<>();
    private byte[] signingKey;
    private int nextId;

    public static final class Release {
        public int versionCode;
        public String version;
        public String description;
        public String type;
    }

    static final class User {
        long uid;
        String phone, nickname, avatar, sign, salt, hash, mail, role, verifyDesc, mcUuid, mcGtg, gameRole = "public";
        String bannedUntil, lastDaily;
        /** The linked chat-app account (its union id) and web sign-in account (its user id), or null. */
        String qqUnion, msUser;
        int sex, exp, gold, verifyType;
    }

    static final class Category {
        int id;
        String name, icon, description;
        final Map<Long, String> admins = new LinkedHashMap<>();
    }

    static final class Post {
        int id, categoryId, views, floors;
        long uid;
        String title, content, createdAt, lastReplyAt;
        List<String> images;
        boolean top, prime, recommend, deleted;
        final Set<Long> likes = new LinkedHashSet<>();
    }

    static final class Reply {
        int id, postId, floor;
        Integer replyId;
        long uid;
        String content, createdAt;
        List<String> images;
        boolean deleted;
    }

    static final class Notice {
        int id, replyId;
        long uid;
        String type, message, createdAt;
        boolean read;
    }

    static final class Article {
        long id, uid;
        String title, content, cover, categoryName, publishAt;
        List<String> tags;
    }

    static final class Chat {
        long id, from, to;
        String message, createdAt;
        boolean read;
    }

    static final class Session {
        final long uid;
        final String key;

        Session(long uid, String key) {
            this.uid = uid;
            this.key = key;
        }
    }

    /** An error answer: envelope code and msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ForumApi() {
        reset();
    }

    /** Starts the stand-in server once, registers one ForumApi with it and returns that one, reset to the seed. */
    public static synchronized ForumApi install() throws Exception {
        PostArchive.install();
        if (installed == null) {
            installed = new ForumApi();
            StandInServer.start().add(installed);
        } else {
            installed.reset();
        }
        return installed;
    }

    /** Drops all data, issued tokens and sent codes and loads the seed again. */
    public synchronized void reset() {
        users.clear(); categories.clear(); posts.clear(); replies.clear(); notices.clear(); articles.clear();
        follows.clear(); chats.clear(); activities.clear(); claims.clear(); files.clear(); sessions.clear();
        registrations.clear(); outbox.clear(); codeSent.clear();
        signingKey = new byte[32];
        RANDOM.nextBytes(signingKey);
        nextId = 1000;
        Obj seed;
        try (InputStream in = ForumApi.class.getResourceAsStream("seed.json")) {
            seed = Json.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/seed.json", e);
        }
        Obj r = seed.obj("release");
        release.versionCode = r.i("versionCode");
        release.version = r.str("version");
        release.description = r.str("description");
        release.type = r.str("type");
        for (Obj o : seed.objs("users")) {
            User u = new User();
            u.uid = o.num("uid");
            u.phone = o.str("phone");
            u.nickname = o.str("nickname");
            u.avatar = seedFile(o.str("avatar"));
            u.sex = o.i("sex", 0);
            u.sign = o.str("sign", "");
            u.salt = o.str("salt");
            u.hash = o.str("hash");
            u.exp = o.i("exp", 0);
            u.gold = o.i("gold", 0);
            u.role = o.str("role", "user");
            u.mail = o.str("mail", "");
            Obj v = o.obj("verify");
            if (v != null) {
                u.verifyType = v.i("type");
                u.verifyDesc = v.str("description", "");
            }
            Obj mc = o.obj("minecraft");
            if (mc != null) {
                u.mcUuid = mc.str("uuid", "");
                u.mcGtg = mc.str("gtg", "");
            }
            users.put(u.uid, u);
        }
        seedFile("/uploads/avatar/default.jpg");
        for (String path : strings(seed.list("files"))) {
            seedFile(path);
        }
        for (Obj o : seed.objs("categories")) {
            Category c = new Category();
            c.id = o.i("id");
            c.name = o.str("name");
            c.icon = seedFile(o.str("icon"));
            c.description = o.str("description", "");
            for (Obj a : o.objs("admins")) {
                c.admins.put(a.num("uid"), a.str("role"));
            }
            categories.put(c.id, c);
        }
        for (Obj o : seed.objs("posts")) {
            Post p = new Post();
            p.id = o.i("id");
            p.uid = o.num("uid");
            p.categoryId = o.i("categoryId");
            p.title = o.str("title");
            p.content = o.str("content");
            p.images = strings(o.list("images"));
            p.images.forEach(this::seedFile);
            p.createdAt = o.str("createdAt");
            p.lastReplyAt = o.str("lastReplyAt", p.createdAt);
            p.views = o.i("views", 0);
            p.top = o.bool("top");
            p.prime = o.bool("prime");
            p.recommend = o.bool("recommend");
            for (Object uid : o.list("likes")) {
                p.likes.add(((Number) uid).longValue());
            }
            posts.put(p.id, p);
        }
        for (Obj o : seed.objs("replies")) {
            Reply x = new Reply();
            x.id = o.i("id");
            x.postId = o.i("postId");
            x.uid = o.num("uid");
            x.content = o.str("content");
            x.createdAt = o.str("createdAt");
            x.replyId = o.isNull("replyId") ? null : o.i("replyId");
            x.images = strings(o.list("images"));
            x.images.forEach(this::seedFile);
            x.floor = ++posts.get(x.postId).floors;
            replies.put(x.id, x);
        }
        for (Obj o : seed.objs("notices")) {
            Notice n = new Notice();
            n.id = nextId++;
            n.uid = o.num("uid");
            n.type = o.str("type");
            n.read = o.bool("read");
            if ("post".equals(n.type)) {
                n.replyId = o.i("replyId");
                Reply x = replies.get(n.replyId);
                n.message = x.replyId == null ? "回复了你的帖子" : "回复了你的回帖";
                n.createdAt = x.createdAt;
            } else {
                n.message = o.str("message");
                n.createdAt = o.str("createdAt");
            }
            notices.add(n);
        }
        for (Obj o : seed.objs("articles")) {
            Article a = new Article();
            a.id = o.num("id");
            a.uid = o.num("uid");
            a.title = o.str("title");
            a.content = o.str("content");
            a.cover = seedFile(o.str("cover"));
            a.categoryName = o.str("categoryName");
            a.publishAt = o.str("publishAt");
            a.tags = o.isNull("tags") ? null : strings(o.list("tags"));
            articles.put(a.id, a);
        }
        for (Object f : seed.list("follows")) {
            follows.add(((List<?>) f).get(0) + ">" + ((List<?>) f).get(1));
        }
        for (Obj o : seed.objs("messages")) {
            Chat m = new Chat();
            m.id = nextId++;
            m.from = o.num("from");
            m.to = o.num("to");
            m.message = o.str("message");
            m.createdAt = o.str("createdAt");
            m.read = o.bool("read");
            chats.add(m);
        }
        activities.addAll(seed.objs("activities"));
    }

    // ------------------------------------------------------------------------------------------------
    // Request handling

    @Override
    public synchronized MockResponse serve(HttpUrl url, RecordedRequest request) throws Exception {
        List<String> segments = url.pathSegments();
        if (segments.isEmpty() || !"v2".equals(segments.get(0))) {
            return null;
        }
        String path = url.encodedPath().substring(3);
        if ("GET".equals(request.getMethod()) && path.startsWith("/uploads/")) {
            byte[] bytes = files.get(path);
            if (bytes == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", contentType(path)).setBody(new Buffer().write(bytes));
        }
        Call c = new Call(url, request);
        String auth = request.getHeader("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            c.session = sessions.get(auth.substring(7).trim());
            if (c.session == null || !users.containsKey(c.session.uid)) {
                return json(envelope(401, "登录已过期", null, false));
            }
            c.encrypted = "true".equalsIgnoreCase(request.getHeader("X-Encrypted"));
        }
        Obj envelope;
        try {
            c.readBody();
            Object data = route(c);
            if (data instanceof MockResponse) {
                return (MockResponse) data;
            }
            envelope = envelope(200, "success", data, true);
        } catch (Fail f) {
            envelope = envelope(f.code, f.getMessage(), null, false);
        } catch (IllegalArgumentException | NullPointerException | ClassCastException e) {
            envelope = envelope(400, "请求参数错误: " + e.getMessage(), null, false);
        }
        if (c.encrypted) {
            return json(new Obj().with("data", encrypt(envelope.toString(), c.session.key)));
        }
        return json(envelope);
    }

    /** One request: its URL, body (JSON or multipart parts) and signed-in session. */
    final class Call {
        final HttpUrl url;
        final RecordedRequest request;
        final String method;
        final String path;
        final List<Long> ids = new ArrayList<>();
        Session session;
        boolean encrypted;
        Obj body = new Obj();
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Call(HttpUrl url, RecordedRequest request) {
            this.url = url;
            this.request = request;
            this.method = request.getMethod();
            String p = url.encodedPath().substring(3);
            Matcher m = Pattern.compile("/(\\d+)(?=/|$)").matcher(p);
            while (m.find()) {
                ids.add(Long.parseLong(m.group(1)));
            }
            this.path = p.replaceAll("/\\d+(?=/|$)", "/#");
        }

        void readBody() throws Exception {
            String type = request.getHeader("Content-Type");
            Buffer raw = request.getBody().clone();
            if (type != null && type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (!m.find()) {
                    throw new Fail(400, "缺少 boundary");
                }
                try (MultipartReader reader = new MultipartReader(raw, m.group(1))) {
                    MultipartReader.Part part;
                    while ((part = reader.nextPart()) != null) {
                        String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                        Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(disposition);
                        Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(disposition);
                        if (name.find()) {
                            parts.put(name.group(1), part.body().readByteArray());
                            if (file.find()) {
                                fileNames.put(name.group(1), file.group(1));
                            }
                        }
                    }
                }
                return;
            }
            String text = raw.readUtf8();
            if (text.isBlank()) {
                return;
            }
            body = Json.parseObject(text);
            if (encrypted && body.get("data") instanceof String) {
                String plain;
                try {
                    plain = decrypt(body.str("data"), session.key);
                } catch (Exception e) {
                    throw new Fail(400, "请求解密失败");
                }
                body = Json.parseObject(plain);
            }
        }

        String query(String name) {
            return url.queryParameter(name);
        }

        int page() {
            String p = query("page");
            return p == null || p.isEmpty() ? 1 : Math.max(1, Integer.parseInt(p));
        }

        long id(int index) {
            return ids.get(index);
        }

        /** The signed-in user, or code 401 when the request carries no token. */
        User me() {
            if (session == null) {
                throw new Fail(401, "请先登录");
            }
            return users.get(session.uid);
        }

        User meOrNull() {
            return session == null ? null : users.get(session.uid);
        }

        /** uid from the query; absent or 0 = the signed-in user. */
        User userParam() {
            String q = query("uid");
            long uid = q == null || q.isEmpty() ? 0 : Long.parseLong(q);
            return uid == 0 ? me() : user(uid);
        }

        String base() {
            return url.scheme() + "://" + url.host() + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port()) + "/v2";
        }
    }

    private Object route(Call c) throws Exception {
        switch (c.method + " " + c.path) {
            // --- app, user, points
            case "GET /app/update": return appUpdate(c);
            case "GET /app/apk/#": return apk(c);
            case "GET /user/login/pre": return loginPre(c);
            case "POST /user/login/password": return login(c);
            case "GET /user/info": return userInfo(c);
            case "POST /points/daily": return daily(c);
            case "GET /notice/count": return noticeCount(c);
            // --- forum reading
            case "GET /bbs/categories": return categoryList();
            case "GET /bbs/category/#": return category(c);
            case "GET /bbs/posts": return categoryPosts(c);
            case "GET /bbs/following/posts": return followingPosts(c);
            case "GET /bbs/post/#": return post(c);
            case "GET /bbs/check/#": return check(c);
            case "GET /bbs/post/#/replies": return postReplies(c);
            case "POST /bbs/like/#": return like(c);
            case "GET /bbs/search": return searchPosts(c);
            case "GET /social/search": return searchUsers(c);
            case "GET /article/list": return articleList(c);
            case "GET /article/#": return article(c);
            // --- forum writing and moderation
            case "POST /bbs/post": return newPost(c);
            case "PUT /bbs/post/#": return editPost(c);
            case "DELETE /bbs/post/#": return deletePost(c);
            case "POST /bbs/reply": return reply(c);
            case "DELETE /bbs/reply/#": return deleteReply(c);
            case "PUT /bbs/admin/post/#/top":
            case "PUT /bbs/admin/post/#/prime":
            case "PUT /bbs/admin/post/#/recommend": return moderate(c);
            case "POST /user/ban": return ban(c);
            case "POST /base/upload": return upload(c, c.me(), "/uploads/images/");
            case "POST /base/upload_log": return upload(c, null, "/uploads/logs/");
            // --- account
            case "GET /user/register": return registerSession();
            case "POST /user/register/sms": return registerSms(c);
            case "POST /user/register": return register(c);
            case "POST /user/logout": return logout(c);
            case "POST /user/password": return changePassword(c);
            case "POST /user/forget_password": return forgetPassword(c);
            case "GET /user/mail": return new Obj().with("mail", c.me().mail);
            case "POST /user/mail/send": return sendMailCode(c);
            case "POST /user/mail/bind": return bindMail(c);
            case "POST /user/nickname": return nickname(c);
            case "POST /user/avatar": return avatar(c);
            // --- profile and social
            case "GET /profile/stats": return stats(c);
            case "GET /profile/base": return profile(c);
            case "POST /profile/edit": return editProfile(c);
            case "POST /social/follow": return follow(c, true);
            case "DELETE /social/follow": return follow(c, false);
            case "GET /social/followings": return followList(c, true);
            case "GET /social/followers": return followList(c, false);
            case "GET /bbs/user/posts": return userPosts(c);
            case "GET /bbs/user/replies": return userReplies(c);
            case "GET /social/chat": return chatList(c);
            case "GET /social/messages/#": return messages(c);
            case "POST /social/messages/#": return sendMessage(c);
            case "GET /notice/list": return noticeList(c);
            case "POST /notice/read": return noticeRead(c);
            case "GET /points/exp": return exp(c);
            case "GET /points/total": return total(c);
            case "GET /activity/list": return activityList(c);
            case "POST /activity/claim": return claim(c);
            case "POST /connect/bind_minecraft": return bindGame(c);
            case "GET /connect/game_config": return new Obj().with("role", c.me().gameRole);
            case "POST /connect/set_config": return gameConfig(c);
            // --- outside sign-in
            case "POST /connect/qq_connect": return qqConnect(c);
            case "POST /connect/qq": return bindQq(c);
            case "POST /connect/ms_connect": return msConnect(c);
            case "POST /connect/ms_register": return msRegister(c);
            case "POST /connect/ms": return bindMs(c);
            case "GET /connect/status": return connectStatus(c);
            default: throw new Fail(404, "接口不存在: " + c.method + " " + c.path);
        }
    }

    // ------------------------------------------------------------------------------------------------
    // app, sign-in, points

    private Object appUpdate(Call c) {
        int current = Integer.parseInt(c.query("current"));
        Obj apk = new Obj().with("version", release.version).with("description", release.description)
                .with("url", c.base() + "/app/apk/" + release.versionCode).with("type", release.type);
        return new Obj().with("update", release.versionCode > current).with("apk", apk);
    }

    private Object apk(Call c) {
        if (c.id(0) != release.versionCode) {
            return new MockResponse().setResponseCode(404);
        }
        // The body is a short UTF-8 text naming the version, not an Android package archive, even
        // though the response declares the package-archive content type and an .apk file name.
        byte[] bytes = ("stand-in release " + release.version + " (" + release.versionCode + ")").getBytes(StandardCharsets.UTF_8);
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setHeader("Content-Disposition", "attachment; filename=\"app-release.apk\"").setBody(new Buffer().write(bytes));
    }

    private Object loginPre(Call c) {
        return new Obj().with("salt", byPhone(c.query("phone")).salt);
    }

    private Object login(Call c) throws Exception {
        User u = byPhone(c.body.str("phone"));
        if (!u.hash.equalsIgnoreCase(c.body.str("password"))) {
            throw new Fail(400, "手机号或密码错误");
        }
        return new Obj().with("uid", u.uid).with("token", issueToken(u)).with("nickname", u.nickname)
                .with("avatar", u.avatar).with("salt", u.salt);
    }

    private Object userInfo(Call c) {
        User u = c.userParam();
        User me = c.meOrNull();
        return new Obj().with("uid", u.uid).with("nickname", u.nickname).with("avatar", u.avatar).with("sex", u.sex)
                .with("sign", u.sign).with("level", level(u)).with("following", me != null && follows.contains(me.uid + ">" + u.uid));
    }

    private Object daily(Call c) {
        User u = c.me();
        String today = LocalDate.now(clock).toString();
        if (today.equals(u.lastDaily)) {
            return false;
        }
        u.lastDaily = today;
        u.exp += 10;
        return true;
    }

    private Object noticeCount(Call c) {
        User u = c.me();
        int unreadChats = (int) chats.stream().filter(m -> m.to == u.uid && !m.read).count();
        Obj post = noticeSummary(u, "post");
        Obj system = noticeSummary(u, "system");
        return new Obj().with("message", unreadChats).with("post", post).with("system", system)
                .with("total", unreadChats + post.i("num") + system.i("num"));
    }

    private Obj noticeSummary(User u, String type) {
        List<Notice> list = notices.stream().filter(n -> n.uid == u.uid && n.type.equals(type))
                .sorted(Comparator.comparing((Notice n) -> n.createdAt).thenComparing(n -> n.id)).collect(Collectors.toList());
        Object last = null;
        if (!list.isEmpty()) {
            Notice n = list.get(list.size() - 1);
            last = new Obj().with("message", noticeText(n)).with("time", n.createdAt);
        }
        return new Obj().with("num", list.stream().filter(n -> !n.read).count()).with("last_notice", last);
    }

    // ------------------------------------------------------------------------------------------------
    // forum reading

    private Object categoryList() {
        List<Object> list = new ArrayList<Object>();
        for (Category k : categories.values()) {
            list.add(new Obj().with("id", k.id).with("name", k.name).with("icon", k.icon).with("posts_num", postCount(k.id)));
        }
        return list;
    }

    private Object category(Call c) {
        Category k = category((int) c.id(0));
        List<Object> admins = new ArrayList<Object>();
        k.admins.forEach((uid, role) -> {
            User a = users.get(uid);
            admins.add(new Obj().with("uid", uid).with("nickname", a.nickname).with("avatar", a.avatar).with("role", role));
        });
        List<Object> top = new ArrayList<Object>();
        posts.values().stream().filter(p -> !p.deleted && p.top && p.categoryId == k.id)
                .sorted(Comparator.comparing((Post p) -> p.lastReplyAt).reversed())
                .forEach(p -> top.add(new Obj().with("title", p.title).with("id", p.id)));
        return new Obj().with("id", k.id).with("name", k.name).with("icon", k.icon).with("posts_num", postCount(k.id))
                .with("description", k.description).with("admins", admins).with("topPosts", top);
    }

    /** sort: latest_reply (default, last reply first), latest (newest first), hot (likes + replies), prime, recommend (only those). */
    private Object categoryPosts(Call c) {
        Category k = category(Integer.parseInt(c.query("categoryId")));
        String sort = c.query("sort") == null ? "latest_reply" : c.query("sort");
        Predicate<Post> filter = p -> p.categoryId == k.id;
        Comparator<Post> order = Comparator.comparing((Post p) -> p.lastReplyAt).thenComparing(p -> p.id).reversed();
        switch (sort) {
            case "latest_reply": break;
            case "latest": order = Comparator.comparing((Post p) -> p.createdAt).thenComparing(p -> p.id).reversed(); break;
            case "hot": order = Comparator.comparing((Post p) -> hotScore(p)).thenComparing(p -> p.lastReplyAt).reversed(); break;
            case "prime": filter = filter.and(p -> p.prime); break;
            case "recommend": filter = filter.and(p -> p.recommend); break;
            default: throw new Fail(400, "不支持的排序: " + sort);
        }
        return topics(filter, order, c.page());
    }

    private Object followingPosts(Call c) {
        User me = c.me();
        return topics(p -> follows.contains(me.uid + ">" + p.uid),
                Comparator.comparing((Post p) -> p.createdAt).thenComparing(p -> p.id).reversed(), c.page());
    }

    private Object post(Call c) {
        Post p = postOf((int) c.id(0), true);
        if (!p.deleted) {
            p.views++;
        }
        return topic(p);
    }

    private Object check(Call c) {
        Post p = postOf((int) c.id(0), false);
        User me = c.meOrNull();
        boolean own = me != null && me.uid == p.uid;
        boolean mod = moderator(me, p.categoryId);
        return new Obj().with("like", me != null && p.likes.contains(me.uid)).with("edit", own || mod)
                .with("delete", own || mod).with("reply_delete", mod).with("prime", mod).with("recommend", mod)
                .with("ban", mod).with("top", mod);
    }

    /** sort asc (floor order, default) or desc; posterOnly=true keeps the post author's replies. */
    private Object postReplies(Call c) {
        Post p = postOf((int) c.id(0), false);
        boolean posterOnly = "true".equalsIgnoreCase(c.query("posterOnly"));
        Comparator<Reply> order = Comparator.comparingInt(x -> x.floor);
        if ("desc".equals(c.query("sort"))) {
            order = order.reversed();
        }
        List<Reply> list = replies.values().stream().filter(x -> x.postId == p.id && !x.deleted)
                .filter(x -> !posterOnly || x.uid == p.uid).sorted(order).collect(Collectors.toList());
        List<Object> data = new ArrayList<Object>();
        page(list, c.page()).forEach(x -> data.add(replyJson(x)));
        return new Obj().with("pages", Math.max(1, (list.size() + PAGE - 1) / PAGE)).with("data", data);
    }

    private Object like(Call c) {
        User me = c.me();
        Post p = postOf((int) c.id(0), false);
        boolean liked = p.likes.add(me.uid);
        if (!liked) {
            p.likes.remove(me.uid);
        }
        return new Obj().with("liked", liked).with("likes", p.likes.size());
    }

    private Object searchPosts(Call c) {
        String word = keyword(c);
        return topics(p -> p.title.toLowerCase().contains(word) || p.content.toLowerCase().contains(word),
                Comparator.comparing((Post p) -> p.createdAt).thenComparing(p -> p.id).reversed(), c.page());
    }

    private Object searchUsers(Call c) {
        String word = keyword(c);
        List<User> found = users.values().stream().filter(u -> u.nickname.toLowerCase().contains(word)).collect(Collectors.toList());
        return userList(page(found, c.page()));
    }

    private Object articleList(Call c) {
        List<Article> list = articles.values().stream()
                .sorted(Comparator.comparing((Article a) -> a.publishAt).thenComparing(a -> a.id).reversed()).collect(Collectors.toList());
        List<Object> data = new ArrayList<Object>();
        for (Article a : page(list, c.page())) {
            data.add(new Obj().with("id", a.id).with("title", a.title).with("cover", c.base() + a.cover)
                    .with("publishAt", a.publishAt).with("nickname", user(a.uid).nickname).with("categoryName", a.categoryName));
        }
        return new Obj().with("list", data);
    }

    private Object article(Call c) {
        Article a = articles.get(c.id(0));
        if (a == null) {
            throw new Fail(404, "文章不存在");
        }
        User u = user(a.uid);
        Obj o = new Obj().with("id", a.id).with("uid", a.uid).with("title", a.title).with("content", a.content)
                .with("cover", c.base() + a.cover).with("categoryName", a.categoryName).with("publishAt", a.publishAt)
                .with("nickname", u.nickname).with("avatar", u.avatar).with("verifyType", u.verifyType)
                .with("tags", a.tags == null ? null : new ArrayList<Object>(a.tags));
        return new Obj().with("article", o);
    }

    // ------------------------------------------------------------------------------------------------
    // forum writing and moderation

    private Object newPost(Call c) {
        User me = notBanned(c.me());
        Post p = new Post();
        p.id = posts.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        p.uid = me.uid;
        fillPost(p, c.body);
        p.createdAt = p.lastReplyAt = now();
        posts.put(p.id, p);
        return new Obj().with("id", p.id);
    }

    private Object editPost(Call c) {
        User me = notBanned(c.me());
        Post p = postOf((int) c.id(0), false);
        if (me.uid != p.uid && !moderator(me, p.categoryId)) {
            throw new Fail(403, "没有权限编辑该帖子");
        }
        fillPost(p, c.body);
        return new Obj().with("id", p.id);
    }

    private void fillPost(Post p, Obj b) {
        int categoryId = b.i("categoryId");
        category(categoryId);
        String title = b.str("title", "").trim();
        String content = rollDice(b.str("content", ""));
        if (title.isEmpty() || title.length() > 50) {
            throw new Fail(400, "标题长度应在1-50字之间");
        }
        if (content.trim().isEmpty() || content.length() > 5000) {
            throw new Fail(400, "内容长度应在1-5000字之间");
        }
        List<String> images = images(b);
        p.categoryId = categoryId;
        p.title = title;
        p.content = content;
        p.images = images;
    }

    private Object deletePost(Call c) {
        User me = c.me();
        Post p = postOf((int) c.id(0), false);
        if (me.uid != p.uid && !moderator(me, p.categoryId)) {
            throw new Fail(403, "没有权限删除该帖子");
        }
        p.deleted = true;
        return null;
    }

    private Object reply(Call c) {
        User me = notBanned(c.me());
        Post p = postOf(c.body.i("postId"), false);
        String content = rollDice(c.body.str("content", ""));
        List<String> images = images(c.body);
        if ((content.trim().isEmpty() && images.isEmpty()) || content.length() > 5000) {
            throw new Fail(400, "回复内容长度应在1-5000字之间");
        }
        Reply quoted = null;
        if (c.body.containsKey("replyId") && !c.body.isNull("replyId") && c.body.i("replyId") != -1) {
            quoted = replies.get(c.body.i("replyId"));
            if (quoted == null || quoted.deleted || quoted.postId != p.id) {
                throw new Fail(404, "回复的楼层不存在");
            }
        }
        Reply x = new Reply();
        x.id = replies.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        x.postId = p.id;
        x.uid = me.uid;
        x.content = content;
        x.images = images;
        x.replyId = quoted == null ? null : quoted.id;
        x.createdAt = p.lastReplyAt = now();
        x.floor = ++p.floors;
        replies.put(x.id, x);
        if (p.uid != me.uid) {
            notify(p.uid, "post", "回复了你的帖子", x.id);
        }
        if (quoted != null && quoted.uid != me.uid && quoted.uid != p.uid) {
            notify(quoted.uid, "post", "回复了你的回帖", x.id);
        }
        return new Obj().with("id", x.id).with("floor", x.floor);
    }

    private Object deleteReply(Call c) {
        User me = c.me();
        Reply x = replies.get((int) c.id(0));
        if (x == null || x.deleted) {
            throw new Fail(404, "回复不存在");
        }
        if (me.uid != x.uid && !moderator(me, posts.get(x.postId).categoryId)) {
            throw new Fail(403, "没有权限删除该回复");
        }
        x.deleted = true;
        return null;
    }

    /** Each <func type="dice" data='{"type":"D6","num":2}'/> of a text rolled: a dice-result tag with the rolls and total. */
    private String rollDice(String content) {
        Matcher m = Pattern.compile("<func type=\"dice\" data='\\{\"type\":\"D(\\d+)\",\"num\":(\\d+)\\}'/>").matcher(content);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int sides = Math.max(1, Integer.parseInt(m.group(1)));
            List<Object> rolls = new ArrayList<Object>();
            int total = 0;
            for (int i = 0; i < Math.min(100, Integer.parseInt(m.group(2))); i++) {
                int roll = 1 + RANDOM.nextInt(sides);
                rolls.add(roll);
                total += roll;
            }
            Obj data = new Obj().with("type", "D" + sides).with("rolls", rolls).with("total", total);
            m.appendReplacement(out, Matcher.quoteReplacement("<dice-result type=\"dice\" data='" + data + "'/>"));
        }
        return m.appendTail(out).toString();
    }

    /** PUT /bbs/admin/post/<id>/<top|prime|recommend>: switches the flag; data = {flag: new value}. */
    private Object moderate(Call c) {
        User me = c.me();
        Post p = postOf((int) c.id(0), false);
        if (!moderator(me, p.categoryId)) {
            throw new Fail(403, "没有管理权限");
        }
        String flag = c.path.substring(c.path.lastIndexOf('/') + 1);
        boolean value;
        switch (flag) {
            case "top": value = p.top = !p.top; break;
            case "prime": value = p.prime = !p.prime; break;
            default: value = p.recommend = !p.recommend; break;
        }
        if (p.uid != me.uid) {
            String name = flag.equals("top") ? "置顶" : flag.equals("prime") ? "精华" : "推荐";
            notify(p.uid, "system", "你的帖子《" + p.title + "》被" + (value ? "设为" : "取消") + name + "。", 0);
        }
        return new Obj().with(flag, value);
    }

    /** {target_id, category_id, reason, duration}: duration = the text as typed; its first number counts as days. */
    private Object ban(Call c) {
        User me = c.me();
        User target = user(c.body.num("target_id"));
        int categoryId = c.body.i("category_id", 0);
        if (!moderator(me, categoryId)) {
            throw new Fail(403, "没有封禁权限");
        }
        if (target.uid == me.uid || "admin".equals(target.role)) {
            throw new Fail(400, "不能封禁该用户");
        }
        Matcher number = Pattern.compile("\\d{1,5}").matcher(c.body.str("duration", ""));
        int days = number.find() ? Integer.parseInt(number.group()) : 0;
        if (days <= 0) {
            throw new Fail(400, "封禁时长应为天数");
        }
        String reason = c.body.str("reason", "").trim();
        if (reason.isEmpty()) {
            throw new Fail(400, "请填写封禁原因");
        }
        target.bannedUntil = LocalDateTime.now(clock).plusDays(days).format(TIME);
        notify(target.uid, "system", "你已被封禁至 " + target.bannedUntil + "，原因：" + reason, 0);
        return new Obj().with("until", target.bannedUntil);
    }

    /** multipart part "file": stored under prefix, served back at BASE + path; data = {url: path}. */
    private Object upload(Call c, User me, String prefix) {
        byte[] bytes = c.parts.get("file");
        if (bytes == null || bytes.length == 0) {
            throw new Fail(400, "没有上传文件");
        }
        String name = c.fileNames.getOrDefault("file", "file");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String path = prefix + (me == null ? "" : me.uid + "-") + (nextId++) + ext.replaceAll("[^.a-z0-9]", "");
        files.put(path, bytes);
        return new Obj().with("url", path);
    }

    // ------------------------------------------------------------------------------------------------
    // account

    private Object registerSession() {
        String session = randomText(24);
        String salt = randomText(16);
        registrations.put(session, new String[] {salt, null});
        return new Obj().with("session", session).with("salt", salt);
    }

    private Object registerSms(Call c) {
        String[] reg = registration(c);
        String phone = c.body.str("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(400, "手机号格式错误");
        }
        if (users.values().stream().anyMatch(u -> u.phone.equals(phone))) {
            throw new Fail(400, "该手机号已注册");
        }
        reg[1] = phone;
        sendCode(phone);
        return null;
    }

    private Object register(Call c) {
        String[] reg = registration(c);
        String phone = c.body.str("phone", "");
        if (reg[1] == null || !reg[1].equals(phone)) {
            throw new Fail(400, "验证码错误");
        }
        String hash = c.body.str("password", "");
        if (!hash.matches("[0-9a-fA-F]{64}")) {
            throw new Fail(400, "密码格式错误");
        }
        useCode(phone, c.body.str("code", ""));
        User u = new User();
        u.uid = users.keySet().stream().mapToLong(Long::longValue).max().orElse(10000) + 1;
        u.phone = phone;
        u.nickname = "用户" + phone.substring(7);
        u.avatar = "/uploads/avatar/default.jpg";
        u.sign = "";
        u.mail = "";
        u.role = "user";
        u.salt = reg[0];
        u.hash = hash.toLowerCase();
        users.put(u.uid, u);
        registrations.remove(c.body.str("session", ""));
        return new Obj().with("uid", u.uid);
    }

    private String[] registration(Call c) {
        String[] reg = registrations.get(c.body.str("session", ""));
        if (reg == null) {
            throw new Fail(400, "注册会话已失效，请重新打开注册页");
        }
        return reg;
    }

    private Object logout(Call c) {
        if (c.session != null) {
            sessions.values().remove(c.session);
        }
        return null;
    }

    /** {mode: old_password | mail | sms_code, credential: hash(salt + old) or the code, password: hash(salt + new)}. */
    private Object changePassword(Call c) {
        User u = c.me();
        String mode = c.body.str("mode", "");
        String credential = c.body.str("credential", "");
        switch (mode) {
            case "old_password":
                if (!u.hash.equalsIgnoreCase(credential)) {
                    throw new Fail(400, "原密码错误");
                }
                break;
            case "mail":
                useCode(u.mail, credential);
                break;
            case "sms_code":
                useCode(u.phone, credential);
                break;
            default:
                throw new Fail(400, "不支持的验证方式");
        }
        setPassword(u, c.body.str("password", ""));
        return null;
    }

    private Object forgetPassword(Call c) {
        User u = byPhone(c.body.str("phone", ""));
        useCode(u.mail, c.body.str("code", ""));
        setPassword(u, c.body.str("password", ""));
        return null;
    }

    /** {mail, phone?}: with phone (password reset) the mail must be the one bound to that account. */
    private Object sendMailCode(Call c) {
        String mail = c.body.str("mail", "").trim();
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "邮箱格式错误");
        }
        if (c.body.containsKey("phone") && !c.body.isNull("phone")) {
            if (!mail.equalsIgnoreCase(byPhone(c.body.str("phone")).mail)) {
                throw new Fail(400, "邮箱与账号绑定的邮箱不一致");
            }
        }
        sendCode(mail);
        return null;
    }

    private Object bindMail(Call c) {
        User u = c.me();
        String mail = c.body.str("mail", "").trim();
        useCode(mail, c.body.str("code", ""));
        u.mail = mail;
        return null;
    }

    private Object nickname(Call c) {
        User u = c.me();
        String name = c.body.str("nickname", "").trim();
        if (name.isEmpty() || name.length() > 16) {
            throw new Fail(400, "昵称长度应在1-16字之间");
        }
        u.nickname = name;
        return null;
    }

    private Object avatar(Call c) {
        User u = c.me();
        u.avatar = ((Obj) upload(c, u, "/uploads/avatar/")).str("url");
        return new Obj().with("avatar", u.avatar);
    }

    // ------------------------------------------------------------------------------------------------
    // profile and social

    private Object stats(Call c) {
        User u = c.userParam();
        return new Obj()
                .with("following", follows.stream().filter(f -> f.startsWith(u.uid + ">")).count())
                .with("follower", follows.stream().filter(f -> f.endsWith(">" + u.uid)).count())
                .with("posts", posts.values().stream().filter(p -> p.uid == u.uid && !p.deleted).count())
                .with("replies", replies.values().stream().filter(x -> x.uid == u.uid && !x.deleted).count());
    }

    private Object profile(Call c) {
        User u = c.userParam();
        User me = c.meOrNull();
        Obj p = new Obj().with("sex", u.sex).with("sign", u.sign).with("level", level(u));
        p.with("verify", u.verifyType > 0 ? new Obj().with("type", u.verifyType).with("description", u.verifyDesc) : null);
        // the owner sees the whole binding; another user sees the parts that its role shows, a hidden one as the marker
        boolean owner = me != null && me.uid == u.uid;
        String hidden = "用户隐藏了该信息";
        p.with("minecraft", u.mcUuid == null ? null : new Obj()
                .with("uuid", owner || u.gameRole.matches("public|java") ? u.mcUuid : hidden)
                .with("gtg", owner || u.gameRole.matches("public|bedrock") ? u.mcGtg : hidden));
        return new Obj().with("profile", p);
    }

    /** {type: sign | sex, value}; sex as 0/1/2 or a label containing 男 / 女 (anything else = not given). */
    private Object editProfile(Call c) {
        User u = c.me();
        String value = c.body.str("value", "");
        switch (c.body.str("type", "")) {
            case "sign":
                if (value.length() > 128) {
                    throw new Fail(400, "签名不能超过128字");
                }
                u.sign = value;
                break;
            case "sex":
                u.sex = value.matches("[012]") ? Integer.parseInt(value) : value.contains("男") ? 1 : value.contains("女") ? 2 : 0;
                break;
            default:
                throw new Fail(400, "不支持的资料类型");
        }
        return null;
    }

    private Object follow(Call c, boolean on) {
        User me = c.me();
        User target = user(c.body.num("target_id"));
        if (target.uid == me.uid) {
            throw new Fail(400, "不能关注自己");
        }
        String key = me.uid + ">" + target.uid;
        if (on ? !follows.add(key) : !follows.remove(key)) {
            throw new Fail(400, on ? "已经关注过了" : "尚未关注该用户");
        }
        return null;
    }

    private Object followList(Call c, boolean followings) {
        User u = c.userParam();
        List<User> list = follows.stream().map(f -> f.split(">"))
                .filter(f -> Long.parseLong(f[followings ? 0 : 1]) == u.uid)
                .map(f -> users.get(Long.parseLong(f[followings ? 1 : 0]))).collect(Collectors.toList());
        return userList(page(list, c.page()));
    }

    private Object userPosts(Call c) {
        User u = c.userParam();
        return topics(p -> p.uid == u.uid, Comparator.comparing((Post p) -> p.createdAt).thenComparing(p -> p.id).reversed(), c.page());
    }

    private Object userReplies(Call c) {
        User u = c.userParam();
        List<Reply> list = replies.values().stream().filter(x -> x.uid == u.uid && !x.deleted && !posts.get(x.postId).deleted)
                .sorted(Comparator.comparing((Reply x) -> x.createdAt).thenComparing(x -> x.id).reversed()).collect(Collectors.toList());
        List<Object> data = new ArrayList<Object>();
        for (Reply x : page(list, c.page())) {
            data.add(new Obj().with("id", x.id).with("post_id", x.postId).with("content", x.content)
                    .with("created_at", x.createdAt).with("post_title", posts.get(x.postId).title).with("floor", x.floor));
        }
        return data;
    }

    private Object chatList(Call c) {
        User me = c.me();
        Map<Long, Chat> last = new LinkedHashMap<>();
        chats.stream().filter(m -> m.from == me.uid || m.to == me.uid).sorted(Comparator.comparingLong(m -> m.id))
                .forEach(m -> last.put(m.from == me.uid ? m.to : m.from, m));
        List<Map.Entry<Long, Chat>> list = new ArrayList<>(last.entrySet());
        list.sort(Comparator.comparingLong((Map.Entry<Long, Chat> e) -> e.getValue().id).reversed());
        List<Object> data = new ArrayList<Object>();
        for (Map.Entry<Long, Chat> e : page(list, c.page())) {
            User partner = user(e.getKey());
            long unread = chats.stream().filter(m -> m.from == partner.uid && m.to == me.uid && !m.read).count();
            data.add(new Obj().with("partnerId", partner.uid).with("partnerNickname", partner.nickname)
                    .with("partnerAvatar", partner.avatar).with("lastTime", e.getValue().createdAt)
                    .with("lastMessage", e.getValue().message).with("unreadCount", unread));
        }
        return new Obj().with("list", data);
    }

    /** limit (default 20), before=<id> (older ones) or after=<id> (newer ones, no limit); newest first. The peer's messages are marked read. */
    private Object messages(Call c) {
        User me = c.me();
        User peer = user(c.id(0));
        long before = c.query("before") == null ? Long.MAX_VALUE : Long.parseLong(c.query("before"));
        long after = c.query("after") == null ? Long.MIN_VALUE : Long.parseLong(c.query("after"));
        int limit = c.query("after") != null ? Integer.MAX_VALUE : c.query("limit") == null ? 20 : Integer.parseInt(c.query("limit"));
        List<Chat> list = chats.stream()
                .filter(m -> (m.from == me.uid && m.to == peer.uid) || (m.from == peer.uid && m.to == me.uid))
                .filter(m -> m.id < before && m.id > after).sorted(Comparator.comparingLong((Chat m) -> m.id).reversed())
                .limit(limit).collect(Collectors.toList());
        List<Object> data = new ArrayList<Object>();
        for (Chat m : list) {
            if (m.to == me.uid) {
                m.read = true;
            }
            data.add(new Obj().with("id", m.id).with("senderId", m.from).with("receiverId", m.to)
                    .with("message", m.message).with("createdAt", m.createdAt));
        }
        return new Obj().with("messages", data);
    }

    private Object sendMessage(Call c) {
        User me = c.me();
        User peer = user(c.id(0));
        String text = c.body.str("message", "");
        if (peer.uid == me.uid) {
            throw new Fail(400, "不能给自己发私信");
        }
        if (text.trim().isEmpty() || text.length() > 500) {
            throw new Fail(400, "消息长度应在1-500字之间");
        }
        Chat m = new Chat();
        m.id = nextId++;
        m.from = me.uid;
        m.to = peer.uid;
        m.message = text;
        m.createdAt = now();
        chats.add(m);
        return new Obj().with("id", m.id);
    }

    /** type = post (forum replies to me) or system; newest first. */
    private Object noticeList(Call c) {
        User me = c.me();
        String type = c.query("type");
        if (!"post".equals(type) && !"system".equals(type)) {
            throw new Fail(400, "不支持的通知类型");
        }
        List<Notice> list = notices.stream().filter(n -> n.uid == me.uid && n.type.equals(type))
                .sorted(Comparator.comparing((Notice n) -> n.createdAt).thenComparing(n -> n.id).reversed()).collect(Collectors.toList());
        List<Object> data = new ArrayList<Object>();
        for (Notice n : page(list, c.page())) {
            Obj o = new Obj().with("id", n.id).with("message", noticeText(n)).with("createdAt", n.createdAt)
                    .with("status", n.read ? "read" : "unread");
            Reply x = replies.get(n.replyId);
            if ("post".equals(type) && x != null) {
                User actor = user(x.uid);
                Post p = posts.get(x.postId);
                o.with("targetId", actor.uid).with("targetNickname", actor.nickname).with("targetAvatar", actor.avatar)
                        .with("replyContent", x.deleted ? null : x.content).with("replyPostId", p.id)
                        .with("postTitle", p.deleted ? null : p.title).with("floor", x.floor)
                        .with("quotedReplyId", x.replyId == null ? null : x.replyId);
            }
            data.add(o);
        }
        return new Obj().with("list", data);
    }

    private Object noticeRead(Call c) {
        User me = c.me();
        String type = c.body.str("type", "");
        notices.stream().filter(n -> n.uid == me.uid && n.type.equals(type)).forEach(n -> n.read = true);
        return null;
    }

    private Object exp(Call c) {
        User u = c.me();
        int level = level(u);
        int upper = level < LEVELS.length ? LEVELS[level] : LEVELS[LEVELS.length - 1];
        return new Obj().with("exp", u.exp)
                .with("level", new Obj().with("level", level).with("lower", LEVELS[level - 1]).with("upper", upper));
    }

    private Object total(Call c) {
        User u = c.me();
        if (!"gold_ingot".equals(c.query("type"))) {
            throw new Fail(400, "不支持的积分类型");
        }
        return new Obj().with("num", u.gold);
    }

    /** Activities of the seed; progress computed from today's sign-in, posts and replies, the bound mail and claims. */
    private Object activityList(Call c) {
        User u = c.me();
        List<Object> list = new ArrayList<Object>();
        for (Obj a : activities) {
            List<Object> tasks = new ArrayList<Object>();
            List<Object> progress = new ArrayList<Object>();
            for (Obj t : a.objs("tasks")) {
                tasks.add(new Obj().with("description", t.str("description")));
                int num = Math.min(t.i("target"), progress(u, t.str("action"), a));
                progress.add(new Obj().with("progress", new Obj().with("target", t.i("target")).with("num", num))
                        .with("status", num >= t.i("target")));
            }
            List<Object> rewards = new ArrayList<Object>();
            a.objs("rewards").forEach(r -> rewards.add(new Obj().with("description", r.str("description"))));
            list.add(new Obj().with("id", a.i("id")).with("tasks", tasks).with("rewards", rewards)
                    .with("progress", progress).with("finished", claimed(u, a)).with("repeat", a.str("repeat")));
        }
        return new Obj().with("list", list);
    }

    /** {id}: all tasks done and not yet claimed (today, for daily ones) -> rewards given; data = {rewards: [{description}]}. */
    private Object claim(Call c) {
        User u = c.me();
        int id = c.body.i("id");
        Obj a = activities.stream().filter(x -> x.i("id") == id).findFirst().orElseThrow(() -> new Fail(404, "活动不存在"));
        if (claimed(u, a)) {
            throw new Fail(400, "奖励已领取");
        }
        for (Obj t : a.objs("tasks")) {
            if (progress(u, t.str("action"), a) < t.i("target")) {
                throw new Fail(400, "任务尚未完成");
            }
        }
        List<Object> rewards = new ArrayList<Object>();
        for (Obj r : a.objs("rewards")) {
            u.exp += r.i("exp", 0);
            u.gold += r.i("gold", 0);
            rewards.add(new Obj().with("description", r.str("description")));
        }
        claims.put(u.uid + ":" + id, LocalDate.now(clock).toString());
        return new Obj().with("rewards", rewards);
    }

    private int progress(User u, String action, Obj activity) {
        String today = LocalDate.now(clock).toString();
        switch (action) {
            case "login": return today.equals(u.lastDaily) ? 1 : 0;
            case "post": return (int) posts.values().stream().filter(p -> p.uid == u.uid && p.createdAt.startsWith(today)).count();
            case "reply": return (int) replies.values().stream().filter(x -> x.uid == u.uid && x.createdAt.startsWith(today)).count();
            case "mail": return u.mail == null || u.mail.isEmpty() ? 0 : 1;
            default: return 0;
        }
    }

    private boolean claimed(User u, Obj activity) {
        String day = claims.get(u.uid + ":" + activity.i("id"));
        return day != null && (!"daily".equals(activity.str("repeat")) || day.equals(LocalDate.now(clock).toString()));
    }

    private Object bindGame(Call c) {
        User u = c.me();
        if (c.body.str("uuid", "").isEmpty() && c.body.str("xuid", "").isEmpty()) {
            throw new Fail(400, "没有可绑定的游戏账号");
        }
        u.mcUuid = c.body.str("uuid", c.body.str("xuid", ""));
        u.mcGtg = c.body.str("gtg", "");
        return null;
    }

    private Object gameConfig(Call c) {
        User u = c.me();
        String role = c.body.str("role", "");
        if (!role.matches("public|java|bedrock|private")) {
            throw new Fail(400, "不支持的可见范围");
        }
        u.gameRole = role;
        return null;
    }

    // ------------------------------------------------------------------------------------------------
    // outside sign-in: the chat-app account (union id) and the web sign-in account (user id) linked to a user

    /** Signs in the user linked to the chat-app account; an account not linked yet gets the message the app waits for. */
    private Object qqConnect(Call c) throws Exception {
        String union = c.body.str("union_id", "");
        User u = union.isEmpty() ? null : users.values().stream().filter(x -> union.equals(x.qqUnion)).findFirst().orElse(null);
        if (u == null) {
            throw new Fail(400, "\u8be5QQ\u5c1a\u672a\u4e0e\u661f\u6cb3\u8d26\u6237\u7ed1\u5b9a\uff0c\u8bf7\u5148\u767b\u5f55\u6216\u6ce8\u518c\u540e\u8fdb\u884c\u7ed1\u5b9a");
        }
        return new Obj().with("uid", u.uid).with("token", issueToken(u)).with("nickname", u.nickname)
                .with("avatar", u.avatar).with("salt", u.salt);
    }

    private Object bindQq(Call c) {
        User me = c.me();
        String union = c.body.str("union_id", "");
        if (union.isEmpty()) {
            throw new Fail(400, "\u7f3a\u5c11QQ\u8d26\u6237\u4fe1\u606f");
        }
        if (users.values().stream().anyMatch(x -> x != me && union.equals(x.qqUnion))) {
            throw new Fail(400, "\u8be5QQ\u5df2\u7ed1\u5b9a\u5176\u4ed6\u8d26\u6237");
        }
        me.qqUnion = union;
        return null;
    }

    private User msLinked(String msUser) {
        return users.values().stream().filter(x -> msUser.equals(x.msUser)).findFirst().orElse(null);
    }

    private String msUser(Call c) {
        String id = c.body.str("ms_user_id", "");
        if (id.isEmpty()) {
            throw new Fail(400, "\u672a\u8fdb\u884c\u5fae\u8f6f\u767b\u5f55\u6388\u6743\uff01");
        }
        return id;
    }

    /**
     * action 0: sign in with the web sign-in account: {token, uid} of the linked user, or data null when none
     * is linked (the app then offers to link or register). action 1: may it be linked to the signed-in user
     * (not linked to another one)?
     */
    private Object msConnect(Call c) throws Exception {
        String id = msUser(c);
        User linked = msLinked(id);
        if (c.body.i("action", 0) == 0) {
            return linked == null ? null : new Obj().with("token", issueToken(linked)).with("uid", linked.uid);
        }
        User me = c.meOrNull();
        if (linked != null && linked != me) {
            throw new Fail(400, "\u8be5\u5fae\u8f6f\u8d26\u6237\u5df2\u7ed1\u5b9a\u5176\u4ed6\u8d26\u6237");
        }
        return null;
    }

    /** A new user for the web sign-in account (no phone, no password: it signs in through that account only). */
    private Object msRegister(Call c) throws Exception {
        String id = msUser(c);
        if (msLinked(id) != null) {
            throw new Fail(400, "\u8be5\u5fae\u8f6f\u8d26\u6237\u5df2\u7ed1\u5b9a\u5176\u4ed6\u8d26\u6237");
        }
        User u = new User();
        u.uid = users.keySet().stream().mapToLong(Long::longValue).max().orElse(10000) + 1;
        u.phone = "";
        u.nickname = c.body.str("nickname", "\u7528\u6237" + u.uid);
        u.avatar = "/uploads/avatar/default.jpg";
        u.sign = "";
        u.mail = "";
        u.role = "user";
        u.salt = randomText(16);
        u.hash = "";
        u.msUser = id;
        users.put(u.uid, u);
        return new Obj().with("token", issueToken(u)).with("uid", u.uid);
    }

    private Object bindMs(Call c) {
        User me = c.me();
        String id = msUser(c);
        User linked = msLinked(id);
        if (linked != null && linked != me) {
            throw new Fail(400, "\u8be5\u5fae\u8f6f\u8d26\u6237\u5df2\u7ed1\u5b9a\u5176\u4ed6\u8d26\u6237");
        }
        me.msUser = id;
        return null;
    }

    private Object connectStatus(Call c) {
        User me = c.me();
        return new Obj().with("ms", me.msUser == null ? "" : me.msUser).with("qq", me.qqUnion == null ? "" : me.qqUnion);
    }

    // ------------------------------------------------------------------------------------------------
    // JSON of the stored data

    private List<Object> topics(Predicate<Post> filter, Comparator<Post> order, int page) {
        List<Post> list = posts.values().stream().filter(p -> !p.deleted).filter(filter).sorted(order).collect(Collectors.toList());
        List<Object> data = new ArrayList<Object>();
        page(list, page).forEach(p -> data.add(topic(p)));
        return data;
    }

    private Obj topic(Post p) {
        User u = user(p.uid);
        return new Obj().with("id", p.id).with("title", p.title).with("content", p.content).with("userId", u.uid)
                .with("nickname", u.nickname).with("avatar", u.avatar).with("level", level(u)).with("verifyType", u.verifyType)
                .with("replyCount", replyCount(p)).with("likes", p.likes.size()).with("views", p.views)
                .with("lastReplyAt", p.lastReplyAt).with("createdAt", p.createdAt).with("isTop", p.top).with("isHot", hotScore(p) >= 5)
                .with("isRecommend", p.recommend).with("isPrime", p.prime).with("categoryId", p.categoryId)
                .with("category", categories.get(p.categoryId).name).with("images", new ArrayList<Object>(p.images)).with("isDeleted", p.deleted);
    }

    private Obj replyJson(Reply x) {
        User u = user(x.uid);
        Object quoted = null;
        Reply q = x.replyId == null ? null : replies.get(x.replyId);
        if (q != null) {
            quoted = new Obj().with("nickname", user(q.uid).nickname).with("floor", q.floor)
                    .with("content", q.deleted ? "该回复已删除" : q.content).with("createdAt", q.createdAt);
        }
        return new Obj().with("id", x.id).with("userId", u.uid).with("nickname", u.nickname).with("avatar", u.avatar)
                .with("level", level(u)).with("verifyType", u.verifyType).with("content", x.content).with("createdAt", x.createdAt)
                .with("floor", x.floor).with("replyId", x.replyId == null ? null : x.replyId).with("quotedReply", quoted)
                .with("images", new ArrayList<Object>(x.images));
    }

    private Obj userList(List<User> list) {
        List<Object> data = new ArrayList<Object>();
        for (User u : list) {
            data.add(new Obj().with("uid", u.uid).with("nickname", u.nickname).with("avatar", u.avatar).with("sex", u.sex)
                    .with("sign", u.sign).with("level", level(u)).with("verify_type", u.verifyType)
                    .with("verify_description", u.verifyDesc == null ? "" : u.verifyDesc));
        }
        return new Obj().with("list", data);
    }

    private String noticeText(Notice n) {
        Reply x = replies.get(n.replyId);
        return "post".equals(n.type) && x != null ? user(x.uid).nickname + " " + n.message : n.message;
    }

    // ------------------------------------------------------------------------------------------------
    // lookups and rules

    private User user(long uid) {
        User u = users.get(uid);
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> !u.phone.isEmpty() && u.phone.equals(phone)).findFirst().orElseThrow(() -> new Fail(404, "该手机号未注册"));
    }

    private Category category(int id) {
        Category k = categories.get(id);
        if (k == null) {
            throw new Fail(404, "版块不存在");
        }
        return k;
    }

    /** A post; a deleted one only where asked for (GET /bbs/post answers it with isDeleted true). */
    private Post postOf(int id, boolean deletedToo) {
        Post p = posts.get(id);
        if (p == null || (p.deleted && !deletedToo)) {
            throw new Fail(404, "帖子不存在或已被删除");
        }
        return p;
    }

    private boolean moderator(User u, int categoryId) {
        return u != null && ("admin".equals(u.role) || (categories.containsKey(categoryId) && categories.get(categoryId).admins.containsKey(u.uid)));
    }

    private User notBanned(User u) {
        if (u.bannedUntil != null && u.bannedUntil.compareTo(now()) > 0) {
            throw new Fail(403, "你已被封禁至 " + u.bannedUntil);
        }
        return u;
    }

    private int postCount(int categoryId) {
        return (int) posts.values().stream().filter(p -> p.categoryId == categoryId && !p.deleted).count();
    }

    private int replyCount(Post p) {
        return (int) replies.values().stream().filter(x -> x.postId == p.id && !x.deleted).count();
    }

    private int hotScore(Post p) {
        return p.likes.size() + replyCount(p);
    }

    static int level(User u) {
        int level = 1;
        while (level < LEVELS.length && u.exp >= LEVELS[level]) {
            level++;
        }
        return level;
    }

    private String keyword(Call c) {
        String word = c.query("keyword");
        if (word == null || word.trim().isEmpty()) {
            throw new Fail(400, "请输入关键词");
        }
        return word.trim().toLowerCase();
    }

    private List<String> images(Obj body) {
        Object value = body.get("images");
        List<String> images = strings(value instanceof List ? Json.cast(value)
                : value instanceof String && ((String) value).startsWith("[") ? Json.cast(Json.parse((String) value)) : null);
        if (images.size() > 6) {
            throw new Fail(400, "最多上传6张图片");
        }
        return images;
    }

    private void notify(long uid, String type, String message, int replyId) {
        Notice n = new Notice();
        n.id = nextId++;
        n.uid = uid;
        n.type = type;
        n.message = message;
        n.replyId = replyId;
        n.createdAt = now();
        notices.add(n);
    }

    private void sendCode(String address) {
        // The code is never delivered by SMS or mail. It is only stored in outbox, where a test
        // reads it, and printed to standard output.
        outbox.put(address, String.format("%06d", RANDOM.nextInt(1_000_000)));
        System.out.println("[ForumApi] code for " + address + ": " + outbox.get(address));
        codeSent.put(address, clock.instant());
    }

    private void useCode(String address, String code) {
        if (address == null || address.isEmpty() || code == null || !code.equals(outbox.get(address))) {
            throw new Fail(400, "验证码错误");
        }
        outbox.remove(address);
        if (!clock.instant().isBefore(codeSent.remove(address).plusSeconds(60L * CODE_MINUTES))) {
            throw new Fail(400, "验证码已过期");
        }
    }

    private void setPassword(User u, String hash) {
        if (hash == null || !hash.matches("[0-9a-fA-F]{64}")) {
            throw new Fail(400, "密码格式错误");
        }
        u.hash = hash.toLowerCase();
        sessions.values().removeIf(s -> s.uid == u.uid);
    }

    private String now() {
        return LocalDateTime.now(clock).format(TIME);
    }

    private String seedFile(String path) {
        // Every seeded path gets the same fixed PNG bytes, whatever its extension. A seeded .jpg
        // path is therefore served with the image/jpeg type but PNG content.
        files.putIfAbsent(path, PNG);
        return path;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE);
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static List<String> strings(List<Object> array) {
        List<String> list = new ArrayList<>();
        for (Object o : array == null ? List.of() : array) {
            list.add(String.valueOf(o));
        }
        return list;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".gif") ? "image/gif" : p.endsWith(".webp") ? "image/webp" : "application/octet-stream";
    }

    private static Obj envelope(int code, String msg, Object data, boolean withData) {
        Obj o = new Obj().with("code", code).with("msg", msg);
        if (withData) {
            o.with("data", data == null ? null : data);
        }
        return o;
    }

    private static MockResponse json(Obj body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    // ------------------------------------------------------------------------------------------------
    // tokens and crypto (PROTOCOL.md)

    private String issueToken(User u) throws Exception {
        String key = randomText(16);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String claims = new Obj().with("uid", u.uid).with("aesKey", key).with("iat", clock.instant().getEpochSecond()).toString();
        String unsigned = header + "." + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
        String token = unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        sessions.put(token, new Session(u.uid, key));
        return token;
    }

    private static String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Base64 (standard alphabet, padded, one line) of iv (16 random bytes) || AES/CBC/PKCS5Padding(text). */
    public static String encrypt(String text, String aesKey) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(sealed, 0, all, 16, sealed.length);
        return Base64.getEncoder().encodeToString(all);
    }

    /** The inverse of {@link #encrypt}. */
    public static String decrypt(String data, String aesKey) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    /** Lowercase hex SHA-256 of the UTF-8 text: the password hash the client sends, hash(salt + password). */
    public static String hash(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
