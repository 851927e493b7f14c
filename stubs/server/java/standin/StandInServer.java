/*
 * Stand-in server: one small program standing in for the two servers the app talks to and that can't be had here,
 * the app's own back end (api/LoginValidation/..., api/Consumer/..., api/Location/..., api/Product/...,
 * getEquipByCustomer, checkRequestStatus, generatelead, savefeedback) and the telematics service
 * (api/v1/genset/...). It binds the address in the system property "gc.server" (host:port, default
 * 127.0.0.1:8089), the setting ApiConstants reads too. Everything it keeps lives in memory for one run, seeded from
 * the JSON files in stubs/server/data (system property "gc.server.data" overrides the folder); the fields the app
 * encrypts are decrypted, and the ones it decrypts are encrypted, with the app's own AES scheme
 * (Cryptography_Android's key, IV and mode).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    private static final String KEY = "YOUR_32_BYTE_ENCRYPTION_KEY_HERE";
    private static final String IV = "SampleEnDcVector";
    private static final String UPDATE_MESSAGE = "Update your application version and try login in.";
    private static final String TELEMATICS = "/api/v1/genset/";
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    /** What generatelead, savefeedback, api/Consumer/CreateFeedback and RegisterComplaint were sent, in order (for tests to read). */
    public final List<JsonObject> leads = new ArrayList<>();
    public final List<JsonObject> requestFeedbacks = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> complaintRequests = new ArrayList<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final long started = System.currentTimeMillis();
    private final JsonObject catalogue;
    private final List<JsonObject> gensets = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();
    /** Users who asked for a password-reset OTP and have not reset yet. */
    private final Set<Integer> resetAllowed = new HashSet<>();
    private int nextRequestNo = 10001;
    private HttpServer http;

    static class User {
        int UserId, StateId, CityId;
        String FirstName, LastName, Email, Password, MobileNo = "", CompanyName, ZipCode = "0", EncryptKey;
        boolean IsGoogleUser;
        List<Product> products = new ArrayList<>();
        List<Complaint> complaints = new ArrayList<>();
    }

    static class Product {
        int ID, userId, PRODUCTTYPEID, MODELID;
        String EQUIPMENTNO, MOBILENO, ZIPCODE, POWERCARNO;
        long registeredOn, registeredDaysAgo;
        Long lastServiceOn, lastServiceDaysAgo;
    }

    static class Complaint {
        String requestNo, serialNo, description, status, remark, mobile, pinCode, powerCarNo, customerName;
        int userId, productId, modelId, complaintTypeId, callCategoryId;
        long createdOn, hoursAgo;
        Long closedOn, closedHoursAgo;
    }

    private StandInServer(Path data) throws IOException {
        catalogue = read(data.resolve("catalogue.json")).getAsJsonObject();
        for (JsonElement g : read(data.resolve("telematics.json")).getAsJsonObject().getAsJsonArray("gensets")) {
            gensets.add(g.getAsJsonObject());
        }
        for (JsonElement e : read(data.resolve("customers.json")).getAsJsonObject().getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.EncryptKey = UUID.randomUUID().toString();
            for (Product p : u.products) {
                p.userId = u.UserId;
                p.registeredOn = started - p.registeredDaysAgo * DAY;
                p.lastServiceOn = p.lastServiceDaysAgo == null ? null : started - p.lastServiceDaysAgo * DAY;
                products.add(p);
            }
            for (Complaint c : u.complaints) {
                c.userId = u.UserId;
                c.createdOn = started - c.hoursAgo * HOUR;
                c.closedOn = c.closedHoursAgo == null ? null : started - c.closedHoursAgo * HOUR;
                nextRequestNo = Math.max(nextRequestNo, Integer.parseInt(c.requestNo.replaceAll("\\D", "")) + 1);
                complaints.add(c);
            }
            u.products = null;
            u.complaints = null;
            users.add(u);
        }
    }

    private JsonElement read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** Seeds a fresh server from the data files and starts it on the address in "gc.server". */
    public static StandInServer start() {
        // POI logs through log4j-api: its plain logger, without the warning that no log4j-core is present
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        try {
            StandInServer server = new StandInServer(Paths.get(System.getProperty("gc.server.data", "stubs/server/data")));
            String address = System.getProperty("gc.server", "127.0.0.1:8089");
            int colon = address.lastIndexOf(':');
            server.http = HttpServer.create(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 0);
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Takes the given app version as the current one, as after a release (older apps are then told to update). */
    public synchronized void setAppVersion(int versionCode, String versionName) {
        catalogue.addProperty("appVersion", versionCode);
        catalogue.addProperty("versionName", versionName);
    }

    public static void main(String[] args) {
        StandInServer server = start();
        System.out.println("Stand-in server listening on http://" + server.http.getAddress().getHostString() + ":"
                + server.http.getAddress().getPort() + "/");
    }

    // ---------------------------------------------------------------- HTTP

    private record Reply(int status, String type, byte[] body) {
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(path, query, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            }
        } catch (RuntimeException e) {
            reply = plain(400, "Bad request: " + e.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String path, Map<String, String> query, String contentType, byte[] body) {
        if (path.startsWith(TELEMATICS)) {
            return telematics(path.substring(TELEMATICS.length()), query);
        }
        switch (path) {
            case "/api/LoginValidation/ValidateAppLogin": return login(data(body));
            case "/api/LoginValidation/Registration": return registration(data(body));
            case "/api/LoginValidation/RegistrationGenerateOTP": return signUpOtp(data(body));
            case "/api/LoginValidation/GenerateOTP": return resetOtp(data(body));
            case "/api/LoginValidation/ForgetPassword": return resetPassword(data(body));
            case "/api/LoginValidation/ChangePassword": return changePassword(data(body));
            case "/api/Consumer/GetProfileDataById": return profile(data(body));
            case "/api/Consumer/UpdateProfile": return updateProfile(data(body));
            case "/api/Location/GetStateDropDown": return envelope(302, "Success", catalogue.get("states"));
            case "/api/Location/GetCityDropDown": return cities(data(body));
            case "/api/Consumer/GetProductDropDown": return envelope(302, "Success", catalogue.get("products"));
            case "/api/Consumer/GetProductModels": return envelope(302, "Success", catalogue.get("models"));
            case "/api/Consumer/GetMappedModels": return mappedModels(data(body));
            case "/api/Consumer/GetCallCategoryDropdown": return envelope(302, "Success", catalogue.get("callCategories"));
            case "/api/Consumer/GetComplaintTypes": return complaintTypes();
            case "/api/Consumer/RegisterComplaint": return registerComplaint(data(body));
            case "/api/Consumer/CreateFeedback": return createFeedback(data(body));
            case "/api/Product/CreateMyProduct": return createProduct(data(body));
            case "/api/Product/UpdateMyProduct": return updateProduct(data(body));
            case "/api/Product/GetMyProductGrid": return productGrid(data(body));
            case "/api/Product/AddMyProduct": return addMyProducts(data(body));
            case "/api/Product/upLoadmyProduct": return upload(contentType, body);
            case "/getEquipByCustomer": return equipmentByCustomer(query.get("email"), query.get("mobile"));
            case "/checkRequestStatus": return requestStatus(query.get("requestNo"));
            case "/generatelead": return generateLead(json(body));
            case "/savefeedback": return saveFeedback(json(body));
            default: return plain(404, "Not found: " + path);
        }
    }

    private JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The app's POST bodies are {"Data": {...}}. */
    private JsonObject data(byte[] body) {
        return json(body).getAsJsonObject("Data");
    }

    private Reply plain(int status, String message) {
        return new Reply(status, "text/plain", message.getBytes(StandardCharsets.UTF_8));
    }

    private Reply ok(JsonElement json) {
        return new Reply(200, "application/json", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** The back end's reply: HTTP 200 with MessageCode, Message and Data, as the callers read it. */
    private Reply envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("MessageCode", code);
        o.addProperty("Message", message);
        o.add("Data", data);
        return ok(o);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static String dec(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? "" : crypt(Cipher.DECRYPT_MODE, s);
    }

    // ---------------------------------------------------------------- the app's AES scheme

    static String encrypt(String text) {
        return crypt(Cipher.ENCRYPT_MODE, text == null ? "" : text);
    }

    private static String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not an encrypted field", e);
        }
    }

    // ---------------------------------------------------------------- look-ups

    private User userById(int id) {
        return users.stream().filter(u -> u.UserId == id).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return users.stream().filter(u -> u.Email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private JsonObject byId(String list, String idKey, int id) {
        for (JsonElement e : catalogue.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byName(String list, String nameKey, String name) {
        for (JsonElement e : catalogue.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), nameKey).equalsIgnoreCase(name.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String name(String list, String idKey, int id, String nameKey) {
        JsonObject o = byId(list, idKey, id);
        return o == null ? "" : str(o, nameKey);
    }

    private JsonObject telematicsOf(String serial) {
        return gensets.stream().filter(g -> str(g, "serial").equalsIgnoreCase(serial)).findFirst().orElse(null);
    }

    /** A customer's dealer: the one in their state, else the first one. */
    private JsonObject dealerOf(User u) {
        JsonArray dealers = catalogue.getAsJsonArray("dealers");
        for (JsonElement d : dealers) {
            if (d.getAsJsonObject().get("StateId").getAsInt() == u.StateId) {
                return d.getAsJsonObject();
            }
        }
        return dealers.get(0).getAsJsonObject();
    }

    private static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private long warrantyEnd(Product p) {
        return p.registeredOn + catalogue.get("warrantyDays").getAsLong() * DAY;
    }

    private String otp() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    // ---------------------------------------------------------------- accounts

    private boolean oldVersion(JsonObject d) {
        return num(d, "Version") < catalogue.get("appVersion").getAsInt();
    }

    private JsonObject loginData(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", u.UserId);
        o.addProperty("Name", u.Email.split("@")[0]);
        o.addProperty("FirstName", encrypt(u.FirstName));
        o.addProperty("LastName", encrypt(u.LastName));
        o.addProperty("Email", encrypt(u.Email));
        o.addProperty("MobileNo", encrypt(u.MobileNo));
        o.addProperty("RoleId", 3);
        o.addProperty("RoleName", "Consumer");
        o.addProperty("DOB", "");
        o.addProperty("State", name("states", "StateId", u.StateId, "StateName"));
        o.addProperty("City", name("cities", "CityId", u.CityId, "CityName"));
        o.addProperty("ZipCode", u.ZipCode);
        o.addProperty("EncryptKey", u.EncryptKey);
        o.addProperty("VersionCode", catalogue.get("appVersion").getAsInt());
        o.addProperty("VersionName", str(catalogue, "versionName"));
        return o;
    }

    private Reply login(JsonObject d) {
        if (oldVersion(d)) {
            return envelope(426, UPDATE_MESSAGE, null);
        }
        User u = userByEmail(dec(d, "Email"));
        if (u == null) {
            return envelope(404, "This email is not registered. Please sign up.", null);
        }
        if (u.Password == null || !u.Password.equals(dec(d, "UserPassword"))) {
            return envelope(401, "Invalid email or password.", null);
        }
        return envelope(302, "Login successful.", loginData(u));
    }

    /** Sign-up (after the OTP), and Google sign-up or sign-in (IsGoogleUser). */
    private Reply registration(JsonObject d) {
        if (oldVersion(d)) {
            return envelope(426, UPDATE_MESSAGE, null);
        }
        boolean google = d.has("IsGoogleUser") && d.get("IsGoogleUser").getAsBoolean();
        String email = dec(d, "Email");
        User u = userByEmail(email);
        if (u != null) {
            return google ? envelope(302, "Login successful.", loginData(u))
                    : envelope(409, "This email is already registered. Please login.", null);
        }
        u = new User();
        u.UserId = users.stream().mapToInt(x -> x.UserId).max().orElse(0) + 1;
        u.FirstName = dec(d, "FirstName");
        u.LastName = dec(d, "LastName");
        u.Email = email;
        u.MobileNo = dec(d, "MobileNo");
        u.Password = google ? null : dec(d, "Password");
        u.CompanyName = str(d, "CompanyName");
        u.IsGoogleUser = google;
        u.EncryptKey = UUID.randomUUID().toString();
        users.add(u);
        return envelope(201, "Registration successful.", loginData(u));
    }

    private Reply signUpOtp(JsonObject d) {
        if (userByEmail(str(d, "Email")) != null) {
            return envelope(409, "This email is already registered. Please login.", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("OTP", otp());
        return envelope(201, "OTP sent to " + str(d, "MobileNo"), o);
    }

    private Reply resetOtp(JsonObject d) {
        User u = userByEmail(dec(d, "Email"));
        if (u == null) {
            return envelope(404, "This email is not registered.", null);
        }
        resetAllowed.add(u.UserId);
        JsonObject o = new JsonObject();
        o.addProperty("OTP", otp());
        o.addProperty("UserId", u.UserId);
        return envelope(201, "OTP sent to your registered email and mobile.", o);
    }

    private Reply resetPassword(JsonObject d) {
        User u = userById(num(d, "UserId"));
        if (u == null || !resetAllowed.remove(u.UserId)) {
            return envelope(400, "Please request an OTP to reset your password.", null);
        }
        u.Password = dec(d, "NewPassword");
        return envelope(204, "Your password has been reset. Please login with the new password.", null);
    }

    private Reply changePassword(JsonObject d) {
        User u = userById(num(d, "Id"));
        if (u == null) {
            return envelope(404, "User not found.", null);
        }
        if (u.Password != null && !u.Password.equals(dec(d, "OldPassword"))) {
            return envelope(401, "Old password does not match.", null);
        }
        u.Password = dec(d, "NewPassword");
        return envelope(202, "Password changed successfully. Please login again.", null);
    }

    private Reply profile(JsonObject d) {
        User u = userById(num(d, "UserId"));
        if (u == null) {
            return envelope(404, "User not found.", null);
        }
        JsonObject o = loginData(u);
        o.addProperty("StateId", u.StateId);
        o.addProperty("CityId", u.CityId);
        o.addProperty("CompanyName", u.CompanyName);
        return envelope(302, "Success", o);
    }

    private Reply updateProfile(JsonObject d) {
        User u = userById(num(d, "UserId"));
        if (u == null) {
            return envelope(404, "User not found.", null);
        }
        u.FirstName = dec(d, "FirstName");
        u.LastName = dec(d, "LastName");
        u.MobileNo = dec(d, "Mobile");
        u.StateId = num(d, "StateId");
        u.CityId = num(d, "CityId");
        u.ZipCode = str(d, "ZipCode");
        return envelope(202, "Profile updated successfully.", null);
    }

    // ---------------------------------------------------------------- catalogue

    private Reply cities(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("StateId").getAsInt() == num(d, "StateId")) {
                out.add(e);
            }
        }
        return out.isEmpty() ? envelope(404, "No city found", null) : envelope(302, "Success", out);
    }

    private Reply mappedModels(JsonObject d) {
        JsonArray out = new JsonArray();
        JsonArray ids = catalogue.getAsJsonObject("productModels").getAsJsonArray(str(d, "ProductId"));
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            out.add(byId("models", "ModelId", id.getAsInt()));
        }
        return out.isEmpty() ? envelope(404, "No model is mapped to this product.", null) : envelope(302, "Success", out);
    }

    private Reply complaintTypes() {
        JsonObject o = new JsonObject();
        o.add("ComplaintTypes", catalogue.get("complaintTypes"));
        return envelope(302, "Success", o);
    }

    // ---------------------------------------------------------------- products

    /** Why a product can't be registered or changed as given, or null. */
    private String refusal(int productId, int modelId, String equipmentNo, String powerCarNo, Product self) {
        if (equipmentNo.isEmpty()) {
            return "Equipment no. is required.";
        }
        if (byId("products", "Id", productId) == null) {
            return "Unknown product.";
        }
        JsonObject model = byId("models", "ModelId", modelId);
        if (modelId != 0 && model == null) {
            return "Unknown model.";
        }
        if (model != null && str(model, "ModelName").equalsIgnoreCase("500 Railways") && powerCarNo.isEmpty()) {
            return "Power car no. is required for the 500 Railways model.";
        }
        for (Product p : products) {
            if (p != self && p.EQUIPMENTNO.equalsIgnoreCase(equipmentNo)) {
                return "Equipment no. " + equipmentNo + " is already registered.";
            }
        }
        return null;
    }

    /** Registers one product row and answers it as a grid row with its Status (1 added, 0 refused) and UploadStatus. */
    private JsonObject addProduct(User u, int row, int productId, int modelId, String equipmentNo, String mobileNo,
                                  String zipCode, String powerCarNo) {
        String refusal = refusal(productId, modelId, equipmentNo, powerCarNo, null);
        Product p = new Product();
        p.ID = row;
        if (refusal == null) {
            p.ID = products.stream().mapToInt(x -> x.ID).max().orElse(0) + 1;
            p.userId = u.UserId;
            p.registeredOn = System.currentTimeMillis();
            products.add(p);
        }
        p.PRODUCTTYPEID = productId;
        p.MODELID = modelId;
        p.EQUIPMENTNO = equipmentNo;
        p.MOBILENO = mobileNo;
        p.ZIPCODE = zipCode;
        p.POWERCARNO = powerCarNo;
        JsonObject o = productRow(p, false);
        o.addProperty("Status", refusal == null ? 1 : 0);
        o.addProperty("UploadStatus", refusal == null ? "Product registered successfully." : refusal);
        return o;
    }

    /** A product in the shape EquipmentList (encrypted) or the upload grid rows (plain) read. */
    private JsonObject productRow(Product p, boolean encrypted) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", p.ID);
        o.addProperty("PRODUCTTYPEID", p.PRODUCTTYPEID);
        o.addProperty("PRODUCTTYPENAME", name("products", "Id", p.PRODUCTTYPEID, "ProductName"));
        o.addProperty("MODELID", p.MODELID);
        o.addProperty("MODELNAME", name("models", "ModelId", p.MODELID, "ModelName"));
        o.addProperty("EQUIPMENTNO", encrypted ? encrypt(p.EQUIPMENTNO) : p.EQUIPMENTNO);
        o.addProperty("MOBILENO", encrypted ? encrypt(p.MOBILENO) : p.MOBILENO);
        o.addProperty("ZIPCODE", p.ZIPCODE);
        o.addProperty("POWERCARNO", p.POWERCARNO);
        return o;
    }

    private Reply gridReply(int code, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("Grid", rows);
        String message = rows.isEmpty() ? "Nothing to register." : str(rows.get(0).getAsJsonObject(), "UploadStatus");
        return envelope(code, message, o);
    }

    /** Rows of {"Grid": [...]} as the app sends them for CreateMyProduct and AddMyProduct. */
    private JsonArray addRows(User u, JsonObject d, boolean skipOwn) {
        JsonArray rows = new JsonArray();
        int row = 0;
        for (JsonElement e : d.getAsJsonArray("Grid")) {
            JsonObject g = e.getAsJsonObject();
            String equipmentNo = dec(g, "EQUIPMENTNO");
            row++;
            if (skipOwn && products.stream().anyMatch(p -> p.userId == u.UserId && p.EQUIPMENTNO.equalsIgnoreCase(equipmentNo))) {
                continue;
            }
            rows.add(addProduct(u, row, num(g, "PRODUCTId"), num(g, "MODELId"), equipmentNo, dec(g, "MOBILENO"),
                    str(g, "ZIPCODE"), str(g, "POWERCARNO")));
        }
        return rows;
    }

    private Reply createProduct(JsonObject d) {
        User u = userById(num(d, "UserId"));
        return u == null ? envelope(404, "User not found.", null) : gridReply(204, addRows(u, d, false));
    }

    /** The app's genset sync: registers the listed gensets the customer has not registered yet. */
    private Reply addMyProducts(JsonObject d) {
        User u = userById(num(d, "UserId"));
        return u == null ? envelope(404, "User not found.", null) : gridReply(201, addRows(u, d, true));
    }

    private Reply updateProduct(JsonObject d) {
        int userId = num(d, "UserId"), id = num(d, "ID");
        Product p = products.stream().filter(x -> x.ID == id && x.userId == userId).findFirst().orElse(null);
        if (p == null) {
            return envelope(404, "Product not found.", null);
        }
        String equipmentNo = dec(d, "EQUIPMENTNO");
        String refusal = refusal(num(d, "PRODUCTId"), num(d, "MODELId"), equipmentNo, str(d, "POWERCARNO"), p);
        if (refusal != null) {
            return envelope(400, refusal, null);
        }
        p.PRODUCTTYPEID = num(d, "PRODUCTId");
        p.MODELID = num(d, "MODELId");
        p.EQUIPMENTNO = equipmentNo;
        p.ZIPCODE = str(d, "ZIPCODE");
        p.POWERCARNO = str(d, "POWERCARNO");
        return envelope(202, "Product updated successfully.", null);
    }

    private Reply productGrid(JsonObject d) {
        JsonArray rows = new JsonArray();
        for (Product p : products) {
            if (p.userId == num(d, "UserId")) {
                rows.add(productRow(p, true));
            }
        }
        JsonObject o = new JsonObject();
        o.add("Grid", rows);
        return envelope(302, "Success", o);
    }

    /** Multipart upload: "Files" (an .xls/.xlsx workbook, one product a row under a header row) and "UserId". */
    private Reply upload(String contentType, byte[] body) {
        Map<String, byte[]> parts = multipart(contentType, body);
        User u = userById(Integer.parseInt(new String(parts.getOrDefault("UserId", new byte[]{'0'}), StandardCharsets.UTF_8).trim()));
        if (u == null || !parts.containsKey("Files")) {
            return envelope(400, u == null ? "User not found." : "Please select excel file.", null);
        }
        JsonArray rows = new JsonArray();
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(parts.get("Files")))) {
            Sheet sheet = workbook.getSheetAt(0);
            DataFormatter formatter = new DataFormatter();
            Map<String, Integer> columns = new HashMap<>();
            Row header = sheet.getRow(sheet.getFirstRowNum());
            for (int c = 0; header != null && c < header.getLastCellNum(); c++) {
                String h = formatter.formatCellValue(header.getCell(c)).toUpperCase().replaceAll("[^A-Z]", "");
                for (String key : new String[]{"PRODUCT", "MODEL", "EQUIPMENT", "ZIP", "POWERCAR", "MOBILE"}) {
                    if (h.startsWith(key) || (key.equals("ZIP") && h.startsWith("PIN")) || (key.equals("EQUIPMENT") && h.startsWith("SERIAL"))) {
                        columns.putIfAbsent(key, c);
                    }
                }
            }
            for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                Map<String, String> cell = new HashMap<>();
                for (Map.Entry<String, Integer> col : columns.entrySet()) {
                    cell.put(col.getKey(), row == null ? "" : formatter.formatCellValue(row.getCell(col.getValue())).trim());
                }
                if (cell.values().stream().allMatch(String::isEmpty)) {
                    continue;
                }
                JsonObject product = byName("products", "ProductName", cell.getOrDefault("PRODUCT", ""));
                JsonObject model = byName("models", "ModelName", cell.getOrDefault("MODEL", ""));
                JsonObject o = addProduct(u, r, product == null ? 0 : product.get("Id").getAsInt(),
                        model == null ? (cell.getOrDefault("MODEL", "").isEmpty() ? 0 : -1) : model.get("ModelId").getAsInt(),
                        cell.getOrDefault("EQUIPMENT", ""), cell.getOrDefault("MOBILE", ""), cell.getOrDefault("ZIP", ""),
                        cell.getOrDefault("POWERCAR", ""));
                o.addProperty("PRODUCTTYPENAME", cell.getOrDefault("PRODUCT", ""));
                o.addProperty("MODELNAME", cell.getOrDefault("MODEL", ""));
                rows.add(o);
            }
        } catch (IOException | RuntimeException e) {
            return envelope(400, "The file could not be read as an excel workbook.", null);
        }
        if (rows.isEmpty()) {
            return envelope(400, "The file holds no product rows.", null);
        }
        JsonObject o = new JsonObject();
        o.add("Grid", rows);
        long added = rows.asList().stream().filter(r -> r.getAsJsonObject().get("Status").getAsInt() == 1).count();
        return envelope(201, added + " of " + rows.size() + " products registered.", o);
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType == null ? "" : contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.put(name, content);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- complaints, feedback, leads

    private Reply registerComplaint(JsonObject d) {
        User u = userById(num(d, "UserId"));
        if (u == null) {
            return envelope(404, "User not found.", null);
        }
        if (str(d, "SerialNo").isEmpty() || str(d, "RequestDesc").isEmpty()) {
            return envelope(400, "Serial no. and request description are required.", null);
        }
        Complaint c = new Complaint();
        c.requestNo = "SR" + nextRequestNo++;
        c.userId = u.UserId;
        c.serialNo = str(d, "SerialNo");
        c.productId = num(d, "ProductId");
        c.modelId = num(d, "ModelId");
        c.complaintTypeId = num(d, "ComplaintType");
        c.callCategoryId = num(d, "CallCategoryId");
        c.description = str(d, "RequestDesc");
        c.remark = dec(d, "Remark");
        c.mobile = dec(d, "Mobile");
        c.customerName = dec(d, "CustomerName");
        c.pinCode = str(d, "PinCode");
        c.powerCarNo = str(d, "PowerCarNo");
        c.status = "Open";
        c.createdOn = System.currentTimeMillis();
        complaints.add(c);
        complaintRequests.add(d);
        JsonObject o = new JsonObject();
        o.addProperty("RequestNo", c.requestNo);
        return envelope(201, "Your complaint is registered. Request no. " + c.requestNo, o);
    }

    private Reply createFeedback(JsonObject d) {
        if (userById(num(d, "UserId")) == null) {
            return envelope(404, "User not found.", null);
        }
        feedbacks.add(d);
        return envelope(201, "Thank you for your feedback.", null);
    }

    /** generatelead and savefeedback answer {"Data": "<text to show>"}. */
    private Reply textReply(String message, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("MessageCode", 201);
        o.addProperty("Message", message);
        o.addProperty("Data", text);
        return ok(o);
    }

    private Reply generateLead(JsonObject body) {
        String serial = str(body, "SERIALNO");
        if (serial.isEmpty()) {
            return plain(400, "SERIALNO is required");
        }
        body.addProperty("receivedOn", System.currentTimeMillis());
        leads.add(body);
        return textReply("Lead generated", "Thank you! Our team will contact you to make genset " + serial + " smart.");
    }

    private Complaint complaint(String requestNo) {
        return complaints.stream().filter(c -> c.requestNo.equalsIgnoreCase(requestNo == null ? "" : requestNo.trim()))
                .findFirst().orElse(null);
    }

    private Reply saveFeedback(JsonObject body) {
        if (complaint(str(body, "requestNo")) == null) {
            return plain(404, "Request not found: " + str(body, "requestNo"));
        }
        requestFeedbacks.add(body);
        return textReply("Feedback saved", "Thank you for your feedback on request " + str(body, "requestNo") + ".");
    }

    private Reply requestStatus(String requestNo) {
        Complaint c = complaint(requestNo);
        if (c == null) {
            return plain(404, "Request not found: " + requestNo);
        }
        JsonObject o = new JsonObject();
        o.addProperty("requestNo", c.requestNo);
        o.addProperty("callStatus", c.status);
        o.addProperty("createdOn", date(c.createdOn, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("closedOn", c.closedOn == null ? "" : date(c.closedOn, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("hrsOpen", (int) (((c.closedOn == null ? System.currentTimeMillis() : c.closedOn) - c.createdOn) / HOUR));
        o.addProperty("isValid", true);
        JsonObject dealer = dealerOf(userById(c.userId));
        for (String k : new String[]{"managerName", "managerContact", "stateHeadName", "stateHeadContact", "regionHeadName", "regionHeadContact"}) {
            o.add(k, dealer.get(k));
        }
        return ok(o);
    }

    /** The customer's gensets (their registered products), each with its complaints and the customer's dealer. */
    private Reply equipmentByCustomer(String email, String mobile) {
        User u = email == null || email.isEmpty() ? null : userByEmail(email);
        if (u == null && mobile != null && !mobile.isEmpty()) {
            u = users.stream().filter(x -> mobile.equals(x.MobileNo)).findFirst().orElse(null);
        }
        JsonArray out = new JsonArray();
        for (Product p : products) {
            if (u == null || p.userId != u.UserId) {
                continue;
            }
            JsonObject g = new JsonObject();
            g.addProperty("smart", telematicsOf(p.EQUIPMENTNO) != null);
            JsonObject dealer = dealerOf(u);
            for (String k : new String[]{"dealerCode", "dealerName", "dealerCity", "dealerState"}) {
                g.add(k, dealer.get(k));
            }
            g.addProperty("equipmentNo", p.EQUIPMENTNO);
            g.addProperty("customerName", u.FirstName + " " + u.LastName);
            g.addProperty("equipMobile", p.MOBILENO);
            g.addProperty("equipPinCode", p.ZIPCODE);
            g.addProperty("equipEmail", u.Email);
            g.addProperty("equipCity", name("cities", "CityId", u.CityId, "CityName"));
            g.addProperty("equipState", name("states", "StateId", u.StateId, "StateName"));
            g.addProperty("warrantyEndDate", date(warrantyEnd(p), "yyyy-MM-dd"));
            g.addProperty("lastServiceDate", p.lastServiceOn == null ? "" : date(p.lastServiceOn, "yyyy-MM-dd"));
            g.addProperty("model", name("models", "ModelId", p.MODELID, "ModelName"));
            g.addProperty("description", name("products", "Id", p.PRODUCTTYPEID, "ProductName"));
            JsonArray requests = new JsonArray();
            for (Complaint c : complaints) {
                if (c.serialNo.equalsIgnoreCase(p.EQUIPMENTNO)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("requestNo", c.requestNo);
                    r.addProperty("description", c.description);
                    r.addProperty("status", c.status);
                    r.addProperty("callCategory", name("callCategories", "Id", c.callCategoryId, "CallCategoryDescription"));
                    r.addProperty("warranty", c.createdOn <= warrantyEnd(p) ? "In Warranty" : "Out of Warranty");
                    r.addProperty("createdOn", date(c.createdOn, "yyyy-MM-dd HH:mm:ss"));
                    requests.add(r);
                }
            }
            g.add("requests", requests);
            out.add(g);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- telematics

    private Reply telematics(String rest, Map<String, String> query) {
        JsonObject result = new JsonObject();
        if (rest.equals("listDetails")) {
            JsonArray list = new JsonArray();
            for (String serial : query.getOrDefault("gen_serial_number", "").split(",")) {
                JsonObject t = telematicsOf(serial.trim());
                if (t != null) {
                    JsonObject g = reading(t);
                    g.addProperty("gen_serial_number", str(t, "serial"));
                    list.add(g);
                }
            }
            result.add("gensets", list);
            return telematicsReply(result);
        }
        String[] parts = rest.split("/");
        JsonObject t = telematicsOf(parts[0]);
        if (t == null) {
            return plain(404, "No genset with serial " + parts[0]);
        }
        if (parts.length == 1) {
            result.add("genset", reading(t));
            return telematicsReply(result);
        }
        if (parts.length != 5 || !parts[1].equals("faultlog") || !parts[4].equals("get")) {
            return plain(404, "Not found: " + rest);
        }
        long from = Long.parseLong(parts[2]), to = Long.parseLong(parts[3]);
        JsonArray faults = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("faults")) {
            JsonObject f = e.getAsJsonObject();
            long at = started - (long) (f.get("daysAgo").getAsDouble() * DAY);
            if (at >= from && at <= to) {
                JsonObject entry = new JsonObject();
                entry.addProperty("timestamp", at);
                entry.add("added_faults", faultList(f.getAsJsonArray("added"), at));
                entry.add("removed_faults", faultList(f.getAsJsonArray("removed"), at));
                faults.add(entry);
            }
        }
        JsonObject log = new JsonObject();
        log.add("faults", faults);
        result.add("faultlog", log);
        return telematicsReply(result);
    }

    private static JsonArray faultList(JsonArray faults, long at) {
        JsonArray out = new JsonArray();
        for (JsonElement e : faults) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("timestamp", String.valueOf(at));
            out.add(f);
        }
        return out;
    }

    private Reply telematicsReply(JsonObject result) {
        JsonObject o = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        o.add("status", status);
        o.add("result", result);
        return ok(o);
    }

    /** A genset's current reading: the data file's values, stamped now. */
    private JsonObject reading(JsonObject t) {
        long now = System.currentTimeMillis();
        JsonObject g = new JsonObject();
        g.addProperty("id", str(t, "serial"));
        JsonObject data = t.getAsJsonObject("data").deepCopy();
        data.addProperty("timestamp", now);
        g.add("data", data);
        JsonObject fuel = new JsonObject();
        fuel.add("level", t.get("fuelLevel"));
        fuel.addProperty("last_update", now);
        g.add("fuel_info", fuel);
        JsonObject loc = new JsonObject();
        loc.add("lat", t.get("lat"));
        loc.add("lng", t.get("lng"));
        JsonObject gps = new JsonObject();
        gps.add("loc", loc);
        gps.addProperty("fix", 1);
        gps.addProperty("timestamp", now);
        g.add("gps_info", gps);
        JsonObject health = new JsonObject();
        health.addProperty("has_codes", !t.getAsJsonArray("faults").isEmpty());
        health.addProperty("last_update", now);
        g.add("health_info", health);
        JsonObject state = new JsonObject();
        state.add("state", t.get("state"));
        state.addProperty("last_update", now);
        g.add("status", state);
        return g;
    }
}
