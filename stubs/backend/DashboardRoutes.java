// Stand-in for the vendor's dashboard REST API (/dashboard/api/v2, /dashboard/migration, /dashboard/authentication, /and_mobile, /files): answers from BackendState.
package backend;

import static backend.BackendServer.JSON;
import static backend.BackendServer.array;
import static backend.BackendServer.json;
import static backend.BackendServer.obj;
import static backend.BackendServer.pick;
import static backend.BackendState.nowSeconds;
import static backend.BackendState.timestamp;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Every /dashboard/api/v2 call needs the Auth-Token header of a live sign-in and answers 401
 * without one; the sign-in is always the token's, whatever signinId a body carries. The migration
 * and authentication calls need no token. The HMAC "validation" and "hash" fields the app adds are
 * not checked: their key is hidden in the app's code.
 */
final class DashboardRoutes {
    private static final String API = "/dashboard/api/v2";
    private static final String FILES = "https://audio.service.example/files/";
    private static final String[] POI_FIELDS = {"poiId", "poiDisplayId", "poiName", "poiTypeId", "poiAddress1",
            "poiAddress2", "poiUnit", "poiCity", "poiState", "poiCountry", "poiAddressEdited", "poiNote", "inService",
            "ownSAId", "ownSubId", "dispSAId", "dispSubId", "poiLastUpdate", "attributes"};
    private static final String[] ADDRESS = {"poiAddress1", "poiAddress2", "poiUnit", "poiCity", "poiState", "poiCountry"};
    /** EDCadAlertSummary name, then the EDCadAlert name it is read from. */
    private static final String[] CAD_SUMMARY = {"commonName", "common_name", "intersection", "intersection",
            "description", "description", "emergencyNature", "nature", "orgName", "org_name", "streetAddress",
            "street_address", "city", "city", "state", "state", "unit", "unit", "orgId", "org_id", "serviceCallType",
            "service_call_type", "chiefComplaint", "chief_complaint", "responseEnabled", "response_enabled",
            "responseEventId", "event_id", "responseEventLinkId", "response_event_link_id", "lat", "lat", "long", "long",
            "sortTime", "sortTime", "displayTime", "displayTime", "displayTimeZone", "displayTimeZone",
            "responseEventExpiry", "response_event_expiry"};
    private static final String[] AUDIO_FIELDS = {"id", "organization", "alertUrl", "time", "sortTime", "displayTime",
            "displayTimeZone", "expiryTime", "eventId", "eventLinkId", "detectorNickname", "detectorName", "detector",
            "responseStatusId", "responseEnable"};
    private static final String[] PROFILE = {"email", "firstName", "lastName", "displayName", "optIn",
            "signinValidated", "emailValidated", "phoneValidated", "phone", "userName"};

    private final BackendState state;

    DashboardRoutes(BackendState state) {
        this.state = state;
    }

    MockResponse handle(Req r) {
        synchronized (state) {
            Object answer = route(r);
            state.changed();
            return answer instanceof MockResponse ? (MockResponse) answer : json(200, (JsonNode) answer);
        }
    }

    private static ObjectNode success() {
        return obj("data", "success");
    }

    private static Fail fail(int code, String message) {
        return new Fail(code, obj("error", obj("statusCode", String.valueOf(code), "message", message)));
    }

    private Object route(Req r) {
        if (r.is("GET", "/files/{}")) {
            ObjectNode file = state.get("file", r.param(0));
            if (file == null) throw fail(404, "no such file");
            return BackendServer.bytes(file.path("type").asText("application/octet-stream"), binary(file));
        }
        if (r.path.startsWith("/dashboard/migration/") || r.path.startsWith("/dashboard/authentication/")) {
            return migration(r);
        }
        ObjectNode me = signedIn(r);
        int signinId = me.get("signinId").asInt();
        if (r.is("POST", "/and_mobile/and_update_troubleshooting.php")) {
            ObjectNode upload = r.json();
            upload.put("signinId", signinId).put("time", nowSeconds());
            state.put("troubleshooting", state.nextId("troubleshooting"), upload);
            return obj("response", "0");
        }
        if (!r.path.startsWith(API + "/")) throw fail(404, "no such path " + r.path);
        Object answer = account(r, me, signinId);
        if (answer == null) answer = alerts(r, signinId);
        if (answer == null) answer = availability(r, signinId);
        if (answer == null) answer = messages(r, me, signinId);
        if (answer == null) answer = map(r, signinId);
        if (answer == null) throw fail(404, "no such path " + r.method + " " + r.path);
        return answer;
    }

    // ---- sign-in, account and organisation ----

    private ObjectNode signedIn(Req r) {
        ObjectNode token = state.get("token", r.header("Auth-Token"));
        ObjectNode signin = token == null ? null : state.get("signin", token.get("signinId").asInt());
        if (signin == null) throw fail(401, "invalid auth token");
        return signin;
    }

    private ObjectNode userAuth(ObjectNode signin, String token) {
        ObjectNode admin = state.get("admin", signin.path("adminId").asText(null));
        boolean sponsor = !state.recipientsOf(signin.get("signinId").asInt()).isEmpty();
        for (ObjectNode recipient : state.recipientsOf(signin.get("signinId").asInt())) {
            sponsor &= recipient.path("isSponsor").asBoolean();
        }
        return obj("data", obj("authToken", token, "signinId", signin.get("signinId").asText(),
                "signinUsername", signin.path("userName").asText(null), "adminId", signin.path("adminId").asText(null),
                "adminUsername", signin.path("adminUsername").asText(null), "isSponsor", sponsor,
                "canSendPText", admin != null && admin.path("canSendPText").asBoolean(),
                "canSendPBlast", admin != null && admin.path("canSendPBlast").asBoolean()));
    }

    private String issueToken(int signinId) {
        String token = state.newToken();
        state.put("token", token, obj("signinId", signinId, "created", nowSeconds()));
        return token;
    }

    private ObjectNode adminLogin(String username, String password) {
        ObjectNode admin = state.first("admin", "username", username);
        if (admin == null || !Objects.equals(admin.path("password").asText(null), password)) {
            throw new Fail(400, obj("error", obj("statusCode", "400", "message", "invalid username and password")));
        }
        return admin;
    }

    private void linkAdmin(ObjectNode signin, ObjectNode admin) {
        signin.put("adminId", admin.get("adminId").asText()).put("adminUsername", admin.get("username").asText());
    }

