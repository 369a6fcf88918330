// Stand-in for the colleagues REST API server (GET colleagues, GET status/{id},
// GET calendars/{id}?from=&to=, each needing "Authorization: Bearer <token>"): a local HTTP server
// (okhttp's MockWebServer) answering from a data file (stubs/api-data.json unless another is
// given). Event dates are offsets from today, turned into dates at each request and chosen by
// overlap with from/to. An unknown id gets {"msg":"Nie ma takiego pracownika"}.
//
// Use: ColleaguesApiServer server = new ColleaguesApiServer();
//      String baseUrl = server.start();   // "http://127.0.0.1:<port>/"
//      ...
//      server.shutdown();
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ColleaguesApiServer {
    public static final String NO_SUCH_COLLEAGUE = "Nie ma takiego pracownika";

    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    private final JsonArray colleagues;
    private MockWebServer server;

    /** Answers from stubs/api-data.json (relative to the working directory). */
    public ColleaguesApiServer() throws IOException {
        this(new File("stubs/api-data.json"));
    }

    public ColleaguesApiServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            colleagues = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("colleagues");
        }
    }

    /** Starts listening on 127.0.0.1 at a free port; returns the base URL, ending in "/". */
    public synchronized String start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public synchronized void shutdown() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    private MockResponse answer(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || authorization.substring("Bearer ".length()).trim().isEmpty()) {
            return json(401, message("Unauthorized"));
        }
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        if (!"GET".equals(request.getMethod())) {
            return json(405, message("Method not allowed"));
        }
        if (path.size() == 1 && path.get(0).equals("colleagues")) {
            return json(200, colleagueList());
        }
        if (path.size() == 2 && path.get(0).equals("status")) {
            JsonObject colleague = find(path.get(1));
            return json(200, colleague == null ? message(NO_SUCH_COLLEAGUE) : colleague.getAsJsonObject("status"));
        }
        if (path.size() == 2 && path.get(0).equals("calendars")) {
            JsonObject colleague = find(path.get(1));
            if (colleague == null) {
                return json(200, message(NO_SUCH_COLLEAGUE));
            }
            OffsetDateTime from = parse(url.queryParameter("from"));
            OffsetDateTime to = parse(url.queryParameter("to"));
            if (from == null || to == null) {
                return json(400, message("from and to must be ISO-8601 date-times with an offset"));
            }
            return json(200, calendar(colleague, from, to));
        }
        return json(404, message("Not found"));
    }

    private JsonObject colleagueList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : colleagues) {
            JsonObject colleague = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            for (String field : new String[]{"givenName", "familyName", "fullName", "email", "alias"}) {
                entry.add(field, colleague.get(field));
            }
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("colleagues", list);
        return body;
    }

    /** The events overlapping [from, to), their days counted from today in the offset of from. */
    private JsonObject calendar(JsonObject colleague, OffsetDateTime from, OffsetDateTime to) {
        ZoneOffset offset = from.getOffset();
        LocalDate today = LocalDate.now(offset);
        JsonArray events = new JsonArray();
        for (JsonElement element : colleague.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            boolean allDay = event.has("allDay") && event.get("allDay").getAsBoolean();
            LocalDate startDate = today.plusDays(event.get("startDay").getAsLong());
            LocalDate endDate = today.plusDays(event.get("endDay").getAsLong());
            OffsetDateTime start = startDate.atTime(allDay ? LocalTime.MIDNIGHT : LocalTime.parse(event.get("startTime").getAsString())).atOffset(offset);
            OffsetDateTime end = endDate.atTime(allDay ? LocalTime.MIDNIGHT : LocalTime.parse(event.get("endTime").getAsString())).atOffset(offset);
            if (!start.isBefore(to) || !end.isAfter(from)) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("name", event.get("name"));
            out.add("start", allDay ? time("date", startDate.toString()) : time("datetime", DATE_TIME.format(start)));
            out.add("end", allDay ? time("date", endDate.toString()) : time("datetime", DATE_TIME.format(end)));
            out.add("location", event.get("location"));
            events.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("events", events);
        return body;
    }

    private JsonObject find(String id) {
        for (JsonElement element : colleagues) {
            JsonObject colleague = element.getAsJsonObject();
            if (colleague.get("email").getAsString().equalsIgnoreCase(id.trim())) {
                return colleague;
            }
        }
        return null;
    }

    /** A "+" of the offset may arrive unencoded and be read as a space. */
    private static OffsetDateTime parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return OffsetDateTime.parse(value.trim().replace(' ', '+'));
        } catch (DateTimeParseException notADateTime) {
            return null;
        }
    }

    private static JsonObject time(String key, String value) {
        JsonObject time = new JsonObject();
        time.addProperty(key, value);
        return time;
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("msg", text);
        return body;
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
