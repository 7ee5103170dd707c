package stubs.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stubs.server.Json.Obj;

/**
 * Stand-in for the outside post archive the app reads (not the real service): host posts.service-host.example,
 * {@code /api.php} (paged list: filters title, author, forum (parts of the text), id (exact), sort id_asc or
 * id_desc (default); answers {total, total_pages, posts[{id, title, author, time, forum}]}, a page after the last
 * one has no posts) and {@code /json.php?id=N} (one post: {post{lz, lz_pic, type, time, title, good, reply_num,
 * content, img_list[]}, replies[{sender_name, time, word, floor, sender_pic}]}, HTTP 404 for an id it does not
 * hold), plus the pictures the posts name (paths under the archive's host). No envelope, no sign-in. The posts
 * are read from archive.json; every answer is computed from them and the request.
 */
public final class PostArchive implements StandInServer.Service {
    public static final String HOST = "posts.service-host.example";
    /** Posts per page of the list. */
    public static final int PAGE = 4;

    private static PostArchive installed;

    final List<Obj> posts = new ArrayList<>();
    final Set<String> pictures = new LinkedHashSet<>();

    public PostArchive() {
        try (InputStream in = PostArchive.class.getResourceAsStream("archive.json")) {
            posts.addAll(Json.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).objs("posts"));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/archive.json", e);
        }
        for (Obj p : posts) {
            pictures.add(p.str("lz_pic"));
            pictures.addAll(Json.cast(p.list("img_list")));
            p.objs("replies").forEach(r -> pictures.add(r.str("sender_pic")));
        }
    }

    /** Starts the stand-in server once and registers one PostArchive with it (its store is read only). */
    public static synchronized PostArchive install() throws Exception {
        if (installed == null) {
            installed = new PostArchive();
            StandInServer.start().add(installed);
        }
        return installed;
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        if (!HOST.equals(url.host()) || !"GET".equals(request.getMethod())) {
            return null;
        }
        String path = url.encodedPath();
        if (path.equals("/api.php")) {
            return json(list(url));
        }
        if (path.equals("/json.php")) {
            Obj post = find(url.queryParameter("id"));
            return post == null ? json(Json.obj("error", "帖子不存在")).setResponseCode(404) : json(single(post));
        }
        if (pictures.contains(path)) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(ForumApi.PNG));
        }
        return null;
    }

    private Obj list(HttpUrl url) {
        String title = text(url, "title"), author = text(url, "author"), forum = text(url, "forum"), id = text(url, "id");
        List<Obj> found = new ArrayList<>();
        for (Obj p : posts) {
            if (p.str("title").contains(title) && p.str("author").contains(author) && p.str("forum").contains(forum)
                    && (id.isEmpty() || id.equals(String.valueOf(p.i("id"))))) {
                found.add(p);
            }
        }
        Comparator<Obj> byId = Comparator.comparingInt(p -> p.i("id"));
        found.sort("id_asc".equals(url.queryParameter("sort")) ? byId : byId.reversed());
        int page = Math.max(1, Integer.parseInt(text(url, "page").isEmpty() ? "1" : text(url, "page")));
        List<Object> rows = new ArrayList<>();
        for (Obj p : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))) {
            rows.add(Json.obj("id", p.i("id"), "title", p.str("title"), "author", p.str("author"), "time", p.str("time"),
                    "forum", p.str("forum")));
        }
        return Json.obj("total", found.size(), "total_pages", (found.size() + PAGE - 1) / PAGE, "posts", rows);
    }

    private Obj single(Obj p) {
        List<Object> replies = new ArrayList<>();
        for (Obj r : p.objs("replies")) {
            replies.add(Json.obj("sender_name", r.str("sender_name"), "time", r.str("time"), "word", r.str("word"),
                    "floor", replies.size() + 1, "sender_pic", r.str("sender_pic")));
        }
        Obj post = Json.obj("lz", p.str("author"), "lz_pic", p.str("lz_pic"), "type", p.str("type"), "time", p.str("time"),
                "title", p.str("title"), "good", p.i("good"), "reply_num", replies.size(), "content", p.str("content"),
                "img_list", p.list("img_list"));
        return Json.obj("post", post, "replies", replies);
    }

    private Obj find(String id) {
        for (Obj p : posts) {
            if (String.valueOf(p.i("id")).equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static String text(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        return value == null ? "" : value.trim();
    }

    private static MockResponse json(Obj body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
