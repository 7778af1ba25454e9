/*
 * Stands in for the LeanCloud cloud (REST API 1.1) that cn.leancloud:storage-android 6.5.0 talks to:
 * sign-up and login by username or phone (POST users, POST login), saving user fields
 * (PUT classes/_User/<id>), file upload (POST fileTokens, PUT the bytes at upload_url, POST fileCallback)
 * and download (GET at the file's url), saving and listing plain objects (classes/<name>).
 * Users, sessions, files and objects are kept in memory. Mounted by StubServer at "/1.1/".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class CloudHandler implements HttpHandler {
    private final Gson gson = new Gson();
    /** objectId -> user, password included */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** session token -> user objectId */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** class name -> saved objects */
    private final Map<String, JsonArray> objects = new HashMap<>();
    private long nextUserId = 1;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/1\\.1/", "");
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        synchronized (this) {
            if (path.startsWith("files/")) {
                String key = path.substring("files/".length());
                if (method.equals("PUT")) {
                    files.put(key, body);
                    send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
                } else if (files.containsKey(key)) {
                    send(ex, 200, files.get(key));
                } else {
                    answer(ex, 404, error(404, "File not found."));
                }
                return;
            }
            JsonObject in = body.length == 0 ? new JsonObject()
                    : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (method.equals("POST") && path.equals("login")) {
                login(ex, in);
            } else if (method.equals("POST") && path.equals("users")) {
                signUp(ex, in);
            } else if (method.equals("PUT") && path.startsWith("classes/_User/")) {
                updateUser(ex, path.substring("classes/_User/".length()), in);
            } else if (method.equals("POST") && path.equals("fileTokens")) {
                String name = in.has("name") ? in.get("name").getAsString() : "file";
                String key = UUID.randomUUID().toString().replace("-", "") + "_" + name;
                // upload_url and url both point back at this handler's files/ path, while
                // LeanCloud hands out addresses of its storage provider.
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/1.1/files/" + key;
                JsonObject out = new JsonObject();
                out.addProperty("objectId", newObjectId());
                out.addProperty("token", UUID.randomUUID().toString());
                out.addProperty("bucket", "stand-in");
                out.addProperty("provider", "s3");
                out.addProperty("upload_url", url);
                out.addProperty("url", url);
                answer(ex, 200, out);
            } else if (method.equals("POST") && path.equals("fileCallback")) {
                answer(ex, 200, new JsonObject());
            } else if (path.startsWith("classes/") && path.indexOf('/', 8) < 0) {
                String cls = path.substring("classes/".length());
                // GET here returns every object saved in the class, ignoring query parameters such
                // as where, limit and order, which LeanCloud applies.
                JsonArray list = objects.computeIfAbsent(cls, c -> new JsonArray());
                if (method.equals("POST")) {
                    JsonObject out = new JsonObject();
                    out.addProperty("objectId", newObjectId());
                    out.addProperty("createdAt", now());
                    for (Map.Entry<String, JsonElement> e : out.entrySet()) in.add(e.getKey(), e.getValue());
                    list.add(in);
                    answer(ex, 201, out);
                } else {
                    JsonObject out = new JsonObject();
                    out.add("results", list);
                    answer(ex, 200, out);
                }
            } else {
                // Other routes, such as GET or PUT on classes/<name>/<id> for classes other than
                // _User, get a 404 here, although LeanCloud serves them.
                answer(ex, 404, error(404, "Not supported by the stand-in: " + method + " " + path));
            }
        }
    }

    private void login(HttpExchange ex, JsonObject in) throws IOException {
        String field = in.has("mobilePhoneNumber") ? "mobilePhoneNumber" : "username";
        String value = in.has(field) ? in.get(field).getAsString() : "";
        JsonObject user = find(field, value);
        if (user == null) {
            answer(ex, 400, error(211, "Could not find user."));
        } else if (!user.get("password").getAsString().equals(in.get("password").getAsString())) {
            answer(ex, 400, error(210, "The username and password mismatch."));
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, user.get("objectId").getAsString());
            JsonObject out = user.deepCopy();
            out.remove("password");
            out.addProperty("sessionToken", token);
            answer(ex, 200, out);
        }
    }

    private void signUp(HttpExchange ex, JsonObject in) throws IOException {
        if (!in.has("username") || !in.has("password")) {
            answer(ex, 400, error(200, "Username and password are required."));
            return;
        }
        if (find("username", in.get("username").getAsString()) != null) {
            answer(ex, 400, error(202, "Username has already been taken."));
            return;
        }
        if (in.has("mobilePhoneNumber") && find("mobilePhoneNumber", in.get("mobilePhoneNumber").getAsString()) != null) {
            answer(ex, 400, error(214, "Mobile phone number has already been taken."));
            return;
        }
        JsonObject user = in.deepCopy();
        String objectId = newObjectId();
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("objectId", objectId);
        user.addProperty("id", nextUserId++);
        user.addProperty("createdAt", now());
        user.addProperty("updatedAt", user.get("createdAt").getAsString());
        users.put(objectId, user);
        sessions.put(token, objectId);
        JsonObject out = new JsonObject();
        out.addProperty("objectId", objectId);
        out.addProperty("id", user.get("id").getAsLong());
        out.addProperty("sessionToken", token);
        out.addProperty("createdAt", user.get("createdAt").getAsString());
        answer(ex, 201, out);
    }

    private void updateUser(HttpExchange ex, String objectId, JsonObject in) throws IOException {
        String session = ex.getRequestHeaders().getFirst("X-LC-Session");
        JsonObject user = users.get(objectId);
        if (user == null || session == null || !objectId.equals(sessions.get(session))) {
            answer(ex, 403, error(206, "The user cannot be altered by a client without the session."));
            return;
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            // password, objectId and id are not changed this way; {"__op":"Delete"} removes a field
            if (e.getKey().equals("objectId") || e.getKey().equals("id") || e.getKey().equals("password")) continue;
            JsonElement v = e.getValue();
            // Any __op value removes the field in this stub. LeanCloud removes a field only for
            // Delete and applies other operations, such as Increment or Add, to the stored value.
            if (v.isJsonObject() && v.getAsJsonObject().has("__op")) user.remove(e.getKey());
            else user.add(e.getKey(), v);
        }
        user.addProperty("updatedAt", now());
        JsonObject out = new JsonObject();
        out.addProperty("updatedAt", user.get("updatedAt").getAsString());
        answer(ex, 200, out);
    }

    private JsonObject find(String field, String value) {
        for (JsonObject u : users.values()) {
            if (u.has(field) && u.get(field).getAsString().equals(value)) return u;
        }
        return null;
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("error", message);
        return e;
    }

    private static String newObjectId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private void answer(HttpExchange ex, int status, JsonObject json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
