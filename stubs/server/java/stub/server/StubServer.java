/*
 * Stand-in for the app's HTTP services, which can't be reached here: the domain configuration, the
 * pressure service, the object store, and the new and old panorama platforms. It listens on
 * 127.0.0.1 only and keeps its state in memory: what is posted is what later calls return. The
 * app's requests reach it through redirectingClient(), which sends every request here with the
 * host it was meant for in X-Original-Host; the server dispatches on that host and the path.
 * Data files (stubs/server/data, on the test class path under stubdata/): accounts.json (panorama
 * accounts), versions.json (app versions) and apk/ (the placeholder APKs those versions name).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The hosts of com.brarania.app.config.Constants. */
    static final String CONFIG_HOST = "config.brarania.example";
    static final String DEFAULT_PRESSURE_DOMAIN = "https://pressure.brarania.example";
    static final String DEFAULT_PANORAMA_DOMAIN = "https://pano.brarania.example";
    static final String OSS_HOST = "oss.brarania.example";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject versions = dataFile("versions.json");
    private final JsonObject accounts = dataFile("accounts.json");
    private final Map<String, JsonObject> electricReports = new HashMap<>();
    private final Map<String, JsonObject> pressureReports = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final NewPanoService newPano = new NewPanoService(accounts.getAsJsonArray("newPlatform"), objects::containsKey);
    private final OldPanoService oldPano = new OldPanoService(accounts.getAsJsonArray("oldPlatform"));
    private String pressureDomain = DEFAULT_PRESSURE_DOMAIN;
    private String panoramaDomain = DEFAULT_PANORAMA_DOMAIN;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(executor);
        http.createContext("/", exchange -> {
            try {
                handle(new StubExchange(exchange));
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    /** Starts a server on an ephemeral port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A client that sends every request to this server (see redirectingClient(int)). */
    public okhttp3.OkHttpClient redirectingClient() {
        return redirectingClient(port());
    }

    /**
     * A client whose interceptor sends every request to http://127.0.0.1:port, keeping path and
     * query, with the original host in the header X-Original-Host.
     */
    public static okhttp3.OkHttpClient redirectingClient(int port) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build());
        }).build();
    }

    /** Runs the server alone on the port given (8088 when none) until the process ends. */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.port()
                + " (send the original host in X-Original-Host)");
    }

    /** Forgets everything posted, uploaded and logged in. */
    public synchronized void reset() {
        electricReports.clear();
        pressureReports.clear();
        objects.clear();
        newPano.reset();
        oldPano.reset();
        pressureDomain = DEFAULT_PRESSURE_DOMAIN;
        panoramaDomain = DEFAULT_PANORAMA_DOMAIN;
    }

    /**
     * Makes the domain configuration answer these domains, and serves the pressure service and
     * the new panorama platform on their hosts too (besides the defaults), until reset().
     */
    public synchronized void setDomains(String pressureDomain, String panoramaDomain) {
        this.pressureDomain = pressureDomain;
        this.panoramaDomain = panoramaDomain;
    }

    /** Adds an account (an object shaped as in accounts.json) to the new panorama platform, until reset(). */
    public synchronized void addPanoAccount(JsonObject account) {
        newPano.addAccount(account);
    }

    /** The electric report (ElectricData JSON, panorama fields supplemented) of a voucher, or null. */
    public synchronized JsonObject electricReport(String voucherNo) {
        JsonObject report = electricReports.get(voucherNo);
        return report == null ? null : report.deepCopy();
    }

    /** The pressure report (History JSON) of a voucher, or null. */
    public synchronized JsonObject pressureReport(String dh) {
        JsonObject report = pressureReports.get(dh);
        return report == null ? null : report.deepCopy();
    }

    /** The bytes stored in the object store under this key, or null. */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    /** Every work added on the new panorama platform, oldest first, processed or not. */
    public synchronized List<JsonObject> works() {
        return newPano.works();
    }

    /** Every pano published on the old panorama platform, oldest first. */
    public synchronized List<JsonObject> oldPanos() {
        return oldPano.panos();
    }

    private synchronized void handle(StubExchange ex) throws IOException {
        if (ex.host.equals(CONFIG_HOST)) {
            config(ex);
        } else if (ex.host.equals(hostOf(DEFAULT_PRESSURE_DOMAIN)) || ex.host.equals(hostOf(pressureDomain))) {
            pressure(ex);
        } else if (ex.host.equals(OSS_HOST)) {
            objectStore(ex);
        } else if (ex.host.equals(hostOf(DEFAULT_PANORAMA_DOMAIN)) || ex.host.equals(hostOf(panoramaDomain))) {
            newPano.handle(ex);
        } else if (ex.host.endsWith(".pano-cloud.example")) {
            oldPano.handle(ex);
        } else {
            ex.notFound();
        }
    }

    private void config(StubExchange ex) throws IOException {
        if (ex.is("GET", "/app/domain")) {
            JsonObject info = new JsonObject();
            info.addProperty("pressureDomain", pressureDomain);
            info.addProperty("panoramaDomain", panoramaDomain);
            ex.sendJson(200, result(true, "", info));
        } else {
            ex.notFound();
        }
    }

    private void pressure(StubExchange ex) throws IOException {
        String versionPrefix = "/v3/appVersionAndroid/getLastVersion/";
        if (ex.method.equals("GET") && ex.path.startsWith(versionPrefix)) {
            lastVersion(ex, ex.path.substring(versionPrefix.length()));
        } else if (ex.method.equals("GET") && ex.path.startsWith("/download/")) {
            String name = ex.path.substring("/download/".length());
            byte[] apk = name.matches("[\\w.-]+") ? resource("apk/" + name) : null;
            if (apk == null) {
                ex.notFound();
            } else {
                ex.send(200, "application/vnd.android.package-archive", apk);
            }
        } else if (ex.is("POST", "/serviceReport/addServiceReportMc")) {
            keep(ex, electricReports, "voucherNo");
        } else if (ex.is("POST", "/v3/pressureReport/add")) {
            keep(ex, pressureReports, "dh");
        } else if (ex.is("POST", "/serviceReport/supplementPanorama")) {
            JsonObject body = jsonObject(ex);
            JsonObject report = body == null ? null : electricReports.get(string(body, "voucherNo"));
            if (report == null) {
                ex.sendJson(200, result(false, "该单号没有上传过报告", null));
                return;
            }
            report.add("viewTitle", body.get("title"));
            report.add("viewDescribe", body.get("description"));
            report.add("overViewPicUrl", body.get("thumbnailUrl"));
            report.add("overViewUrl", body.get("panoUrl"));
            ex.sendJson(200, result(true, "补传全景成功", null));
        } else {
            ex.notFound();
        }
    }

    /** Answers the newest version listed for the package, its APK served under /download/. */
    private void lastVersion(StubExchange ex, String packageName) throws IOException {
        JsonObject newest = null;
        if (versions.has(packageName)) {
            for (JsonElement e : versions.getAsJsonArray(packageName)) {
                JsonObject v = e.getAsJsonObject();
                if (newest == null || compareVersions(string(v, "version"), string(newest, "version")) > 0) {
                    newest = v;
                }
            }
        }
        if (newest == null) {
            ex.sendJson(200, result(false, "没有该应用的版本", null));
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("version", string(newest, "version"));
        info.addProperty("description", string(newest, "description"));
        info.addProperty("force", string(newest, "force"));
        info.addProperty("url", "https://" + ex.host + "/download/" + string(newest, "apk"));
        ex.sendJson(200, result(true, "", info));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Keeps the posted JSON object under its voucher field (replacing an earlier one). */
    private void keep(StubExchange ex, Map<String, JsonObject> reports, String voucherField) throws IOException {
        JsonObject body = jsonObject(ex);
        String voucher = body == null ? null : string(body, voucherField);
        if (voucher == null || voucher.isEmpty()) {
            ex.sendJson(200, result(false, "单号不能为空", null));
            return;
        }
        reports.put(voucher, body);
        ex.sendJson(200, result(true, "上传成功", null));
    }

    private void objectStore(StubExchange ex) throws IOException {
        String key = ex.path.substring(1);
        if (ex.method.equals("PUT") && !key.isEmpty()) {
            objects.put(key, ex.body());
            ex.send(200, "text/plain", new byte[0]);
        } else if (ex.method.equals("GET") && objects.containsKey(key)) {
            ex.send(200, "application/octet-stream", objects.get(key));
        } else {
            ex.notFound();
        }
    }

    static String objectUrl(String key) {
        return "https://" + OSS_HOST + "/" + key;
    }

    /** The answer shape of every service: {"success":..,"msg":..,"data":..}. */
    static JsonObject result(boolean success, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    static JsonObject jsonObject(StubExchange ex) throws IOException {
        JsonElement json = ex.json();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    /** A member as a string, or null when absent or null. */
    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String hostOf(String domain) {
        return URI.create(domain).getHost();
    }

    private static JsonObject dataFile(String name) {
        byte[] bytes = resource(name);
        if (bytes == null) {
            throw new IllegalStateException("stub server data file missing: stubdata/" + name);
        }
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A data file from the class path (stubdata/), or from stubs/server/data when run from the project. */
    static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
            if (in != null) {
                return in.readAllBytes();
            }
            Path file = Paths.get("stubs", "server", "data", name);
            return Files.exists(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
