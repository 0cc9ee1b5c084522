// Stand-in for the game's account server (the real one is not rebuilt): the Parse-style REST endpoints
// that BackendClient calls under <server_url>parse (users, login, current user, password reset, logout,
// config and the class records), kept in memory. GameServer installs it in its route table. Mails are
// not sent: each one the server would send is only listed in mails.
package com.valritor.sweets4.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Accounts {
    public static final String PREFIX = "/parse";

    /** Users by objectId, without their passwords. */
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new LinkedHashMap<>();
    /** Session token to user objectId. */
    final Map<String, String> sessions = new LinkedHashMap<>();
    /** Class name to its records by objectId. */
    final Map<String, Map<String, JSONObject>> classes = new LinkedHashMap<>();
    /** The mails the server would have sent: "verify <email>" or "reset <email>". */
    public final List<String> mails = new ArrayList<>();
    /** The config params that GET /config answers; "promos" lists the bonuses on offer (by default
     *  one of 100 coins for the game's class of records, Sweets4, in market 1). */
    public JSONObject params = parse("{\"promos\":[{\"id\":\"welcome\",\"appId\":\"Sweets4\",\"markets\":[1],\"bonus\":100}]}");
    int ids = 0;

    Accounts install(GameServer server) {
        server.route(PREFIX + "/users", this::users);
        server.route(PREFIX + "/login", this::login);
        server.route(PREFIX + "/logout", this::logout);
        server.route(PREFIX + "/requestPasswordReset", this::reset);
        server.route(PREFIX + "/config", this::config);
        server.route(PREFIX + "/classes/", this::classes);
        return this;
    }

    /** Signs a player up as the game does, with the email as the username; the user's objectId. */
    public synchronized String signUp(String email, String password) {
        signUp(obj("username", email, "email", email, "password", password));
        return byField("email", email).optString("objectId");
    }

    /** Ends every session, as when the server expires its tokens. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Marks the user's email verified, as the link in the verification mail does. */
    public synchronized void verify(String email) {
        JSONObject user = byField("email", email);
        if (user != null) put(user, "emailVerified", true);
    }

    /** The user's record of a class (a copy), or null. */
    public synchronized JSONObject record(String className, String email) {
        JSONObject user = byField("email", email);
        for (JSONObject record : table(className).values()) {
            if (user != null && record.optString("userId").equals(user.optString("objectId"))) return copy(record);
        }
        return null;
    }

    public synchronized int userCount() {
        return users.size();
    }

    synchronized GameServer.Reply users(GameServer.Call call) {
        if (!call.path.startsWith(PREFIX + "/users")) return null;
        String rest = call.path.substring((PREFIX + "/users").length());
        if (noApp(call)) return unauthorized();
        if (rest.isEmpty() && call.method.equals("POST")) return signUp(body(call));
        if (rest.equals("/me") && call.method.equals("GET")) {
            JSONObject user = sessionUser(call);
            return user == null ? error(209, "Invalid session token") : ok(200, withToken(user, call.header("X-Parse-Session-Token")));
        }
        if (rest.startsWith("/") && call.method.equals("PUT")) {
            JSONObject user = sessionUser(call);
            if (user == null) return error(209, "Invalid session token");
            if (!user.optString("objectId").equals(rest.substring(1))) return error(206, "cannot modify user " + rest.substring(1));
            JSONObject body = body(call);
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (key.equals("password")) passwords.put(user.optString("objectId"), body.optString(key));
                else if (!key.equals("emailVerifyToken") && !key.equals("updateLists") && !key.equals("sessionToken"))
                    put(user, key, body.opt(key));
            }
            // Clearing emailVerified asks for the verification mail again.
            if (body.has("emailVerified") && !body.optBoolean("emailVerified") && user.optString("email").length() > 0)
                mails.add("verify " + user.optString("email"));
            return ok(200, obj("updatedAt", now()));
        }
        return null;
    }

    GameServer.Reply signUp(JSONObject body) {
        String username = body.optString("username"), email = body.optString("email"), password = body.optString("password");
        if (username.isEmpty()) return error(200, "bad or missing username");
        if (password.isEmpty()) return error(201, "password is required");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(125, "Invalid email");
        if (byField("username", username) != null) return error(202, "Account already exists for this username.");
        if (!email.isEmpty() && byField("email", email) != null) return error(203, "Account already exists for this email address.");
        String id = "u" + (++ids);
        JSONObject user = copy(body);
        user.remove("password");
        user.remove("updateLists");
        put(user, "objectId", id);
        put(user, "createdAt", now());
        put(user, "emailVerified", false);
        users.put(id, user);
        passwords.put(id, password);
        if (!email.isEmpty()) mails.add("verify " + email);
        return ok(201, withToken(user, newSession(id)));
    }

    synchronized GameServer.Reply login(GameServer.Call call) {
        if (!call.path.equals(PREFIX + "/login")) return null;
        if (noApp(call)) return unauthorized();
        String username = param(call, "username"), password = param(call, "password");
        if (username.isEmpty()) return error(200, "username/email is required.");
        if (password.isEmpty()) return error(201, "password is required.");
        JSONObject user = byField("username", username);
        if (user == null) return error(101, "Invalid username/password.");
        // Parse Server answers both an unknown user and a wrong password with code 101 and
        // "Invalid username/password.", giving no hint which part was wrong; this stub names the
        // password.
        if (!passwords.get(user.optString("objectId")).equals(password)) return error(101, "Invalid password");
        return ok(200, withToken(user, newSession(user.optString("objectId"))));
    }

    synchronized GameServer.Reply logout(GameServer.Call call) {
        if (noApp(call)) return unauthorized();
        String token = call.header("X-Parse-Session-Token");
        if (token == null || sessions.remove(token) == null) return error(209, "Invalid session token");
        return ok(200, new JSONObject());
    }

    synchronized GameServer.Reply reset(GameServer.Call call) {
        if (!call.method.equals("POST")) return null;
        if (noApp(call)) return unauthorized();
        String email = body(call).optString("email");
        if (email.isEmpty()) return error(204, "you must provide an email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(125, "Invalid email");
        if (byField("email", email) == null) return error(205, "No user found with email " + email + ".");
        mails.add("reset " + email);
        return ok(200, new JSONObject());
    }

    synchronized GameServer.Reply config(GameServer.Call call) {
        if (!call.method.equals("GET")) return null;
        if (noApp(call)) return unauthorized();
        return ok(200, obj("params", params));
    }

    synchronized GameServer.Reply classes(GameServer.Call call) {
        if (noApp(call)) return unauthorized();
        String[] parts = call.path.substring((PREFIX + "/classes/").length()).split("/");
        Map<String, JSONObject> table = table(parts[0]);
        if (call.method.equals("GET") && parts.length == 1) {
            // Each where key is matched only by the string form of its value: Parse's query
            // operators such as $in or $gt are not understood, and no ACL read check or session is
            // applied to the results.
            String where = param(call, "where");
            JSONObject filter = parse(where);
            JSONArray results = new JSONArray();
            for (JSONObject record : table.values()) {
                boolean match = true;
                for (Iterator<String> keys = filter.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    match &= String.valueOf(record.opt(key)).equals(String.valueOf(filter.opt(key)));
                }
                if (match) results.put(record);
            }
            return ok(200, obj("results", results));
        }
        JSONObject user = sessionUser(call);
        if (user == null) return error(209, "Invalid session token");
        if (call.method.equals("POST") && parts.length == 1) {
            JSONObject record = body(call);
            String id = "r" + (++ids);
            put(record, "objectId", id);
            // Only createdAt is stored; Parse Server also sets updatedAt on creation and on each
            // update, which records here never get.
            put(record, "createdAt", now());
            table.put(id, record);
            return ok(201, obj("objectId", id, "createdAt", now()));
        }
        if (call.method.equals("PUT") && parts.length == 2) {
            JSONObject record = table.get(parts[1]);
            JSONObject acl = record == null ? null : record.optJSONObject("ACL");
            JSONObject own = acl == null ? null : acl.optJSONObject(user.optString("objectId"));
            // A record without an ACL, or whose ACL allows writing only through a public "*"
            // entry, cannot be updated here, whereas Parse Server treats a missing ACL as public
            // read and write.
            if (own == null || !own.optBoolean("write")) return error(101, "Object not found.");
            JSONObject body = body(call);
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(record, key, body.opt(key));
            }
            return ok(200, obj("updatedAt", now()));
        }
        return null;
    }

    Map<String, JSONObject> table(String className) {
        return classes.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    JSONObject byField(String key, String value) {
        for (JSONObject user : users.values()) {
            if (user.optString(key).equals(value)) return user;
        }
        return null;
    }

    JSONObject sessionUser(GameServer.Call call) {
        String token = call.header("X-Parse-Session-Token");
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    String newSession(String userId) {
        // Tokens here are built from the user id and a counter, unlike Parse Server's random "r:"
        // tokens.
        String token = "r:" + userId + "t" + (++ids);
        sessions.put(token, userId);
        return token;
    }

    static boolean noApp(GameServer.Call call) {
        String app = call.header("X-Parse-Application-Id");
        return app == null || app.isEmpty();
    }

    static String param(GameServer.Call call, String name) {
        String raw = call.param(name);
        return raw == null ? "" : URLDecoder.decode(raw, StandardCharsets.UTF_8);
    }

    static JSONObject body(GameServer.Call call) {
        return parse(call.body);
    }

    /** The object a JSON text holds; an empty one when the text is not an object. */
    static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) put(json, (String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }

    static JSONObject withToken(JSONObject user, String token) {
        JSONObject reply = copy(user);
        put(reply, "sessionToken", token);
        return reply;
    }

    static JSONObject copy(JSONObject json) {
        return parse(json.toString());
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String now() {
        return java.time.Instant.now().toString();
    }

    static GameServer.Reply ok(int status, JSONObject json) {
        return GameServer.Reply.json(status, json.toString());
    }

    static GameServer.Reply error(int code, String message) {
        // Every error goes out as HTTP 400; Parse Server sends 404 for code 101, the
        // object-not-found code.
        return GameServer.Reply.json(400, obj("code", code, "error", message).toString());
    }

    static GameServer.Reply unauthorized() {
        return GameServer.Reply.json(403, "{\"error\":\"unauthorized\"}");
    }
}
