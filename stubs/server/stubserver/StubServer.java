/*
 * Stand-in for three servers the app talks to, for runs and tests on this machine (127.0.0.1 only):
 * the app's back end (Constant.SERVER: users, tokens, sets, pictures, collections, feedback, DIY pictures,
 * seeded from seed.txt), WeChat's sign-in API (api.weixin.qq.com /sns/...) and Qiniu's form-upload server
 * (upload host and the file host QN_IMG_URL). Everything is kept in memory.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    private static String started;

    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final String accessKey = hex(8), secretKey = hex(16);
    private final List<Item> items = new ArrayList<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final Set<String> spentCodes = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> advices = new ArrayList<>();

    /** A set (type 1), a single picture (type 2) or a user's DIY picture (type 3); one id space for all. */
    private static class Item {
        int id, type, owner;
        String title = "", pic;
    }

    private static class User {
        final JSONObject info = new JSONObject(true);
        final List<Integer> cols = new ArrayList<>();
    }

    /** Starts the server once on an ephemeral port, points the app's settings at it and returns its base URL. */
    public static synchronized String start() {
        if (started == null) {
            try {
                started = new StubServer(0).base;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("bqwj.server", started);
            System.setProperty("bqwj.wxapi", started);
            System.setProperty("bqwj.qiniu", started);
            System.setProperty("bqwj.qnimg", started + "/qn/");
        }
        return started;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("StubServer at " + new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8800).base);
    }

    private StubServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        seed();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void seed() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("set|")) {
                    String[] f = line.split("\\|", 3);
                    addItem(1, 0, f[1], f[2]);
                } else if (line.startsWith("pic|")) {
                    addItem(2, 0, "", line.substring(4));
                }
            }
        }
    }

    private Item addItem(int type, int owner, String title, String pic) {
        Item item = new Item();
        item.id = items.size() + 1;
        item.type = type;
        item.owner = owner;
        item.title = title;
        item.pic = pic;
        items.add(item);
        return item;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.equals("/") && "POST".equals(ex.getRequestMethod())) {
                qiniuUpload(ex, type, body);
            } else if (path.matches("/p/[a-z]+\\.png")) {
                InputStream png = StubServer.class.getResourceAsStream(path.substring(3));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png.readAllBytes());
            } else if (path.startsWith("/qn/")) {
                byte[] file;
                synchronized (this) {
                    file = uploads.get(path.substring(4));
                }
                String mime = file == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                send(ex, file == null ? 404 : 200, mime == null ? "application/octet-stream" : mime, file == null ? new byte[0] : file);
            } else if (path.startsWith("/sns/")) {
                sendJson(ex, 200, wechat(path, p));
            } else {
                JSONObject answer;
                synchronized (this) {
                    answer = backEnd(path.substring(1), p, ex.getRequestHeaders().getFirst("token"));
                }
                sendJson(ex, answer == null ? 404 : 200, answer == null ? fail(404, "no such path") : answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The app's back end: {code, msg, data}; null for an unknown path. */
    private JSONObject backEnd(String name, Map<String, String> p, String token) {
        User user = token == null ? null : tokens.get(token);
        switch (name) {
            case "wxLogin": {
                String openId = p.get("openId");
                if (openId == null || openId.isEmpty()) {
                    return fail(4000, "openId不能为空");
                }
                User u = usersByOpenId.get(openId);
                if (u == null) {
                    u = new User();
                    u.info.put("id", usersByOpenId.size() + 1);
                    u.info.put("openId", openId);
                    u.info.put("nickName", "");
                    u.info.put("headImgUrl", "");
                    usersByOpenId.put(openId, u);
                }
                if (p.get("nickName") != null) {
                    u.info.put("nickName", p.get("nickName"));
                }
                if (p.get("headImgUrl") != null) {
                    u.info.put("headImgUrl", p.get("headImgUrl"));
                }
                return ok("登录成功", session(u));
            }
            case "tokenLogin": {
                User u = tokens.remove(String.valueOf(p.get("token")));
                return u == null ? fail(4010, "登录已过期，请重新登录") : ok("登录成功", session(u));
            }
            case "TAOTU":
            case "searchtaotu":
                return list(p, user);
            case "taotuinfo": {
                Item item = find(p.get("id"));
                if (item == null) {
                    return fail(4004, "内容不存在");
                }
                JSONObject data = row(item);
                data.put("title", item.title);
                data.put("is_col", user != null && user.cols.contains(item.id) ? 1 : 0);
                return ok("获取成功", data);
            }
            case "qntoken":
                return ok("获取成功", uploadToken());
        }
        if (user == null) {
            return isBackEnd(name) ? fail(4010, "请先登录") : null;
        }
        switch (name) {
            case "collection": {
                Item item = find(p.get("id"));
                if (item == null) {
                    return fail(4004, "内容不存在");
                }
                boolean removed = user.cols.remove(Integer.valueOf(item.id));
                if (!removed) {
                    user.cols.add(0, item.id);
                }
                JSONObject data = new JSONObject(true);
                data.put("is_del", removed ? 1 : 0);
                return ok(removed ? "已取消收藏" : "收藏成功", data);
            }
            case "colList": {
                boolean sets = "1".equals(p.get("type"));
                JSONArray data = new JSONArray();
                for (int id : user.cols) {
                    Item item = items.get(id - 1);
                    if ((item.type == 1) == sets) {
                        JSONObject row = row(item);
                        if (sets) {
                            row.put("artid", item.id);
                            row.put("title", item.title);
                        }
                        row.put("is_select", 0);
                        data.add(row);
                    }
                }
                return ok("获取成功", data);
            }
            case "delcol": {
                int n = 0;
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    Item item = find(id.trim());
                    if (item != null && user.cols.remove(Integer.valueOf(item.id))) {
                        n++;
                    }
                }
                return ok("删除成功", n);
            }
            case "addAdvice": {
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return fail(4000, "反馈内容不能为空");
                }
                JSONObject advice = new JSONObject(true);
                advice.put("userId", user.info.get("id"));
                advice.put("content", content);
                advice.put("time", System.currentTimeMillis());
                advices.add(advice);
                return ok("反馈成功", null);
            }
            case "editUser": {
                String field = p.get("filedName");
                if (field == null || !user.info.containsKey(field) || field.equals("id") || field.equals("openId")) {
                    return fail(4000, "不能修改该字段");
                }
                user.info.put(field, p.get("filedValue") == null ? "" : p.get("filedValue"));
                return ok("修改成功", user.info);
            }
            case "tokenLayout":
                tokens.remove(token);
                return ok("退出成功", null);
            case "addDiy": {
                String pic = p.get("pic");
                if (pic == null || pic.isEmpty()) {
                    return fail(4000, "pic不能为空");
                }
                return ok("上传成功", row(addItem(3, (Integer) user.info.get("id"), "", pic)));
            }
        }
        return null;
    }

    private static boolean isBackEnd(String name) {
        return Arrays.asList("collection", "colList", "delcol", "addAdvice", "editUser", "tokenLayout", "addDiy").contains(name);
    }

    /** TAOTU and searchtaotu: type 1 sets, 2 single pictures, 3 the caller's DIY pictures (newest first); page from 1. */
    private JSONObject list(Map<String, String> p, User user) {
        String type = String.valueOf(p.get("type"));
        if (!type.matches("[123]")) {
            return fail(4000, "type错误");
        }
        if (type.equals("3") && user == null) {
            return fail(4010, "请先登录");
        }
        String title = p.get("title");
        List<Item> found = new ArrayList<>();
        for (Item item : items) {
            if (item.type == Integer.parseInt(type) && (title == null || item.title.contains(title))
                    && (item.type != 3 || item.owner == (Integer) user.info.get("id"))) {
                found.add(type.equals("3") ? 0 : found.size(), item);
            }
        }
        int page = Math.max(1, number(p.get("page"), 1)), size = Math.max(1, number(p.get("pageSize"), 10));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject row = row(found.get(i));
            if (type.equals("1")) {
                row.put("title", found.get(i).title);
            }
            data.add(row);
        }
        return ok("获取成功", data);
    }

    private JSONObject row(Item item) {
        JSONObject row = new JSONObject(true);
        row.put("id", item.id);
        StringBuilder pics = new StringBuilder();
        for (String pic : item.pic.split("\\|\\|")) {
            pics.append(pics.length() > 0 ? "||" : "").append(pic.startsWith("http") ? pic : base + "/" + pic);
        }
        row.put("pic", pics.toString());
        return row;
    }

    private Item find(String id) {
        int n = number(id, 0);
        return n >= 1 && n <= items.size() ? items.get(n - 1) : null;
    }

    private JSONObject session(User u) {
        String token = hex(16);
        tokens.put(token, u);
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("userInfo", u.info);
        return data;
    }

    /**
     * WeChat: the code names the WeChat user; access_token and openid are derived from it. As at
     * WeChat, a code is traded once: a spent one is refused.
     */
    private synchronized JSONObject wechat(String path, Map<String, String> p) {
        JSONObject r = new JSONObject(true);
        // Only code is read on this call; appid, secret and grant_type, which WeChat requires
        // here, are ignored. The openid is derived from the code alone, so each new code gives a
        // new openid and therefore a new back-end user on wxLogin. WeChat instead gives the same
        // person the same openid for an app every time. Codes here also never time out, unlike
        // WeChat's, which expire shortly after they are issued.
        if (path.equals("/sns/oauth2/access_token") && spentCodes.contains(p.get("code"))) {
            r.put("errcode", 40163);
            r.put("errmsg", "code been used");
        } else if (path.equals("/sns/oauth2/access_token") && p.get("code") != null && !p.get("code").isEmpty()) {
            spentCodes.add(p.get("code"));
            String openid = "o" + sha1("openid:" + p.get("code")).substring(0, 27);
            String accessToken = sha1("access_token:" + p.get("code"));
            // The access token is stored with no expiry, so it stays valid for the life of the
            // server even though expires_in reports 7200 seconds as WeChat does. The reply also
            // lacks the refresh_token that WeChat returns.
            wxTokens.put(accessToken, openid);
            r.put("access_token", accessToken);
            r.put("expires_in", 7200);
            r.put("openid", openid);
            r.put("scope", "snsapi_userinfo");
        } else if (path.equals("/sns/userinfo") && p.get("openid") != null && p.get("openid").equals(wxTokens.get(p.get("access_token")))) {
            String openid = p.get("openid");
            String[] colours = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "pink"};
            // The profile holds only openid, nickname and headimgurl. WeChat's userinfo reply also
            // carries fields such as sex, province, city, country and privilege, which this stub
            // never sends.
            r.put("openid", openid);
            r.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
            r.put("headimgurl", base + "/p/" + colours[Math.abs(openid.hashCode() % colours.length)] + ".png");
        } else {
            r.put("errcode", path.endsWith("access_token") ? 40029 : 40001);
            r.put("errmsg", path.endsWith("access_token") ? "invalid code" : "invalid credential");
        }
        return r;
    }

    /** Qiniu upload token: accessKey:base64url(HmacSHA1(secretKey, policy)):policy, policy = base64url({scope, deadline}). */
    private String uploadToken() {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "bqwj");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(JSON.toJSONString(policy).getBytes(StandardCharsets.UTF_8));
        return accessKey + ":" + sign(encoded) + ":" + encoded;
    }

    /** Qiniu form upload: multipart token, key (optional) and file; answers {key, hash}. */
    private void qiniuUpload(HttpExchange ex, String type, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        Map<String, byte[]> parts = b.find() ? multipart(body, b.group(1)) : new HashMap<String, byte[]>();
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        JSONObject r = new JSONObject(true);
        int status = 200;
        if (t.length != 3 || !t[0].equals(accessKey) || !t[1].equals(sign(t[2]))) {
            status = 401;
            r.put("error", "bad token");
        } else if (JSON.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8))
                .getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            status = 401;
            r.put("error", "expired token");
        } else if (parts.get("file") == null || parts.get("file").length == 0) {
            status = 400;
            r.put("error", "file is empty");
        } else {
            // The hash is the URL-safe Base64 of a plain SHA-1 of the file, not Qiniu's etag,
            // which for small files puts a marker byte in front of the digest. Hashes from the
            // real service therefore will not match these.
            String hash = b64(digest("SHA-1", parts.get("file")));
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
            synchronized (this) {
                uploads.put(key, parts.get("file"));
            }
            r.put("key", key);
            r.put("hash", hash);
        }
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        sendJson(ex, status, r);
    }

    /** Parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-') || next < 0) {
                break;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, start, headersEnd - start, StandardCharsets.UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next));
            }
            pos = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject r = fail(2000, msg);
        r.put("data", data);
        return r;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest("SHA-1", s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
