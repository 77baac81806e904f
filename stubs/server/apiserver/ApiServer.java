// Stands in for the app's HTTP JSON API server, which can't be had here. It keeps its state in
// memory (seeded from stubs/server/seed.json) and answers {"Status": n, "Result": ...}: 1 success,
// 40001 no valid token (header Authorization), 2 a refused request with a message, 404 no such path.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    /** The nickname shown for anonymous posts and comments; the app compares against it. */
    public static final String ANONYMOUS = "匿名用户";
    private static final int PAGE = 10, HOME = 15, HOT = 5;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static class User {
        public String ID, Phone, NickName;
        public boolean IsAnonymous, IsClearance;
    }

    /** What posts and comments share: author, text, city, time and the two vote counts. */
    public static class Item {
        public String ID, UserID, Content, CityName;
        public long CreateTime;
        public int SameView, OppositionCount;
        /** The author's anonymous flag when it was written. */
        public boolean IsAnonymous;
    }

    public static class Post extends Item {
        public String Title;
        public List<String> Images = new ArrayList<>();
        public int Browsing;
    }

    /** A floor on post NewsID when ParentID is null, else a reply inside floor ParentID. */
    public static class Comment extends Item {
        public String NewsID, ParentID;
    }

    /** T 0 post, 1 comment; C 1 credible, 0 not. */
    public static class Vote {
        public String UserID, ID;
        public int T, C;
    }

    public static class Follow {
        public String UserID, ToUserID;
    }

    public static class Report {
        public String UserID, NewsID, Content;
        public long CreateTime;
    }

    public static class Ad {
        public String Image, Url;
        public boolean IsJump;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Vote> votes = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Ad> ads = new ArrayList<>();
    /** token -> user ID */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> homeOffset = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
    private HttpServer http;

    private static class Seed {
        List<User> users;
        List<Post> posts;
        List<Comment> comments;
        List<Follow> follows;
        List<Ad> ads;
    }

    private static class Reply {
        final int status;
        final Object result;
        /** IsNext beside Result, for the follow lists, whose Result is the page itself; else null. */
        Boolean next;

        Reply(int status, Object result) {
            this.status = status;
            this.result = result;
        }
    }

    /** Binds 127.0.0.1 on a free port, loads stubs/server/seed.json and starts serving. */
    public static ApiServer start() {
        ApiServer s = new ApiServer();
        try {
            Seed seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8), Seed.class);
            s.users.addAll(seed.users);
            s.posts.addAll(seed.posts);
            s.comments.addAll(seed.comments);
            s.follows.addAll(seed.follows);
            s.ads.addAll(seed.ads);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code made for the phone and not yet used. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Sends a code and registers with it, as the login screen does; answers the token. */
    public synchronized String login(String phone) {
        return register(phone, sendCode(phone));
    }

    public static void main(String[] args) {
        ApiServer s = start();
        System.out.println("API stand-in at " + s.baseUrl() + " (run the app with -Dapi.base=" + s.baseUrl() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        Reply r;
        synchronized (this) {
            r = route(ex.getRequestURI().getPath(), p, ex.getRequestHeaders().getFirst("Authorization"));
        }
        Map<String, Object> reply = map("Status", r.status, "Result", r.result);
        if (r.next != null) reply.put("IsNext", r.next);
        byte[] out = GSON.toJson(reply).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(r.status == 404 ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(String path, Map<String, String> p, String token) {
        switch (path) {
            case "/api/VerifyCode/Send":
                if (blank(p.get("phone"))) return err("手机号码不能为空");
                sendCode(p.get("phone"));
                return ok("验证码已发送");
            case "/api/User/Register": {
                String t = register(p.get("phone"), p.get("code"));
                return t == null ? err("验证码错误") : ok(t);
            }
            case "/api/Sys/GetStartMsg":
                return ok(map("Index", ads));
        }
        User me = token == null ? null : user(tokens.get(token));
        if (me == null) return new Reply(40001, "请先登录");
        int page = Math.max(1, num(p.containsKey("PageIndex") ? p.get("PageIndex") : p.get("pageIndex"), 1));
        switch (path) {
            case "/api/Home/Info": {
                List<Post> list = cityPosts(p.get("CityName"));
                // T=1 asks for another selection: the next HOME posts, or the same few rotated by one.
                int step = list.size() > HOME ? HOME : 1;
                int off = num(p.get("T"), 0) == 1 && !list.isEmpty() ? (homeOffset.getOrDefault(me.ID, 0) + step) % list.size() : 0;
                homeOffset.put(me.ID, off);
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < Math.min(HOME, list.size()); i++) {
                    Post x = list.get((off + i) % list.size());
                    out.add(map("ID", x.ID, "Title", x.Title));
                }
                return ok(out);
            }
            case "/api/Home/SearchByKey": {
                String key = p.getOrDefault("Keyword", "").trim();
                if (key.isEmpty()) return err("请输入关键字");
                List<Post> found = cityPosts(p.get("CityName")).stream()
                        .filter(x -> x.Title.contains(key) || x.Content.contains(key)).collect(Collectors.toList());
                return ok(paged(found, page, x -> postJson(x, me)));
            }
            case "/api/Posting/AlbumMode": {
                Post first = post(p.get("newid"));
                if (first == null) return err("该动态不存在");
                if (page == 1) first.Browsing++;
                List<Post> deck = new ArrayList<>();
                deck.add(first);
                for (Post x : cityPosts(first.CityName)) if (x != first) deck.add(x);
                return ok(page(deck, page).stream().map(x -> postJson(x, me)).collect(Collectors.toList()));
            }
            case "/api/Posting/GetNewsHotEva": {
                Post x = post(p.get("newid"));
                if (x == null) return err("该动态不存在");
                return ok(hot(x).stream().map(c -> commentJson(c, me)).collect(Collectors.toList()));
            }
            case "/api/Posting/GetCommentsDetail": {
                Post x = post(p.get("newid"));
                if (x == null) return err("该动态不存在");
                List<Comment> floors = page(filter(comments, c -> x.ID.equals(c.NewsID) && c.ParentID == null), page);
                List<Comment> hot = page == 1 ? hot(x) : Collections.emptyList();
                Map<String, Object> detail = new LinkedHashMap<>();
                for (List<Comment> fl : List.of(floors, hot))
                    for (Comment f : fl) {
                        for (Comment c : replies(f)) detail.put(c.ID, commentJson(c, me));
                        detail.put(f.ID, commentJson(f, me));
                    }
                return ok(map("CommentList", floors.stream().map(this::floorIds).collect(Collectors.toList()),
                        "CommentDetail", new ArrayList<>(detail.values()),
                        "HostEva", hot.stream().map(this::floorIds).collect(Collectors.toList())));
            }
            case "/api/Posting/CredibleAndNot": {
                int t = num(p.get("t"), 0), c = num(p.get("c"), 1) == 1 ? 1 : 0;
                Item item = t == 0 ? post(p.get("newid")) : comment(p.get("newid"));
                if (item == null) return err("该内容不存在");
                Vote v = find(votes, x -> x.UserID.equals(me.ID) && x.T == t && x.ID.equals(item.ID));
                if (v == null) {
                    v = new Vote();
                    v.UserID = me.ID;
                    v.T = t;
                    v.ID = item.ID;
                    v.C = -1;
                    votes.add(v);
                }
                if (v.C != c) {
                    if (v.C == 1) item.SameView--;
                    if (v.C == 0) item.OppositionCount--;
                    if (c == 1) item.SameView++;
                    else item.OppositionCount++;
                    v.C = c;
                }
                return ok(c == 1 ? item.SameView : item.OppositionCount);
            }
            case "/api/Posting/CommentAndReply": {
                String text = p.getOrDefault("Content", "").trim();
                if (text.isEmpty()) return err("评论内容不能为空");
                Comment c = new Comment();
                if (num(p.get("T"), 0) == 0) {
                    Post x = post(p.get("NewsID"));
                    if (x == null) return err("该动态不存在");
                    c.NewsID = x.ID;
                } else {
                    Comment to = comment(p.get("NewsID"));
                    if (to == null) return err("该评论不存在");
                    Comment floor = to.ParentID == null ? to : comment(to.ParentID);
                    c.NewsID = floor.NewsID;
                    c.ParentID = floor.ID;
                }
                comments.add(fill(c, me, text, p.get("CityName")));
                return ok(c.ID);
            }
            case "/api/Posting/Add": {
                String title = p.getOrDefault("Title", "").trim(), text = p.getOrDefault("Content", "").trim();
                if (title.isEmpty() || text.isEmpty()) return err("标题和内容不能为空");
                Post x = new Post();
                x.Title = title;
                posts.add(fill(x, me, text, p.get("CityName")));
                return ok(x.ID);
            }
            case "/api/Posting/DelNews": {
                Post x = post(p.get("newsid"));
                if (x == null) return err("该动态不存在");
                if (!x.UserID.equals(me.ID)) return err("只能删除自己的动态");
                posts.remove(x);
                comments.removeIf(c -> x.ID.equals(c.NewsID));
                return ok("删除成功");
            }
            case "/api/Posting/Report": {
                Post x = post(p.get("NewsID"));
                if (x == null) return err("该动态不存在");
                if (blank(p.get("Content"))) return err("举报理由不能为空");
                Report r = new Report();
                r.UserID = me.ID;
                r.NewsID = x.ID;
                r.Content = p.get("Content").trim();
                r.CreateTime = System.currentTimeMillis();
                reports.add(r);
                return ok("举报成功");
            }
            case "/api/User/Info":
                return ok(map("ID", me.ID, "Phone", me.Phone, "NickName", me.NickName,
                        "IsAnonymous", me.IsAnonymous, "IsClearance", me.IsClearance));
            case "/api/User/UpdateForName":
                if (blank(p.get("name"))) return err("昵称不能为空");
                me.NickName = p.get("name").trim();
                return ok(me.NickName);
            case "/api/User/AnonymousSwitch":
                me.IsAnonymous = !me.IsAnonymous;
                return ok(me.IsAnonymous);
            case "/api/User/ClearanceSwitch":
                me.IsClearance = !me.IsClearance;
                return ok(me.IsClearance);
            case "/api/User/GetUserDetailByCom":
            case "/api/User/GetMyDetailByCom": {
                User u = path.contains("/GetMy") ? me : user(p.get("touserid"));
                if (u == null) return err("用户不存在");
                Map<String, Object> r = paged(newest(filter(comments, c -> mine(c, u, me))), page, c -> map(
                        "CommentID", c.ID, "NewsID", c.NewsID, "NickName", name(c), "CityName", c.CityName,
                        "CreateTime", c.CreateTime, "CommentContent", c.Content, "NewsContent", post(c.NewsID).Content,
                        "SameView", c.SameView, "OppositionCount", c.OppositionCount, "UserViewpoint", view(me, 1, c.ID),
                        "Comments", replies(c).stream().map(x -> commentJson(x, me)).collect(Collectors.toList())));
                r.put("ToUserName", u.NickName);
                r.put("Isfllow", follows(me, u));
                return ok(r);
            }
            case "/api/User/GetUserDetailByNew":
            case "/api/User/GetMyDetailByNew": {
                User u = path.contains("/GetMy") ? me : user(p.get("touserid"));
                if (u == null) return err("用户不存在");
                return ok(paged(newest(filter(posts, x -> mine(x, u, me))), page, x -> postJson(x, me)));
            }
            case "/api/User/UserFollow": {
                User u = user(p.get("touserid"));
                if (u == null) return err("用户不存在");
                if (u == me) return err("不能关注自己");
                follows.removeIf(f -> f.UserID.equals(me.ID) && f.ToUserID.equals(u.ID));
                if (num(p.get("t"), 1) == 0) return ok("取消关注成功");
                Follow f = new Follow();
                f.UserID = me.ID;
                f.ToUserID = u.ID;
                follows.add(f);
                return ok("关注成功");
            }
            case "/api/User/GetUserFollow":
            case "/api/User/GetMyFollow": {
                User u = path.contains("/GetMy") ? me : user(p.get("touserid"));
                if (u == null) return err("用户不存在");
                boolean fans = num(p.get("t"), 0) == 1;
                List<User> rows = new ArrayList<>();
                for (Follow f : follows)
                    if ((fans ? f.ToUserID : f.UserID).equals(u.ID)) rows.add(user(fans ? f.UserID : f.ToUserID));
                Reply r = ok(page(rows, page).stream().map(x -> map("UserID", x.ID, "NickName", x.NickName,
                        "NewsCount", filter(posts, n -> n.UserID.equals(x.ID)).size(), "IsFollw", follows(me, x)))
                        .collect(Collectors.toList()));
                r.next = page * PAGE < rows.size();
                return r;
            }
        }
        return new Reply(404, "无此接口");
    }

    // ---- logic ----

    private String sendCode(String phone) {
        int len = 4 + random.nextInt(3);
        String code = String.valueOf((int) Math.pow(10, len - 1) + random.nextInt(9 * (int) Math.pow(10, len - 1)));
        codes.put(phone, code);
        System.out.println("[ApiServer] verification code for " + phone + ": " + code);
        return code;
    }

    /** Answers a new token, creating the user on first login; null when the code is wrong. */
    private String register(String phone, String code) {
        if (blank(phone) || code == null || !code.equals(codes.get(phone))) return null;
        codes.remove(phone);
        User u = find(users, x -> x.Phone.equals(phone));
        if (u == null) {
            u = new User();
            u.ID = String.valueOf(nextId++);
            u.Phone = phone;
            u.NickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            users.add(u);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.ID);
        return token;
    }

    private <T extends Item> T fill(T x, User me, String text, String city) {
        x.ID = String.valueOf(nextId++);
        x.UserID = me.ID;
        x.Content = text;
        x.CityName = blank(city) ? "定位失败" : city;
        x.CreateTime = System.currentTimeMillis();
        x.IsAnonymous = me.IsAnonymous;
        return x;
    }

    /** Posts of the city, newest first; all posts when the city has none. */
    private List<Post> cityPosts(String city) {
        List<Post> in = filter(posts, x -> x.CityName.equals(city));
        return newest(in.isEmpty() ? posts : in);
    }

    /** Floors of the post with votes, most credible first. */
    private List<Comment> hot(Post x) {
        List<Comment> l = filter(comments, c -> x.ID.equals(c.NewsID) && c.ParentID == null && c.SameView > 0);
        l.sort(Comparator.comparingInt((Comment c) -> -c.SameView));
        return l.subList(0, Math.min(HOT, l.size()));
    }

    private List<Comment> replies(Comment floor) {
        return filter(comments, c -> floor.ID.equals(c.ParentID));
    }

    /** A floor as the app reads it: its replies' IDs in order, then the floor's own ID last. */
    private String floorIds(Comment floor) {
        List<String> ids = replies(floor).stream().map(c -> c.ID).collect(Collectors.toList());
        ids.add(floor.ID);
        return String.join(",", ids);
    }

    /** u's items, leaving out anonymous ones unless u is the caller. */
    private static boolean mine(Item x, User u, User me) {
        return x.UserID.equals(u.ID) && (u == me || !x.IsAnonymous);
    }

    private boolean follows(User from, User to) {
        return find(follows, f -> f.UserID.equals(from.ID) && f.ToUserID.equals(to.ID)) != null;
    }

    private int view(User me, int t, String id) {
        Vote v = find(votes, x -> x.UserID.equals(me.ID) && x.T == t && x.ID.equals(id));
        return v == null ? -1 : v.C;
    }

    private String name(Item x) {
        User u = user(x.UserID);
        return x.IsAnonymous || u == null ? ANONYMOUS : u.NickName;
    }

    private Map<String, Object> postJson(Post x, User me) {
        List<Comment> all = filter(comments, c -> x.ID.equals(c.NewsID));
        return map("ID", x.ID, "UserID", x.IsAnonymous ? "" : x.UserID, "UserName", name(x), "NickName", name(x),
                "IsAnonymous", x.IsAnonymous, "Title", x.Title, "Content", x.Content, "CityName", x.CityName,
                "CreateTime", x.CreateTime, "Browsing", x.Browsing, "CommentCount", all.size(),
                "SameView", x.SameView, "OppositionCount", x.OppositionCount, "UserViewpoint", view(me, 0, x.ID),
                "IsMap", x.Images.isEmpty() ? 0 : 1,
                "Image", x.Images.stream().map(i -> map("Image", i)).collect(Collectors.toList()),
                "HostEva", hot(x).stream().map(this::floorIds).collect(Collectors.toList()));
    }

    private Map<String, Object> commentJson(Comment c, User me) {
        return map("ID", c.ID, "NewsID", c.NewsID, "UserID", c.IsAnonymous ? "" : c.UserID, "NickName", name(c),
                "Conetnt", c.Content, "CityName", c.CityName, "CreateTime", c.CreateTime,
                "SameView", c.SameView, "OppositionCount", c.OppositionCount, "UserViewpoint", view(me, 1, c.ID));
    }

    // ---- small helpers ----

    private <T> Map<String, Object> paged(List<T> all, int page, java.util.function.Function<T, Object> json) {
        return map("List", page(all, page).stream().map(json).collect(Collectors.toList()), "IsNext", page * PAGE < all.size());
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static <T extends Item> List<T> newest(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        r.sort(Comparator.comparingLong((T x) -> -x.CreateTime));
        return r;
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    private static <T> T find(List<T> l, Predicate<T> f) {
        return l.stream().filter(f).findFirst().orElse(null);
    }

    private User user(String id) {
        return id == null ? null : find(users, u -> u.ID.equals(id));
    }

    private Post post(String id) {
        return id == null ? null : find(posts, x -> x.ID.equals(id));
    }

    private Comment comment(String id) {
        return id == null ? null : find(comments, x -> x.ID.equals(id));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Reply ok(Object result) {
        return new Reply(1, result);
    }

    private static Reply err(String message) {
        return new Reply(2, message);
    }
}