    private Object account(Req r, ObjectNode me, int signinId) {
        if (r.is("GET", API + "/signin/getSigninProfile/{}")) {
            mine(r.param(0), signinId);
            return obj("data", pick(me, PROFILE));
        }
        if (r.is("POST", API + "/signin/updateProfile")) {
            ObjectNode body = r.json();
            String value = body.path("newValue").asText(null);
            switch (body.path("field").asText()) {
                case "fname": me.put("firstName", value); break;
                case "lname": me.put("lastName", value); break;
                case "displayName": me.put("displayName", value); break;
                case "opt": me.put("optIn", "1".equals(value) || "true".equalsIgnoreCase(value)); break;
                case "email":
                    // The new address applies at once, unvalidated; its code validates it through validateAuthCode.
                    me.put("email", value).put("emailValidated", 0);
                    state.issueCode("auth", signinId, value);
                    break;
                default: return obj("data", "unknown field");
            }
            return success();
        }
        if (r.is("GET", API + "/signin/revalidateEmail")) {
            String to = me.path("pendingEmail").asText(me.path("email").asText(null));
            if (to == null) return obj("data", "no email");
            state.issueCode("auth", signinId, to);
            return success();
        }
        if (r.is("POST", API + "/signin/changeUsername")) {
            ObjectNode body = r.json();
            String wanted = body.path("newUsername").asText(null);
            String error = null;
            if (!Objects.equals(me.path("userName").asText(null), body.path("currentUsername").asText(null))) {
                error = "No user found for provided current username.";
            } else if (!Objects.equals(me.path("password").asText(null), body.path("currentPassword").asText(null))) {
                error = "Incorrect current password provided.";
            } else if (wanted == null || !wanted.equals(body.path("newUsernameConfirmation").asText(null))) {
                error = "New username does not match confirmation username.";
            } else if (state.first("signin", "userName", wanted) != null) {
                error = "Username is already in use.";
            }
            if (error != null) return obj("data", "error", "error", obj("statusCode", "400", "message", error));
            me.put("userName", wanted);
            return success();
        }
        if (r.is("POST", API + "/signin/updatePassword")) {
            ObjectNode body = r.json();
            List<String> errors = new ArrayList<>();
            if (!Objects.equals(me.path("password").asText(null), body.path("oldPassword").asText(null))) errors.add("Bad password");
            String next = body.path("newPassword").asText("");
            if (next.isEmpty()) errors.add("New password is empty");
            if (!next.equals(body.path("confirmPassword").asText(null))) errors.add("Passwords do not match");
            if (!errors.isEmpty()) return obj("success", false, "errors", errors);
            me.put("password", next);
            return obj("success", true);
        }
        if (r.is("POST", API + "/signin/removeAccount")) {
            ObjectNode body = r.json();
            if (!Objects.equals(me.path("userName").asText(null), body.path("username").asText(null))
                    || !Objects.equals(me.path("password").asText(null), body.path("password").asText(null))) {
                throw fail(403, "Invalid username and password.");
            }
            state.remove("signin", signinId);
            for (String collection : new String[]{"token", "recipient", "pushToken", "device", "delivery"}) {
                state.removeWhere(collection, "signinId", signinId);
            }
            return success();
        }
        if (r.is("POST", API + "/signin/linkAdmin")) {
            ObjectNode body = r.json();
            linkAdmin(me, adminLogin(body.path("username").asText(null), body.path("password").asText(null)));
            return userAuth(me, r.header("Auth-Token"));
        }
        if (r.is("POST", API + "/signin/unlinkAdmin")) {
            me.remove("adminId");
            me.remove("adminUsername");
            return userAuth(me, r.header("Auth-Token"));
        }
        if (r.is("GET", API + "/signin/resetAuthToken/{}")) {
            mine(r.param(0), signinId);
            state.remove("token", r.header("Auth-Token"));
            return userAuth(me, issueToken(signinId));
        }
        if (r.is("GET", API + "/signin/logout/android")) {
            state.remove("token", r.header("Auth-Token"));
            return success();
        }
        if (r.is("GET", API + "/signin/getMessageFlags")) {
            return obj("data", "success", "signinId", signinId, "settings", obj("emailValidated",
                    me.path("emailValidated").asInt() == 1, "ptext", me.get("ptext"), "pblast", me.get("pblast")));
        }
        if (r.is("POST", API + "/signin/updateMessagingFlags")) {
            ObjectNode body = r.json();
            JsonNode flags = me.get(body.path("feature").asText());
            if (!(flags instanceof ObjectNode)) return obj("data", "unknown feature");
            body.path("fields").fields().forEachRemaining(field -> {
                if (!field.getValue().isNull()) ((ObjectNode) flags).set(field.getKey(), field.getValue());
            });
            return success();
        }
        if (r.is("POST", API + "/signin/updatePushToken")) {
            ObjectNode body = r.json();
            String device = body.path("deviceUid").asText(body.path("pushToken").asText());
            body.put("signinId", signinId);
            state.put("pushToken", device, body);
            return success();
        }
        if (r.is("GET", API + "/signin/listTokens")) {
            ArrayNode tokens = JSON.createArrayNode();
            for (ObjectNode token : state.where("pushToken", "signinId", signinId)) tokens.add(token.path("pushToken").asText());
            return obj("data", "success", "v4", tokens);
        }
        if (r.is("POST", API + "/signin/updateDeviceInfo")) {
            ObjectNode body = r.json();
            body.put("signinId", signinId).put("updated", nowSeconds());
            state.put("device", signinId + ":" + body.path("uniqueId").asText(), body);
            return success();
        }
        if (r.is("GET", API + "/signin/testPush")) {
            if (state.where("pushToken", "signinId", signinId).isEmpty()) return obj("data", "no push token");
            state.push(signinId, "TEST", obj("text", "Test push"));
            return success();
        }
        if (r.is("GET", API + "/signin/requestTestVoice") || r.is("GET", API + "/signin/requestTestSMS")) {
            String phone = me.path("phone").asText(null);
            if (phone == null) return obj("data", "no phone number");
            state.send(r.path.endsWith("SMS") ? "sms" : "voice", phone, signinId, obj("text", "Test message"));
            return success();
        }
        if (r.is("GET", API + "/subscriber")) {
            List<ObjectNode> subscribers = new ArrayList<>();
            for (ObjectNode subscriber : mySubscribers(signinId)) {
                ObjectNode copy = subscriber.deepCopy();
                copy.set("organizations", array(state.where("subaccount", "subscriber_id", subscriber.get("id").asText())));
                subscribers.add(copy);
            }
            return obj("data", array(subscribers));
        }
        if (r.is("GET", API + "/subscriber/getFeatures")) {
            List<ObjectNode> features = new ArrayList<>();
            for (ObjectNode recipient : state.recipientsOf(signinId)) {
                ObjectNode owner = recipient.path("subAccountId").isNull()
                        ? state.get("subscriber", recipient.get("subscriberId").asInt())
                        : state.get("subaccount", recipient.get("subAccountId").asInt());
                features.add(obj("subscriberId", recipient.get("subscriberId"), "subaccountId", recipient.get("subAccountId"),
                        "features", owner == null ? 0 : owner.path("features").asLong()));
            }
            return obj("data", "success", "features", array(features));
        }
        if (r.is("GET", API + "/signin/getACLs")) {
            List<ObjectNode> acls = new ArrayList<>();
            for (ObjectNode recipient : state.recipientsOf(signinId)) {
                ObjectNode acl = recipient.get("acl").deepCopy();
                acl.set("subscriberId", recipient.get("subscriberId"));
                acl.put("subaccountId", recipient.path("subAccountId").isNull() ? -1 : recipient.get("subAccountId").asInt());
                acl.set("subscriberName", recipient.get("subscriberName"));
                acls.add(acl);
            }
            return obj("data", "success", "acls", array(acls));
        }
        if (r.is("GET", API + "/currentRecipient")) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode recipient : state.recipientsOf(signinId)) {
                ObjectNode copy = person(recipient);
                copy.remove("acl");
                copy.remove("settings");
                list.add(copy);
            }
            return obj("data", array(list));
        }
        if (r.is("POST", API + "/recipient/onduty")) {
            ObjectNode body = r.json();
            for (ObjectNode recipient : state.where("recipient", "subscriberId", body.path("subscriberId").asText())) {
                if (recipient.get("signinId").asInt() == signinId) recipient.put("onDuty", body.path("onDuty").asBoolean());
            }
            return success();
        }
        if (r.is("GET", API + "/recipientSubscription/{}")) {
            ObjectNode recipient = state.get("recipient", r.param(0));
            if (recipient == null || recipient.get("signinId").asInt() != signinId) {
                recipient = null;
                for (ObjectNode each : state.recipientsOf(signinId)) {
                    if (each.get("subscriberId").asText().equals(r.param(0))) recipient = each;
                }
            }
            if (recipient == null) throw fail(404, "no such recipient");
            return obj("data", JSON.createArrayNode().add(recipient.get("settings")));
        }
        if (r.is("POST", API + "/recipient/org/update")) {
            for (JsonNode settings : r.json().path("data")) {
                ObjectNode recipient = state.get("recipient", settings.path("recipientId").asText());
                if (recipient == null || recipient.get("signinId").asInt() != signinId) throw fail(403, "not your recipient");
                // Given fields replace the stored ones, one level down for the per-channel objects;
                // the ids stay.
                ObjectNode stored = (ObjectNode) recipient.get("settings");
                settings.fields().forEachRemaining(field -> {
                    if (field.getKey().endsWith("Id") || "id".equals(field.getKey()) || "isSponsor".equals(field.getKey())) return;
                    if (field.getValue().isObject() && stored.path(field.getKey()).isObject()) {
                        ((ObjectNode) stored.get(field.getKey())).setAll((ObjectNode) field.getValue());
                    } else {
                        stored.set(field.getKey(), field.getValue());
                    }
                });
            }
            return success();
        }
        if (r.is("GET", API + "/signin/getStreams")) {
            List<ObjectNode> streams = new ArrayList<>();
            for (ObjectNode subscriber : mySubscribers(signinId)) {
                List<ObjectNode> detectors = state.where("detector", "subscriberId", subscriber.get("id").asText());
                if (!detectors.isEmpty()) streams.add(obj("streamableDetectors", array(detectors)));
            }
            return obj("data", array(streams));
        }
        return null;
    }

    /** A recipient record with the names of its sign-in. */
    private ObjectNode person(ObjectNode recipient) {
        ObjectNode copy = recipient.deepCopy();
        ObjectNode signin = state.get("signin", recipient.get("signinId").asInt());
        if (signin != null) {
            copy.set("firstName", signin.get("firstName"));
            copy.set("lastName", signin.get("lastName"));
            copy.put("fullName", (signin.path("firstName").asText("") + " " + signin.path("lastName").asText("")).trim());
        }
        return copy;
    }

    private List<ObjectNode> mySubscribers(int signinId) {
        Map<String, ObjectNode> subscribers = new LinkedHashMap<>();
        for (ObjectNode recipient : state.recipientsOf(signinId)) {
            ObjectNode subscriber = state.get("subscriber", recipient.get("subscriberId").asInt());
            if (subscriber != null) subscribers.put(subscriber.get("id").asText(), subscriber);
        }
        return new ArrayList<>(subscribers.values());
    }

    private static void mine(String signinId, int me) {
        if (!String.valueOf(me).equals(signinId)) throw fail(403, "not your sign-in");
    }

    // ---- sign-up ("migration") and authentication ----

    private Object migration(Req r) {
        if (r.is("GET", "/dashboard/authentication/randomKey")) {
            String key = state.newToken();
            state.put("apiKey", key, obj("created", nowSeconds()));
            return obj("key", key);
        }
        if (r.is("GET", "/dashboard/migration/status/{}")) {
            return migrateStatus(state.get("signin", r.param(0)));
        }
        ObjectNode body = r.json();
        if (r.is("POST", "/dashboard/authentication/authBySignin")) {
            ObjectNode signin = state.first("signin", "userName", body.path("username").asText(null));
            if (signin == null || !Objects.equals(signin.path("password").asText(null), body.path("password").asText(null))) {
                throw fail(401, "Invalid username and password.");
            }
            int signinId = signin.get("signinId").asInt();
            if (state.recipientsOf(signinId).isEmpty()) {
                // A sign-in that belongs to no organisation is "not a customer" (status 206).
                return obj("data", obj("signinId", String.valueOf(signinId), "signinUsername", signin.get("userName")),
                        "error", obj("statusCode", "206", "message", "No recipient for this sign-in"));
            }
            return userAuth(signin, issueToken(signinId));
        }
        ObjectNode signin = state.get("signin", body.path("signinId").asText());
        if (r.is("POST", "/dashboard/migration/checkPhone")) {
            return migrateStatus(byPhone(body.path("phone").asText("")));
        }
        if (r.is("POST", "/dashboard/migration/checkEmail")) {
            return obj("result", state.first("signin", "email", body.path("email").asText()) == null ? "Not Found" : "Found");
        }
        if (r.is("POST", "/dashboard/migration/checkSignin")) {
            return obj("result", state.first("signin", "userName", body.path("signin").asText()) == null ? "Not Found" : "Found");
        }
        if (r.is("POST", "/dashboard/migration/signin")) {
            return signUp(body);
        }
        if (r.is("POST", "/dashboard/migration/linkNewAdmin")) {
            signin = state.get("signin", body.path("signinId").asText());
            if (signin == null) return obj("data", "no such signin");
            linkAdmin(signin, adminLogin(body.path("adminUser").asText(null), body.path("adminPass").asText(null)));
            return success();
        }
        if (signin == null) return obj("result", "Invalid", "errors", new String[]{"No such signin"});
        int signinId = signin.get("signinId").asInt();
        if (r.is("POST", "/dashboard/migration/generateNewPin")) {
            if (!signin.hasNonNull("phone")) return obj("result", "Invalid", "errors", new String[]{"No phone number"});
            state.issueCode("phone", signinId, signin.get("phone").asText());
            return obj("result", "Updated");
        }
        if (r.is("POST", "/dashboard/migration/generateNewEmailPin")) {
            String email = body.path("email").asText(signin.path("email").asText(null));
            if (email == null) return obj("result", "Invalid", "errors", new String[]{"No email address"});
            state.issueCode("email", signinId, email);
            return obj("result", "Updated");
        }
        String kind = r.is("POST", "/dashboard/migration/validatePin") ? "phone"
                : r.is("POST", "/dashboard/migration/validateEmailPin") ? "email"
                : r.is("POST", "/dashboard/migration/validateAuthCode") ? "auth" : null;
        if (kind == null) throw fail(404, "no such path " + r.path);
        ObjectNode code = state.get("code", kind + ":" + signinId);
        String given = body.path("auth".equals(kind) ? "authCode" : "pin").asText();
        if (code == null || !code.get("code").asText().equals(given)) {
            return obj("result", "Invalid", "errors", new String[]{"Invalid code"});
        }
        state.remove("code", kind + ":" + signinId);
        if ("phone".equals(kind)) {
            signin.put("phoneValidated", 1);
        } else {
            signin.put("email", code.get("to").asText()).put("emailValidated", 1);
            signin.remove("pendingEmail");
        }
        return obj("result", "Valid");
    }

    /** "Found" once the sign-in has a username; an unknown one is no customer (signinId "0"). */
    private ObjectNode migrateStatus(ObjectNode found) {
        if (found == null) return obj("result", "Not Found", "signinId", "0");
        return obj("result", found.hasNonNull("userName") ? "Found" : "Not Found", "signinId",
                found.get("signinId").asText(), "email", found.get("email"), "isSponsor", found.get("isSponsor"));
    }

    private ObjectNode byPhone(String phone) {
        String digits = phone.replaceAll("\\D", "");
        if (digits.isEmpty()) return null;
        for (ObjectNode signin : state.all("signin")) {
            String other = signin.path("phone").asText("").replaceAll("\\D", "");
            if (!other.isEmpty() && (other.endsWith(digits) || digits.endsWith(other))) return signin;
        }
        return null;
    }

    /** Completes the person found by phone, or makes a new sign-in, with a username and password. */
    private ObjectNode signUp(ObjectNode body) {
        String username = body.path("uname").asText("");
        String password = body.path("pass").asText("");
        List<String> errors = new ArrayList<>();
        if (username.isEmpty()) errors.add("Username is required.");
        else if (state.first("signin", "userName", username) != null) errors.add("Username is already in use.");
        if (password.isEmpty()) errors.add("Password is required.");
        else if (!password.equals(body.path("confpass").asText())) errors.add("Passwords do not match.");
        if (!errors.isEmpty()) return obj("errors", errors);
        ObjectNode signin = byPhone(body.path("phone").asText(""));
        if (signin == null || signin.hasNonNull("userName")) {
            int id = state.addUser(null, null, null, null, null, body.path("phone").asText(null));
            signin = state.get("signin", id);
            signin.put("phoneValidated", 0);
        }
        signin.put("userName", username).put("password", password).put("signinValidated", 1);
        if (body.hasNonNull("fname")) signin.set("firstName", body.get("fname"));
        if (body.hasNonNull("lname")) signin.set("lastName", body.get("lname"));
        signin.set("displayName", body.hasNonNull("prefname") ? body.get("prefname") : signin.get("firstName"));
        if (body.hasNonNull("email") && !body.get("email").asText().equals(signin.path("email").asText(null))) {
            signin.set("email", body.get("email"));
            signin.put("emailValidated", 0);
        }
        signin.put("optIn", "1".equals(body.path("optin").asText()) || body.path("optin").asBoolean());
        ObjectNode admin = state.get("admin", body.path("adminId").asText(null));
        if (admin != null) linkAdmin(signin, admin);
        // The app's next step checks the device with a PIN texted to the phone.
        if (signin.hasNonNull("phone")) state.issueCode("phone", signin.get("signinId").asInt(), signin.get("phone").asText());
        return obj("signinId", signin.get("signinId").asText());
    }

    // ---- alerts and responses ----

    private Object alerts(Req r, int signinId) {
        if (r.is("GET", API + "/summary/cad") || r.is("GET", API + "/summary/cad/{}")) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode cad : newestFirst(visible("cad", signinId, "subscriber_id", "subaccount_id"), limit(r))) {
                ObjectNode summary = obj("id", cad.get("id").asInt());
                for (int i = 0; i < CAD_SUMMARY.length; i += 2) {
                    if (cad.has(CAD_SUMMARY[i + 1])) summary.set(CAD_SUMMARY[i], cad.get(CAD_SUMMARY[i + 1]));
                }
                list.add(summary);
            }
            return obj("data", array(list));
        }
        if (r.is("GET", API + "/summary/audio") || r.is("GET", API + "/summary/audio/{}")) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode audio : newestFirst(visible("audio", signinId, "subscriberId", "subAccountId"), limit(r))) {
                list.add(audioData(audio, signinId));
            }
            return obj("data", array(list));
        }
        if (r.is("GET", API + "/alert/cadDetails/{}")) {
            return obj("cadAlert", cad(r.param(0), signinId));
        }
        if (r.is("GET", API + "/eso/cad/id/{}")) {
            return obj("result", cad(r.param(0), signinId).get("esoResult"));
        }
        if (r.is("GET", API + "/lei/cad/id/{}")) {
            cad(r.param(0), signinId);
            return obj("results", array(state.where("caller", "cadId", r.param(0))));
        }
        if (r.is("GET", API + "/alert/audio/id/{}") || r.is("GET", API + "/alert/audio/filename/{}")) {
            ObjectNode audio = r.path.contains("/id/") ? state.get("audio", r.param(0)) : state.first("audio", "filename", r.param(0));
            if (audio == null || !state.sees(signinId, audio.get("subscriberId"), audio.get("subAccountId"))) {
                throw fail(404, "no such audio alert");
            }
            return obj("data", audioData(audio, signinId));
        }
        if (r.is("POST", API + "/signin/setBasicResponse") || r.is("POST", API + "/signin/updateResponse")) {
            ObjectNode body = r.json();
            ObjectNode event = state.get("event", body.path("responseEventLinkId").asText());
            ObjectNode recipient = event == null ? null : recipientIn(signinId, event);
            if (recipient == null) throw fail(404, "no such response event");
            long left = event.get("eventExpiry").asLong() - nowSeconds();
            if (left <= 0) return obj("data", "expired", "refreshIn", 0);
            String key = signinId + ":" + event.get("eventLinkId").asInt();
            ObjectNode response = state.get("response", key);
            if (response == null) {
                response = state.put("response", key, obj("recipResponseId", state.nextId("response"),
                        "signinId", signinId, "recipientId", recipient.get("recipientId"),
                        "responseEventLinkId", event.get("eventLinkId"), "eventId", event.get("eventId")));
            }
            if (body.hasNonNull("responseStatusId")) response.set("responseStatusId", body.get("responseStatusId"));
            for (String field : new String[]{"lat", "lon", "altitude", "gpsAccuracy"}) {
                if (body.hasNonNull(field)) response.set(field, body.get(field));
            }
            response.put("responseTime", nowSeconds());
            return obj("data", "success", "refreshIn", left);
        }
        if (r.is("GET", API + "/response/getSigninResponders/{}")) {
            List<ObjectNode> list = new ArrayList<>();
            long left = 0;
            for (ObjectNode event : state.where("event", "eventId", r.param(0))) {
                if (recipientIn(signinId, event) == null) continue;
                left = Math.max(left, event.get("eventExpiry").asLong() - nowSeconds());
                for (ObjectNode response : state.where("response", "responseEventLinkId", event.get("eventLinkId").asInt())) {
                    ObjectNode signin = state.get("signin", response.get("signinId").asInt());
                    ObjectNode responder = pick(response, "signinId", "responseStatusId", "lat", "lon");
                    responder.put("lastChange", timestamp(response.get("responseTime").asLong()));
                    if (signin != null) responder.setAll(obj("fname", signin.get("firstName"), "lname", signin.get("lastName")));
                    list.add(responder);
                }
            }
            return obj("data", array(list), "refreshIn", left);
        }
        if (r.is("GET", API + "/response/subaccount/eventlink/id/{}")) {
            ObjectNode event = state.get("event", r.param(0));
            if (event == null || recipientIn(signinId, event) == null) throw fail(404, "no such response event");
            List<ObjectNode> recipients = new ArrayList<>();
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            long updated = event.get("eventCreation").asLong();
            for (ObjectNode response : state.where("response", "responseEventLinkId", event.get("eventLinkId").asInt())) {
                recipients.add(responseRecipient(response, event));
                counts.merge(response.path("responseStatusId").asInt(), 1, Integer::sum);
                updated = Math.max(updated, response.get("responseTime").asLong());
            }
            List<ObjectNode> summary = new ArrayList<>();
            for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
                ObjectNode status = state.get("responseStatus", count.getKey());
                ObjectNode item = status == null ? obj("statusId", count.getKey(), "categoryId", count.getKey()) : status.deepCopy();
                summary.add(item.put("count", count.getValue()));
            }
            long left = Math.max(0, event.get("eventExpiry").asLong() - nowSeconds());
            return obj("data", obj("overview", pick(event, "eventId", "subscriberId", "subAccountId", "eventCreation", "eventExpiry"),
                    "updated", obj("lastUpdated", updated, "timezone", "UTC"), "refreshIn", left,
                    "recipients", array(recipients), "summary", array(summary), "message", "Success"));
        }
        return null;
    }

    private static int limit(Req r) {
        return r.params.isEmpty() ? Integer.MAX_VALUE : r.intParam(0);
    }

    private List<ObjectNode> visible(String collection, int signinId, String subscriberField, String subAccountField) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode alert : state.all(collection)) {
            if (state.sees(signinId, alert.get(subscriberField), alert.get(subAccountField))) list.add(alert);
        }
        return list;
    }

    private static List<ObjectNode> newestFirst(List<ObjectNode> alerts, int limit) {
        List<ObjectNode> list = new ArrayList<>();
        for (int i = alerts.size() - 1; i >= 0 && list.size() < limit; i--) list.add(alerts.get(i));
        return list;
    }

    private ObjectNode cad(String id, int signinId) {
        ObjectNode cad = state.get("cad", id);
        if (cad == null || !state.sees(signinId, cad.get("subscriber_id"), cad.get("subaccount_id"))) {
            throw fail(404, "no such CAD alert");
        }
        return cad;
    }

    /** An audio alert under EDAudioAlertData's names, with this sign-in's own response status. */
    private ObjectNode audioData(ObjectNode audio, int signinId) {
        ObjectNode data = pick(audio, AUDIO_FIELDS);
        ObjectNode response = state.get("response", signinId + ":" + audio.path("eventLinkId").asInt());
        if (response != null) data.put("responseStatusId", response.path("responseStatusId").asText());
        return data;
    }

    /** The sign-in's recipient in the event's organisation, or null. */
    private ObjectNode recipientIn(int signinId, ObjectNode event) {
        if (!state.sees(signinId, event.get("subscriberId"), event.get("subAccountId"))) return null;
        for (ObjectNode recipient : state.recipientsOf(signinId)) {
            if (recipient.get("subscriberId").asText().equals(event.get("subscriberId").asText())) return recipient;
        }
        return null;
    }

    private ObjectNode responseRecipient(ObjectNode response, ObjectNode event) {
        ObjectNode recipient = state.get("recipient", response.get("recipientId").asInt());
        ObjectNode row = recipient == null ? obj() : pick(person(recipient), "firstName", "lastName", "fullName",
                "subscriberId", "subAccountId", "subAccountName", "subscriberName");
        row.setAll(pick(response, "recipResponseId", "signinId", "recipientId", "responseStatusId", "responseTime",
                "responseEventLinkId"));
        ObjectNode status = state.get("responseStatus", response.path("responseStatusId").asInt());
        if (status != null) {
            row.set("responseStatus", status.get("statusName"));
            row.set("responseCategoryId", status.get("categoryId"));
            row.set("responseCategory", status.get("categoryName"));
        }
        ObjectNode cad = state.get("cad", event.path("cadId").asText(null));
        if (cad != null) {
            row.put("cadId", cad.get("id").asInt()).set("cadName", cad.get("nature"));
            row.put("cadTime", event.get("eventCreation").asLong());
        }
        ObjectNode audio = state.get("audio", event.path("staddId").asText(null));
        if (audio != null) {
            row.put("staddId", audio.get("id").asInt()).set("staddName", audio.get("detectorName"));
            row.put("staddTime", event.get("eventCreation").asLong());
        }
        return row;
    }

    // ---- availability ----

    private Object availability(Req r, int signinId) {
        if (r.is("GET", API + "/availability/signin/{}")) {
            mine(r.param(0), signinId);
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode recipient : state.recipientsOf(signinId)) list.add(availabilityOf(recipient));
            return obj("data", array(list));
        }
        if (r.is("POST", API + "/availability/recipient/id/{}")) {
            ObjectNode recipient = myRecipient(r.param(0), signinId);
            ObjectNode status = state.get("availabilityStatus", r.json().path("availabilityId").asText());
            if (status == null) return obj("data", obj("message", "Unknown availability"));
            recipient.set("availabilityId", status.get("statusId"));
            recipient.set("availabilityCategoryId", status.get("categoryId"));
            recipient.put("statusUpdated", nowSeconds());
            return obj("data", obj("message", "Success"));
        }
        if (r.is("GET", API + "/availability/subaccount/recipient/summary/id/{}")) {
            ObjectNode recipient = myRecipient(r.param(0), signinId);
            return availabilitySummary(recipient.get("subscriberId").asInt(), recipient.get("subAccountId"));
        }
        if (r.is("GET", API + "/availability/admin/summary/{}/{}")) {
            requireOverride(signinId, r.param(0));
            return availabilitySummary(r.intParam(0), JSON.valueToTree(r.intParam(1)));
        }
        List<ObjectNode> asked = new ArrayList<>();
        if (r.is("GET", API + "/availability/subaccount/request/id/{}")) {
            ObjectNode recipient = myRecipient(r.param(0), signinId);
            if (recipient.path("canRequestAvail").asInt() == 0 && recipient.path("availOverride").asInt() == 0) {
                return obj("data", obj("message", "Not allowed"));
            }
            asked = members(recipient.get("subscriberId").asInt(), recipient.get("subAccountId"));
        } else if (r.is("GET", API + "/availability/admin/request/recipient/{}")
                || r.is("GET", API + "/availability/request/recipient/{}")) {
            ObjectNode recipient = state.get("recipient", r.param(0));
            if (recipient == null || !state.sees(signinId, recipient.get("subscriberId"), recipient.get("subAccountId"))) {
                throw fail(404, "no such recipient");
            }
            asked.add(recipient);
        } else if (r.is("GET", API + "/availability/admin/request/{}/{}")) {
            requireOverride(signinId, r.param(0));
            asked = members(r.intParam(0), JSON.valueToTree(r.intParam(1)));
        } else {
            return null;
        }
        for (ObjectNode recipient : asked) {
            if (recipient.get("signinId").asInt() != signinId) {
                state.push(recipient.get("signinId").asInt(), "AVAILABILITY", obj("recipientId", recipient.get("recipientId")));
            }
        }
        return obj("data", obj("message", "Success"));
    }

    private ObjectNode myRecipient(String recipientId, int signinId) {
        ObjectNode recipient = state.get("recipient", recipientId);
        if (recipient == null || recipient.get("signinId").asInt() != signinId) throw fail(403, "not your recipient");
        return recipient;
    }

    private void requireOverride(int signinId, String subscriberId) {
        for (ObjectNode recipient : state.recipientsOf(signinId)) {
            if (recipient.get("subscriberId").asText().equals(subscriberId) && recipient.path("availOverride").asInt() != 0) return;
        }
        throw fail(403, "no availability override in this organisation");
    }

    private List<ObjectNode> members(int subscriberId, JsonNode subAccountId) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode recipient : state.where("recipient", "subscriberId", subscriberId)) {
            if (Objects.equals(recipient.path("subAccountId").asText(), subAccountId == null ? "null" : subAccountId.asText())) {
                list.add(recipient);
            }
        }
        return list;
    }

    private ObjectNode availabilityOf(ObjectNode recipient) {
        ObjectNode row = pick(person(recipient), "subscriberId", "subAccountId", "recipientId", "firstName", "lastName",
                "fullName", "availabilityId", "availabilityCategoryId", "statusUpdated", "isSponsor", "availOverride",
                "subAccountName", "subscriberName", "canRequestAvail", "availabilityEnabled", "subscriberSubAccountAvailEnabled");
        row.set("calculatedAvailabilityId", recipient.path("availabilityCategoryId").isMissingNode()
                ? JSON.valueToTree(0) : recipient.get("availabilityCategoryId"));
        row.set("calculatedAvailabilityCategoryId", row.get("calculatedAvailabilityId"));
        // Statuses hold until changed.
        row.put("statusExpires", -1).put("availabilityExpired", -1);
        if (recipient.has("statusUpdated")) {
            row.put("timeSinceUpdated", (nowSeconds() - recipient.get("statusUpdated").asLong()) / 60 + " min");
        }
        return row;
    }

    private ObjectNode availabilitySummary(int subscriberId, JsonNode subAccountId) {
        List<ObjectNode> recipients = new ArrayList<>();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        long updated = 0;
        for (ObjectNode recipient : members(subscriberId, subAccountId)) {
            recipients.add(availabilityOf(recipient));
            counts.merge(recipient.path("availabilityCategoryId").asInt(), 1, Integer::sum);
            updated = Math.max(updated, recipient.path("statusUpdated").asLong());
        }
        Map<Integer, ObjectNode> categories = new LinkedHashMap<>();
        for (ObjectNode status : state.all("availabilityStatus")) {
            if (status.has("subscriberId") && status.get("subscriberId").asInt() != subscriberId) continue;
            ObjectNode category = categories.computeIfAbsent(status.get("categoryId").asInt(), id -> obj("categoryId", id,
                    "categoryName", status.get("categoryName"), "statuses", JSON.createArrayNode()));
            ((ArrayNode) category.get("statuses")).add(pick(status, "statusId", "statusName"));
        }
        List<ObjectNode> summary = new ArrayList<>();
        for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
            ObjectNode category = categories.get(count.getKey());
            summary.add(obj("categoryId", count.getKey(), "count", count.getValue(),
                    "categoryName", category == null ? null : category.get("categoryName")));
        }
        return obj("data", obj("updated", obj("lastUpdated", updated, "timezone", "UTC"), "recipients", array(recipients),
                "summary", array(summary), "statuses", array(categories.values()), "message", "Success"));
    }

    // ---- priority messages and announcements ----

    private Object messages(Req r, ObjectNode me, int signinId) {
        if (r.is("GET", API + "/signin/messaging/getRecipList")) {
            Map<Integer, ObjectNode> people = new LinkedHashMap<>();
            for (ObjectNode subscriber : mySubscribers(signinId)) {
                for (ObjectNode recipient : state.where("recipient", "subscriberId", subscriber.get("id").asText())) {
                    if (recipient.get("signinId").asInt() != signinId) people.put(recipient.get("recipientId").asInt(), recipient);
                }
            }
            return messageRecipients(people.values());
        }
        if (r.is("GET", API + "/messageGroups")) {
            List<ObjectNode> groups = new ArrayList<>();
            for (ObjectNode subscriber : mySubscribers(signinId)) {
                for (ObjectNode group : state.where("group", "subscriberId", subscriber.get("id").asText())) {
                    groups.add(pick(group, "id", "name", "description", "getRecipientsUrl").put("numberOfRecipients", group.get("members").size()));
                }
            }
            return obj("data", array(groups));
        }
        if (r.is("GET", API + "/group/membership/{}")) {
            ObjectNode group = state.get("group", r.param(0));
            if (group == null || !state.sees(signinId, group.get("subscriberId"), null)) throw fail(404, "no such group");
            List<ObjectNode> people = new ArrayList<>();
            for (JsonNode id : group.get("members")) {
                ObjectNode recipient = state.get("recipient", id.asInt());
                if (recipient != null) people.add(recipient);
            }
            return messageRecipients(people);
        }
        if (r.is("POST", API + "/message/sendMessage")) {
            if (!canSend(me, "canSendPText")) throw fail(403, "priority text is not enabled");
            ObjectNode body = r.json();
            List<Integer> to = new ArrayList<>();
            for (JsonNode recipient : body.path("recipients")) to.add(recipient.path("id").asInt());
            if (to.isEmpty()) return obj("success", false);
            sendPriority(signinId, 1, body.path("text").asText(), to, r);
            return obj("success", true);
        }
        if (r.is("POST", API + "/message/uploadVoiceMessage")) {
            if (!canSend(me, "canSendPBlast")) throw fail(403, "priority blast is not enabled");
            Map<String, Part> parts = parts(r);
            Part voice = parts.get("voiceMessage");
            Part recipients = parts.get("recipients");
            if (voice == null || recipients == null) throw fail(400, "voiceMessage and recipients are required");
            List<Integer> to = new ArrayList<>();
            try {
                for (JsonNode recipient : JSON.readTree(recipients.content)) to.add(recipient.path("id").asInt());
            } catch (IOException e) {
                throw fail(400, "recipients is not JSON");
            }
            String guid = BackendState.guid();
            state.putFile(guid, voice.filename, voice.type, voice.content, null, true);
            ObjectNode message = sendPriority(signinId, 2, FILES + guid, to, r);
            message.put("callInCode", state.newCode()).put("password", state.newCode().substring(2));
            return obj("success", "true", "data", pick(message, "callInCode", "password"));
        }
        if (r.is("GET", API + "/message/messageList")) {
            List<ObjectNode> list = new ArrayList<>();
            List<ObjectNode> mine = state.where("delivery", "signinId", signinId);
            for (int i = mine.size() - 1; i >= 0; i--) {
                ObjectNode delivery = mine.get(i);
                if (delivery.path("dismissed").asInt() == 1) continue;
                ObjectNode message = state.get("message", delivery.get("messageId").asInt());
                ObjectNode sender = state.get("signin", message.get("senderSigninId").asInt());
                list.add(obj("signinMessageTrackingId", delivery.get("signinMessageTrackingId"),
                        "messageText", message.get("messageText"), "messageTypeId", message.get("messageTypeId"),
                        "messageUTC", message.get("messageCreated"), "isRead", delivery.get("isRead"),
                        "messageSenderFirstName", sender == null ? null : sender.get("firstName"),
                        "messageSenderLastName", sender == null ? null : sender.get("lastName")));
            }
            return obj("data", array(list));
        }
        if (r.is("POST", API + "/message/signin/read") || r.is("POST", API + "/message/signin/dismiss")) {
            ObjectNode delivery = state.get("delivery", r.json().path("messageId").asText());
            if (delivery == null || delivery.get("signinId").asInt() != signinId) throw fail(404, "no such message");
            String now = timestamp(nowSeconds());
            if (r.path.endsWith("read")) {
                if (!delivery.get("isRead").asBoolean()) delivery.put("isRead", true).put("messageRead", now).put("readFrom", "app");
            } else {
                delivery.put("dismissed", 1).put("dismissedAt", now).put("dismissedFrom", "app");
            }
            return obj();
        }
        if (r.is("GET", API + "/message/signin/sent")) {
            List<ObjectNode> list = new ArrayList<>();
            List<ObjectNode> sent = state.where("message", "senderSigninId", signinId);
            for (int i = sent.size() - 1; i >= 0; i--) {
                list.add(pick(sent.get(i), "signinMessageId", "messageCreated", "messageText", "messageTypeId",
                        "routeMethod", "totalRecips"));
            }
            return obj("data", array(list));
        }
        if (r.is("GET", API + "/message/signin/details/{}")) {
            ObjectNode message = state.get("message", r.param(0));
            if (message == null || message.get("senderSigninId").asInt() != signinId) throw fail(404, "no such message");
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode delivery : state.where("delivery", "messageId", message.get("signinMessageId").asInt())) {
                ObjectNode signin = state.get("signin", delivery.get("signinId").asInt());
                ObjectNode row = pick(delivery, "messageRead", "readFrom", "dismissedAt", "dismissedFrom", "dismissed");
                if (signin != null) row.setAll(obj("fName", signin.get("firstName"), "lName", signin.get("lastName")));
                list.add(row);
            }
            return obj("data", array(list));
        }
        if (r.is("GET", API + "/message/listAnnounce/2")) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode announcement : state.all("announcement")) {
                if (state.get("announcementRead", signinId + ":" + announcement.get("systemMessageId").asInt()) == null) {
                    list.add(announcement);
                }
            }
            return obj("data", array(list));
        }
        if (r.is("POST", API + "/message/announce/read")) {
            ObjectNode announcement = state.get("announcement", r.json().path("messageId").asText());
            if (announcement == null) throw fail(404, "no such announcement");
            state.put("announcementRead", signinId + ":" + announcement.get("systemMessageId").asInt(), obj("time", nowSeconds()));
            return obj();
        }
        return null;
    }

    private boolean canSend(ObjectNode me, String flag) {
        ObjectNode admin = state.get("admin", me.path("adminId").asText(null));
        return admin != null && admin.path(flag).asBoolean();
    }

    private ObjectNode messageRecipients(Iterable<ObjectNode> recipients) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode recipient : recipients) {
            ObjectNode signin = state.get("signin", recipient.get("signinId").asInt());
            list.add(obj("recipientId", recipient.get("recipientId"), "signinId", recipient.get("signinId"),
                    "fname", signin == null ? null : signin.get("firstName"), "lname", signin == null ? null : signin.get("lastName")));
        }
        return obj("data", "success", "members", list.size(), "recipients", array(list));
    }

    /** Stores a priority message (1 text, 2 voice) and a delivery per recipient, with its pushes and copies. */
    ObjectNode sendPriority(int signinId, int type, String text, List<Integer> recipientIds, Req r) {
        int id = state.nextId("message");
        ObjectNode message = state.put("message", id, obj("signinMessageId", id, "senderSigninId", signinId,
                "messageText", text, "messageTypeId", type, "messageCreated", timestamp(nowSeconds()),
                "routeMethod", "app", "totalRecips", recipientIds.size()));
        for (int recipientId : recipientIds) {
            ObjectNode recipient = state.get("recipient", recipientId);
            if (recipient == null || !state.sees(signinId, recipient.get("subscriberId"), null)) {
                throw fail(400, "no such recipient " + recipientId);
            }
            int to = recipient.get("signinId").asInt();
            int tracking = state.nextId("delivery");
            state.put("delivery", tracking, obj("signinMessageTrackingId", tracking, "messageId", id, "signinId", to,
                    "recipientId", recipientId, "isRead", false, "dismissed", 0));
            ObjectNode signin = state.get("signin", to);
            JsonNode flags = signin == null ? JSON.createObjectNode() : signin.path(type == 1 ? "ptext" : "pblast");
            if (flags.path("push").asBoolean()) state.push(to, type == 1 ? "PTEXT" : "PBLAST", obj("id", tracking, "text", text));
            if (flags.path("email").asBoolean() && signin.hasNonNull("email")) state.send("email", signin.get("email").asText(), to, obj("text", text));
            if (flags.path("text").asBoolean() && signin.hasNonNull("phone")) state.send("sms", signin.get("phone").asText(), to, obj("text", text));
            if (flags.path("call").asBoolean() && signin.hasNonNull("phone")) state.send("voice", signin.get("phone").asText(), to, obj("text", text));
        }
        return message;
    }

    // ---- map: POIs and their attachments ----

    private Object map(Req r, int signinId) {
        if (r.is("GET", API + "/mapdata/listAll")) {
            return obj("data", "success", "types", array(state.all("poiType")), "attributes", array(state.all("poiAttribute")),
                    "categories", array(state.all("poiCategory")));
        }
        if (r.is("GET", API + "/mapdata/fetchall")) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode poi : visiblePois(signinId)) if (!poi.has("deleted")) list.add(feature(poi));
            return obj("locations", array(list));
        }
        if (r.is("GET", API + "/mapdata/delta/{}")) {
            long since = Long.parseLong(r.param(0));
            // The app may send milliseconds; the store keeps seconds.
            if (since > 100_000_000_000L) since /= 1000L;
            List<ObjectNode> updated = new ArrayList<>();
            ArrayNode deleted = JSON.createArrayNode();
            for (ObjectNode poi : visiblePois(signinId)) {
                if (poi.has("deleted")) {
                    if (poi.get("deleted").asLong() >= since) deleted.add(poi.get("poiId").asLong());
                } else if (poi.get("poiLastUpdate").asLong() >= since) {
                    updated.add(feature(poi));
                }
            }
            return obj("updated", array(updated), "deleted", deleted);
        }
        if (r.is("POST", API + "/mapdata/add")) {
            ObjectNode body = r.json();
            Integer subscriberId = body.path("subscriberId").isNull() ? null : body.path("subscriberId").asInt();
            if (subscriberId == null || !state.sees(signinId, JSON.valueToTree(subscriberId), null)) {
                return poiError(403, "You cannot add points of interest for this organisation.");
            }
            long id = state.nextId("poi");
            ObjectNode poi = obj("poiId", id, "poiDisplayId", state.nextId("poiDisplay:" + subscriberId),
                    "ownSubId", subscriberId, "dispSubId", subscriberId, "poiAddressEdited", false);
            int ownSA = body.path("subaccountId").isNull() || body.path("subaccountId").isMissingNode() ? -1 : body.get("subaccountId").asInt();
            poi.put("ownSAId", ownSA).put("dispSAId", ownSA);
            writePoi(poi, body);
            state.put("poi", id, poi);
            return obj("data", "success", "poiID", id, "poiDisplayID", poi.get("poiDisplayId"));
        }
        if (r.is("POST", API + "/mapdata/edit")) {
            ObjectNode body = r.json();
            ObjectNode poi = myPoi(body.path("poiId").asText(), signinId);
            if (poi == null) return poiError(404, "Point of interest not found.");
            boolean moved = false;
            for (String field : ADDRESS) moved |= !Objects.equals(poi.path(field).asText(null), body.path(field).asText(null));
            writePoi(poi, body);
            if (moved) poi.put("poiAddressEdited", true);
            return obj("data", "success", "poiID", poi.get("poiId"), "poiDisplayID", poi.get("poiDisplayId"));
        }
        if (r.is("POST", API + "/mapdata/delete")) {
            ObjectNode poi = myPoi(r.json().path("poiId").asText(), signinId);
            if (poi == null) return obj("data", "Point of interest not found.");
            poi.put("deleted", nowSeconds());
            return success();
        }
        if (r.is("POST", API + "/mapdata/addPoiAttachment")) {
            Map<String, Part> parts = parts(r);
            Part file = null;
            for (Part part : parts.values()) if (part.filename != null) file = part;
            ObjectNode poi = parts.containsKey("poiId") ? myPoi(parts.get("poiId").text(), signinId) : null;
            if (file == null || poi == null) return obj("data", "A file and a known poiId are required.");
            String guid = BackendState.guid();
            String name = parts.containsKey("commonName") ? parts.get("commonName").text() : file.filename;
            boolean shared = !parts.containsKey("shareFlag") || !"0".equals(parts.get("shareFlag").text());
            state.putFile(guid, name, file.type, file.content, poi.get("poiId").asLong(), shared);
            poi.put("poiLastUpdate", nowSeconds());
            return obj("data", "success", "GUID", guid);
        }
        if (r.is("POST", API + "/mapdata/editPoiAttachment") || r.is("POST", API + "/mapdata/deletePoiAttachment")) {
            ObjectNode body = r.json();
            ObjectNode file = state.get("file", body.path("poiAttachmentGUID").asText());
            ObjectNode poi = file == null ? null : myPoi(file.path("poiId").asText(), signinId);
            if (poi == null) return obj("data", "Attachment not found.");
            if (r.path.endsWith("deletePoiAttachment")) {
                state.remove("file", body.get("poiAttachmentGUID").asText());
            } else {
                if (body.hasNonNull("commonName")) file.set("name", body.get("commonName"));
                file.put("is_shared", body.path("shareFlag").asInt() != 0);
            }
            poi.put("poiLastUpdate", nowSeconds());
            return success();
        }
        return null;
    }

    private static ObjectNode poiError(int code, String message) {
        return obj("data", "error", "error", obj("statusCode", String.valueOf(code), "message", message));
    }

    private List<ObjectNode> visiblePois(int signinId) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode poi : state.all("poi")) {
            if (state.sees(signinId, poi.get("ownSubId"), null) || state.sees(signinId, poi.get("dispSubId"), null)) list.add(poi);
        }
        return list;
    }

    private ObjectNode myPoi(String poiId, int signinId) {
        ObjectNode poi = state.get("poi", poiId);
        return poi == null || poi.has("deleted") || !state.sees(signinId, poi.get("ownSubId"), null) ? null : poi;
    }

    /** Copies an EDNewPoi/EDEditPoi body onto a POI record (under EDPoi.Properties' names). */
    private static void writePoi(ObjectNode poi, ObjectNode body) {
        poi.set("poiName", body.get("poiName"));
        poi.put("poiTypeId", body.path("poiTypeId").asInt());
        poi.set("poiNote", body.get("poiNotes"));
        for (String field : ADDRESS) poi.set(field, body.get(field));
        if (body.hasNonNull("inService")) poi.put("inService", body.get("inService").asBoolean() ? 1 : 0);
        poi.set("attributes", body.hasNonNull("attributes") ? body.get("attributes") : JSON.createArrayNode());
        poi.put("lat", body.path("poiLat").asDouble()).put("lon", body.path("poiLong").asDouble());
        poi.put("poiLastUpdate", nowSeconds());
    }

    /** A POI as the GeoJSON feature EDPoi reads, with its attachments. */
    private ObjectNode feature(ObjectNode poi) {
        ObjectNode properties = pick(poi, POI_FIELDS);
        List<ObjectNode> files = new ArrayList<>();
        for (ObjectNode file : state.where("file", "poiId", poi.get("poiId").asLong())) {
            files.add(pick(file, "guid", "name", "checksum", "type", "is_shared", "byte_count"));
        }
        properties.set("files", array(files));
        ArrayNode coordinates = JSON.createArrayNode().add(poi.get("lon").asText()).add(poi.get("lat").asText());
        return obj("type", "Feature", "properties", properties, "geometry", obj("type", "Point", "coordinates", coordinates));
    }

    // ---- multipart bodies ----

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String filename;
        String type;
        byte[] content;

        String text() {
            return new String(content, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    private static Map<String, Part> parts(Req r) {
        MediaType type = MediaType.parse(String.valueOf(r.header("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) throw fail(400, "not a multipart body");
        Map<String, Part> parts = new LinkedHashMap<>();
        try (MultipartReader reader = new MultipartReader(new Buffer().write(r.body), boundary)) {
            for (MultipartReader.Part each = reader.nextPart(); each != null; each = reader.nextPart()) {
                Part part = new Part();
                String name = null;
                Matcher matcher = DISPOSITION.matcher(String.valueOf(each.headers().get("Content-Disposition")));
                while (matcher.find()) {
                    if ("name".equals(matcher.group(1))) name = matcher.group(2);
                    else part.filename = matcher.group(2);
                }
                part.type = each.headers().get("Content-Type");
                if (part.type == null || part.type.startsWith("multipart/")) {
                    // The app labels its files multipart/form-data; the name tells more.
                    part.type = part.filename == null ? null : URLConnection.guessContentTypeFromName(part.filename);
                    if (part.type == null) part.type = "application/octet-stream";
                }
                part.content = each.body().readByteArray();
                parts.put(name, part);
            }
        } catch (IOException e) {
            throw fail(400, "bad multipart body");
        }
        return parts;
    }

    private static byte[] binary(ObjectNode file) {
        try {
            return file.get("content").binaryValue();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
