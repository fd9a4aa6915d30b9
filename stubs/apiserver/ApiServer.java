/*
 * Stand-in for the app's API server, which can't be had here. It answers the endpoints the app calls,
 * chosen by the c and m query parameters, in the APIResult shape, from its own data: the file of the
 * setting api.data (default stubs/apiserver/data.json), whose dates are days from today. It listens on
 * 127.0.0.1 at the port of the setting api.port (default 0: any free port) and prints a line per request.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final Map<String, JsonObject> members = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;

    /** Starts the server and points the app at it (the setting api.server). */
    public static HttpServer start() throws IOException {
        ApiServer api = new ApiServer(JsonParser.parseString(
                Files.readString(Path.of(System.getProperty("api.data", "stubs/apiserver/data.json")))).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("api.port", 0)), 0);
        server.createContext("/", api::handle);
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    ApiServer(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            for (JsonObject m : objects(member, "memberships")) {
                m.addProperty("effective_date", LocalDateTime.now().plusDays(m.remove("effective_days").getAsInt()).format(DATE_TIME));
                m.addProperty("expire_date", LocalDateTime.now().plusDays(m.remove("expire_days").getAsInt()).format(DATE_TIME));
            }
            for (JsonObject l : objects(member, "leaves")) {
                l.addProperty("start_day", day(l.remove("start_days")));
                l.addProperty("end_day", day(l.remove("end_days")));
            }
            for (JsonObject c : objects(member, "check_ins")) {
                c.addProperty("check_in_time", day(c.remove("days")) + " " + c.remove("time").getAsString());
            }
            member.add("settings", new JsonObject());
            members.put(member.get("user_token").getAsString(), member);
        }
    }

    private static String day(JsonElement daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday.getAsInt()).toString();
    }

    private static List<JsonObject> objects(JsonObject member, String key) {
        List<JsonObject> list = new ArrayList<>();
        member.getAsJsonArray(key).forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), query);
        Map<String, List<String>> params = new HashMap<>();
        Map<String, byte[]> uploads = new HashMap<>();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, uploads);
        } else {
            parse(new String(body, UTF_8), params);
        }
        System.out.println("api: " + exchange.getRequestURI() + " " + params);

        JsonObject member = members.get(first(params, "user_token"));
        JsonObject result = new JsonObject();
        int status = member != null && member.has("other_device") ? 490 : 200;
        try {
            if (status == 490) throw new ApiError(490, "Signed in on another device");
            result.add("data", answer(first(query, "c") + "." + first(query, "m"), member, params, uploads));
            result.addProperty("error_code", 0);
        } catch (RuntimeException e) {
            result.addProperty("error_code", e instanceof ApiError ? ((ApiError) e).code : 500);
            result.addProperty("message", e.getMessage());
        }
        byte[] out = new Gson().toJson(result).getBytes(UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonElement answer(String endpoint, JsonObject member, Map<String, List<String>> params, Map<String, byte[]> uploads) {
        JsonObject answer = new JsonObject();
        if (endpoint.equals("settings.getClock")) {
            answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return answer;
        }
        if (endpoint.equals("archive.upload")) {
            if (!uploads.containsKey("files")) throw new ApiError(1, "No file was sent");
            answer.addProperty("id", nextId);
            files.put(String.valueOf(nextId++), uploads.get("files"));
            return answer;
        }
        if (member == null) throw new ApiError(490, "Please sign in again");
        JsonArray list = new JsonArray();
        switch (endpoint) {
            case "user.getLeaveList":
                for (JsonObject l : objects(member, "leaves")) {
                    if (l.get("start_day").getAsString().compareTo(first(params, "start_day")) >= 0
                            && l.get("end_day").getAsString().compareTo(first(params, "end_day")) <= 0) list.add(l);
                }
                return list;
            case "user.doLeave":
                return doLeave(member, params);
            case "user.getMembershipList":
                String now = LocalDateTime.now().format(DATE_TIME);
                for (JsonObject m : objects(member, "memberships")) {
                    String expired = m.get("expire_date").getAsString().compareTo(now) < 0 ? "1" : "0";
                    if (!params.containsKey("is_expired") || first(params, "is_expired").equals(expired)) list.add(m);
                }
                return list;
            case "user.getCheckInRecords":
                for (JsonObject c : objects(member, "check_ins")) {
                    String time = c.get("check_in_time").getAsString();
                    if (time.compareTo(first(params, "start_time")) >= 0 && time.compareTo(first(params, "end_time")) <= 0) list.add(c);
                }
                return list;
            case "memberSetting.update":
            case "memberSetting.get":
                // a group's fields start with its name; update keeps each one sent
                String group = first(params, "group");
                JsonObject settings = member.getAsJsonObject("settings");
                if (!settings.has(group)) settings.add(group, new JsonObject());
                JsonObject kept = settings.getAsJsonObject(group);
                if (endpoint.endsWith("update")) {
                    params.forEach((key, values) -> {
                        if (key.startsWith(group + "_")) kept.addProperty(key, values.get(0));
                    });
                }
                answer = kept.deepCopy();
                answer.addProperty("group", group);
                return answer;
            case "push.count":
                int unread = 0;
                for (JsonObject n : objects(member, "notifications")) {
                    if (!n.get("read").getAsBoolean()) unread++;
                }
                answer.addProperty("count", unread);
                return answer;
            default:
                throw new ApiError(404, "Unknown API " + endpoint);
        }
    }

    private JsonElement doLeave(JsonObject member, Map<String, List<String>> params) {
        String start = first(params, "start_day");
        String end = first(params, "end_day");
        if (!(start + " " + end).matches("\\d{4}-\\d\\d-\\d\\d \\d{4}-\\d\\d-\\d\\d")) throw new ApiError(1, "Give the start and end date as yyyy-MM-dd");
        if (start.compareTo(end) > 0) throw new ApiError(2, "The end date is before the start date");
        List<String> ids = params.getOrDefault("membership_ids[]", List.of());
        if (ids.isEmpty()) throw new ApiError(3, "Pick a membership to suspend");
        JsonArray membershipIds = new JsonArray();
        for (String id : ids) {
            if (objects(member, "memberships").stream().noneMatch(m -> m.get("id").getAsString().equals(id))) {
                throw new ApiError(3, "Membership " + id + " is not yours");
            }
            membershipIds.add(Integer.parseInt(id));
        }
        String fileId = first(params, "file_id");
        if (fileId != null && !files.containsKey(fileId)) throw new ApiError(4, "No uploaded file " + fileId);

        JsonObject leave = new JsonObject();
        leave.addProperty("id", nextId++);
        leave.addProperty("start_day", start);
        leave.addProperty("end_day", end);
        leave.addProperty("reason", first(params, "reason"));
        leave.add("membership_ids", membershipIds);
        leave.addProperty("file_id", fileId);
        member.getAsJsonArray("leaves").add(leave);
        return leave.get("id");
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null ? null : values.get(0);
    }

    private static void parse(String encoded, Map<String, List<String>> params) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.computeIfAbsent(URLDecoder.decode(keyValue[0], UTF_8), k -> new ArrayList<>())
                    .add(keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
    }

    /** A file part's parameter is its file name, its bytes go to uploads. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params, Map<String, byte[]> uploads) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part.substring(0, Math.max(split, 0)));
            if (!name.find()) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
            String value = name.group(3) != null ? name.group(3) : new String(content, UTF_8);
            params.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(value);
            if (name.group(3) != null) uploads.put(name.group(1), content);
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
