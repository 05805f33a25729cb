/*
 * Stand-in for the app's HTTP services (see StubServer): the new panorama platform that
 * PanoPublishUtils talks to. /api/login checks the posted phone and password against the
 * "newPlatform" accounts of accounts.json and those added by addAccount until reset(), and gives
 * out a token; /api/add/pic, /api/work/asyncList and /api/work/dir need that token in the Token
 * header. An added work is processing for
 * PROCESSING_POLLS asyncList polls, then it is listed by /api/work/dir and shown at /tour/<id>
 * (a free work) or /viptour/<uuid> (a paid one).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class NewPanoService {
    /** How many asyncList polls list a new work as processing. */
    static final int PROCESSING_POLLS = 2;

    private final JsonArray fileAccounts;
    private JsonArray accounts;
    private final Predicate<String> objectStored;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final List<JsonObject> works = new ArrayList<>();
    /** Polls left per work id; a work is processed once it has none. */
    private final Map<Integer, Integer> pollsLeft = new HashMap<>();
    private int lastId;

    NewPanoService(JsonArray accounts, Predicate<String> objectStored) {
        this.fileAccounts = accounts;
        this.accounts = accounts.deepCopy();
        this.objectStored = objectStored;
    }

    void reset() {
        accounts = fileAccounts.deepCopy();
        users.clear();
        works.clear();
        pollsLeft.clear();
        lastId = 0;
    }

    void addAccount(JsonObject account) {
        accounts.add(account.deepCopy());
    }

    List<JsonObject> works() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject work : works) {
            copies.add(work.deepCopy());
        }
        return copies;
    }

    void handle(StubExchange ex) throws IOException {
        if (ex.is("POST", "/api/login")) {
            login(ex);
        } else if (ex.method.equals("GET") && ex.path.startsWith("/tour/")) {
            page(ex, "id", ex.path.substring("/tour/".length()), false);
        } else if (ex.method.equals("GET") && ex.path.startsWith("/viptour/")) {
            page(ex, "uuid", ex.path.substring("/viptour/".length()), true);
        } else if (ex.is("POST", "/api/add/pic") || ex.is("POST", "/api/work/asyncList") || ex.is("POST", "/api/work/dir")) {
            String token = ex.header("Token");
            JsonObject user = token == null ? null : users.get(token);
            if (user == null) {
                ex.sendJson(401, StubServer.result(false, "请先登录", null));
            } else if (ex.path.equals("/api/add/pic")) {
                addWork(ex, user);
            } else if (ex.path.equals("/api/work/asyncList")) {
                processing(ex, user);
            } else {
                workList(ex, user);
            }
        } else {
            ex.notFound();
        }
    }

    private void login(StubExchange ex) throws IOException {
        JsonObject body = StubServer.jsonObject(ex);
        for (JsonElement e : accounts) {
            JsonObject account = e.getAsJsonObject();
            if (body != null && account.get("phone").equals(body.get("phone")) && account.get("password").equals(body.get("password"))) {
                String token = UUID.randomUUID().toString();
                JsonObject user = account.deepCopy();
                user.remove("password");
                users.put(token, user);
                JsonObject answer = StubServer.result(true, "登录成功", null);
                answer.addProperty("token", token);
                answer.add("user", user);
                ex.sendJson(200, answer);
                return;
            }
        }
        ex.sendJson(200, StubServer.result(false, "用户名或密码错误", null));
    }

    /** Keeps the posted PublishWork as a new work of the user; its images must be in the object store. */
    private void addWork(StubExchange ex, JsonObject user) throws IOException {
        JsonObject work = StubServer.jsonObject(ex);
        String error = null;
        if (work == null) {
            error = "参数错误";
        } else if (isEmpty(StubServer.string(work, "name"))) {
            error = "作品名称不能为空";
        } else if (!work.has("imgs") || !work.get("imgs").isJsonArray() || work.getAsJsonArray("imgs").size() == 0) {
            error = "请添加全景图片";
        } else {
            for (JsonElement img : work.getAsJsonArray("imgs")) {
                String key = StubServer.string(img.getAsJsonObject(), "imgsrc");
                if (key == null || !objectStored.test(key)) {
                    error = "全景图片不存在：" + key;
                }
            }
        }
        if (error != null) {
            ex.sendJson(200, StubServer.result(false, error, null));
            return;
        }
        List<String> names = new ArrayList<>();
        for (JsonElement img : work.getAsJsonArray("imgs")) {
            names.add(StubServer.string(img.getAsJsonObject(), "imgname"));
        }
        int id = ++lastId;
        work.addProperty("id", id);
        work.addProperty("uuid", UUID.randomUUID().toString());
        work.add("user_id", user.get("id"));
        work.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        work.addProperty("thumb_path", StubServer.objectUrl(StubServer.string(work.getAsJsonArray("imgs").get(0).getAsJsonObject(), "imgsrc")));
        work.addProperty("brief", String.join("、", names));
        works.add(work);
        pollsLeft.put(id, PROCESSING_POLLS);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        ex.sendJson(200, StubServer.result(true, "添加成功", data));
    }

    /** Lists the user's works still processing, each poll using up one of their polls. */
    private void processing(StubExchange ex, JsonObject user) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject work : works) {
            int id = work.get("id").getAsInt();
            if (work.get("user_id").equals(user.get("id")) && pollsLeft.containsKey(id)) {
                list.add(work.deepCopy());
                int left = pollsLeft.get(id) - 1;
                if (left > 0) {
                    pollsLeft.put(id, left);
                } else {
                    pollsLeft.remove(id);
                }
            }
        }
        ex.sendJson(200, StubServer.result(true, "", list));
    }

    /** One page of the user's processed works after QueryWork: pid, name, is_public, order, paging. */
    private void workList(StubExchange ex, JsonObject user) throws IOException {
        JsonObject query = StubServer.jsonObject(ex);
        if (query == null) {
            query = new JsonObject();
        }
        String name = StubServer.string(query, "name");
        JsonArray isPublic = query.has("is_public") && query.get("is_public").isJsonArray() ? query.getAsJsonArray("is_public") : new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject work : works) {
            if (work.get("user_id").equals(user.get("id")) && !pollsLeft.containsKey(work.get("id").getAsInt())
                    && (!query.has("pid") || query.get("pid").getAsInt() == intOf(work, "dir_id"))
                    && (isEmpty(name) || StubServer.string(work, "name").contains(name))
                    && (isPublic.size() == 0 || isPublic.contains(work.get("is_public")))) {
                found.add(work);
            }
        }
        JsonObject order = query.has("order") && query.get("order").isJsonObject() ? query.getAsJsonObject("order") : new JsonObject();
        boolean newestFirst = !"asc".equalsIgnoreCase(StubServer.string(order, "create_time"));
        // ids grow with create_time, and also order works created within the same second
        found.sort((a, b) -> (newestFirst ? -1 : 1) * Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
        int page = Math.max(1, intOf(query, "current_page"));
        int perPage = intOf(query, "per_page") < 1 ? 10 : intOf(query, "per_page");
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            records.add(found.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", found.size());
        data.addProperty("current_page", page);
        data.addProperty("per_page", perPage);
        ex.sendJson(200, StubServer.result(true, "", data));
    }

    /** The page of a processed work: free ones by id at /tour/, paid ones by uuid at /viptour/. */
    private void page(StubExchange ex, String field, String value, boolean paid) throws IOException {
        for (JsonObject work : works) {
            if (value.equals(StubServer.string(work, field)) && (intOf(work, "is_pay_work") != 0) == paid
                    && !pollsLeft.containsKey(work.get("id").getAsInt())) {
                ex.sendHtml(StubServer.string(work, "name"), StubServer.string(work, "brief"));
                return;
            }
        }
        ex.notFound();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
