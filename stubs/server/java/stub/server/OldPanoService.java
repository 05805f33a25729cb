/*
 * Stand-in for the app's HTTP services (see StubServer): the old panorama platform that
 * ResultElectricActivity talks to at editor.pano-cloud.example. apps/login checks the posted
 * username and password against the "oldPlatform" accounts of accounts.json and gives out an
 * access token, which the upload, batchuploadpanotemps, panos and checkstatus calls need as their
 * token parameter. Uploaded images are served back; the image temps posted next make up the pano
 * that panos publishes; each checkstatus of that pano creates one more of its images until all
 * are done, and then get_panoinfo answers it and panorama.pano-cloud.example/view/<id> shows it.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OldPanoService {
    private static final String API = "https://editor.pano-cloud.example";
    private static final String VIEW_HOST = "panorama.pano-cloud.example";
    private static final Pattern CHECK_STATUS = Pattern.compile("/api/user/panos/([^/]+)/checkstatus");

    private final JsonArray accounts;
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Uploaded images by key "<uid>/<n>_<file name>", served at /uploads/<key> and /thumbs/<key>. */
    private final Map<String, byte[]> images = new HashMap<>();
    /** Image temps posted by batchuploadpanotemps per uid, waiting for the next panos call. */
    private final Map<String, JsonArray> temps = new HashMap<>();
    private final List<JsonObject> panos = new ArrayList<>();
    private int lastId;

    OldPanoService(JsonArray accounts) {
        this.accounts = accounts;
    }

    void reset() {
        users.clear();
        images.clear();
        temps.clear();
        panos.clear();
        lastId = 0;
    }

    List<JsonObject> panos() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject pano : panos) {
            copies.add(pano.deepCopy());
        }
        return copies;
    }

    void handle(StubExchange ex) throws IOException {
        Matcher checkStatus = CHECK_STATUS.matcher(ex.path);
        String token = ex.query("token");
        JsonObject user = token == null ? null : users.get(token);
        if (ex.host.equals(VIEW_HOST)) {
            JsonObject pano = ex.method.equals("GET") && ex.path.startsWith("/view/") ? pano(ex.path.substring("/view/".length())) : null;
            if (pano == null || !done(pano)) {
                ex.notFound();
            } else {
                ex.sendHtml(StubServer.string(pano, "pano_name"), shareContent(pano));
            }
        } else if (ex.is("POST", "/api/user/apps/login")) {
            login(ex);
        } else if (ex.method.equals("GET") && (ex.path.startsWith("/uploads/") || ex.path.startsWith("/thumbs/"))) {
            byte[] image = images.get(ex.path.substring(ex.path.indexOf('/', 1) + 1));
            if (image == null) {
                ex.notFound();
            } else {
                ex.send(200, "image/jpeg", image);
            }
        } else if (ex.is("POST", "/api/view/get_panoinfo")) {
            panoInfo(ex);
        } else if (ex.is("POST", "/api/common/file/user/image/upload") || ex.is("POST", "/api/user/batchuploadpanotemps")
                || ex.is("POST", "/api/user/panos") || (ex.method.equals("GET") && checkStatus.matches())) {
            if (user == null) {
                ex.sendJson(401, StubServer.result(false, "token无效，请重新登录", null));
            } else if (ex.path.equals("/api/common/file/user/image/upload")) {
                upload(ex, user);
            } else if (ex.path.equals("/api/user/batchuploadpanotemps")) {
                batchTemps(ex, user);
            } else if (ex.path.equals("/api/user/panos")) {
                publish(ex, user);
            } else {
                checkStatus(ex, user, checkStatus.group(1));
            }
        } else {
            ex.notFound();
        }
    }

    private void login(StubExchange ex) throws IOException {
        JsonObject body = StubServer.jsonObject(ex);
        for (JsonElement e : accounts) {
            JsonObject account = e.getAsJsonObject();
            if (body != null && account.get("username").equals(body.get("username")) && account.get("password").equals(body.get("password"))) {
                JsonObject login = account.deepCopy();
                login.remove("password");
                login.addProperty("access_token", UUID.randomUUID().toString());
                users.put(StubServer.string(login, "access_token"), login);
                ex.sendJson(200, StubServer.result(true, "登录成功", login));
                return;
            }
        }
        ex.sendJson(200, StubServer.result(false, "用户名或密码错误", null));
    }

    /** Stores every file of the multipart body and answers their url and thumburl, in order. */
    private void upload(StubExchange ex, JsonObject user) throws IOException {
        if (ex.files().isEmpty()) {
            ex.sendJson(200, StubServer.result(false, "请选择要上传的图片", null));
            return;
        }
        JsonArray uploaded = new JsonArray();
        for (StubExchange.Part part : ex.files()) {
            String key = StubServer.string(user, "uid") + "/" + (images.size() + 1) + "_" + part.filename.replaceAll("[^\\w.-]", "_");
            images.put(key, part.bytes);
            JsonObject info = new JsonObject();
            info.addProperty("name", part.filename);
            info.addProperty("size", part.bytes.length);
            info.addProperty("url", API + "/uploads/" + key);
            info.addProperty("thumburl", API + "/thumbs/" + key);
            uploaded.add(info);
        }
        ex.sendJson(200, StubServer.result(true, "上传成功", uploaded));
    }

    /** Keeps the posted image temps (each pic_url an uploaded image) for the user's next pano. */
    private void batchTemps(StubExchange ex, JsonObject user) throws IOException {
        JsonElement body = ex.json();
        JsonArray added = new JsonArray();
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject temp = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String picUrl = StubServer.string(temp, "pic_url");
                if (picUrl == null || !picUrl.startsWith(API + "/uploads/") || !images.containsKey(picUrl.substring((API + "/uploads/").length()))) {
                    ex.sendJson(200, StubServer.result(false, "全景图片不存在：" + picUrl, null));
                    return;
                }
                added.add(temp);
            }
        }
        if (added.size() == 0) {
            ex.sendJson(200, StubServer.result(false, "请先上传全景图片", null));
            return;
        }
        temps.computeIfAbsent(StubServer.string(user, "uid"), uid -> new JsonArray()).addAll(added);
        ex.sendJson(200, StubServer.result(true, "", added));
    }

    /** Publishes the user's waiting image temps as a pano named pano_name; answers its id. */
    private void publish(StubExchange ex, JsonObject user) throws IOException {
        Map<String, String> form = ex.form();
        JsonArray waiting = temps.get(StubServer.string(user, "uid"));
        if (form.get("pano_name") == null || form.get("pano_name").isEmpty()) {
            ex.sendJson(200, StubServer.result(false, "全景名称不能为空", null));
            return;
        }
        if (waiting == null) {
            ex.sendJson(200, StubServer.result(false, "请先上传全景图片", null));
            return;
        }
        temps.remove(StubServer.string(user, "uid"));
        JsonObject pano = new JsonObject();
        pano.addProperty("id", String.valueOf(++lastId));
        pano.add("uid", user.get("uid"));
        for (Map.Entry<String, String> field : form.entrySet()) {
            pano.addProperty(field.getKey(), field.getValue());
        }
        pano.add("images", waiting);
        pano.addProperty("created_count", 0);
        pano.addProperty("total_count", waiting.size());
        panos.add(pano);
        ex.sendJson(200, StubServer.result(true, "发布成功", new JsonPrimitive(StubServer.string(pano, "id"))));
    }

    private void checkStatus(StubExchange ex, JsonObject user, String id) throws IOException {
        JsonObject pano = pano(id);
        if (pano == null || !pano.get("uid").equals(user.get("uid"))) {
            ex.sendJson(200, StubServer.result(false, "全景不存在", null));
            return;
        }
        if (!done(pano)) {
            pano.addProperty("created_count", pano.get("created_count").getAsInt() + 1);
        }
        JsonObject status = new JsonObject();
        status.add("created_count", pano.get("created_count"));
        status.add("total_count", pano.get("total_count"));
        ex.sendJson(200, StubServer.result(true, "", status));
    }

    private void panoInfo(StubExchange ex) throws IOException {
        JsonObject pano = pano(ex.form().get("pano_id"));
        if (pano == null) {
            ex.sendJson(200, StubServer.result(false, "全景不存在", null));
        } else if (!done(pano)) {
            ex.sendJson(200, StubServer.result(false, "全景处理中", null));
        } else {
            JsonObject info = new JsonObject();
            info.add("pano_id", pano.get("id"));
            info.add("sharetitle", pano.get("pano_name"));
            info.addProperty("panoview_url", "https://" + VIEW_HOST + "/view/" + StubServer.string(pano, "id"));
            info.add("shareico", pano.getAsJsonArray("images").get(0).getAsJsonObject().get("thumb_image_url"));
            info.addProperty("sharecontent", shareContent(pano));
            ex.sendJson(200, StubServer.result(true, "", info));
        }
    }

    private JsonObject pano(String id) {
        for (JsonObject pano : panos) {
            if (StubServer.string(pano, "id").equals(id)) {
                return pano;
            }
        }
        return null;
    }

    private static boolean done(JsonObject pano) {
        return pano.get("created_count").getAsInt() == pano.get("total_count").getAsInt();
    }

    /** The titles of the pano's images. */
    private static String shareContent(JsonObject pano) {
        List<String> titles = new ArrayList<>();
        for (JsonElement image : pano.getAsJsonArray("images")) {
            titles.add(String.valueOf(StubServer.string(image.getAsJsonObject(), "title")));
        }
        return String.join("、", titles);
    }
}
