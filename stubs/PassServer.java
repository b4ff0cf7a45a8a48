// Stand-in for the maker's server, which can't be had here: a small working pass web service on
// this machine, JDK only. Run: java stubs/PassServer.java [port, 8080] [passes folder, stubs/passes]
//   POST/DELETE /v1/devices/{deviceId}/registrations/{passTypeIdentifier}/{serialNumber}
//                          keep or drop the registration: 201
//   GET /v1/passes/{passTypeIdentifier}/{serialNumber}
//                          that pass's folder zipped as a .pkpass; 404 for an unknown one
//   POST /register_device  keeps android_id and push_token: 200
//   POST /report           stores the report as a file in the reports folder it prints: 200
//   GET /catalog           a page listing every pass as a ucardswallet:// link to its download URL
// Each folder in the passes folder is one pass: its pass.json and images.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PassServer {
    private static final Pattern REGISTRATION = Pattern.compile("/v1/devices/([^/]+)/registrations/([^/]+)/([^/]+)");
    private static final Pattern PASS = Pattern.compile("/v1/passes/([^/]+)/([^/]+)");

    private final File passes;
    private final Path reports;
    private final Set<String> registrations = ConcurrentHashMap.newKeySet();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final AtomicInteger reportCount = new AtomicInteger();

    PassServer(File passes, Path reports) {
        this.passes = passes;
        this.reports = reports;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File passes = new File(args.length > 1 ? args[1] : "stubs/passes");
        Path reports = Files.createTempDirectory("pass-server-reports");
        PassServer server = new PassServer(passes, reports);
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
        System.out.println("Pass server on http://localhost:" + port + ", passes from " + passes + ", reports in " + reports);
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        System.out.println(method + " " + path);
        Matcher registration = REGISTRATION.matcher(path);
        Matcher pass = PASS.matcher(path);
        if (registration.matches() && (method.equals("POST") || method.equals("DELETE"))) {
            String key = registration.group(1) + "/" + registration.group(2) + "/" + registration.group(3);
            if (method.equals("POST")) {
                registrations.add(key);
            } else {
                registrations.remove(key);
            }
            // Answers 201 to a DELETE as well and checks no Authorization header, where the
            // PassKit web service protocol answers 200 to an unregistration and 401 to a request
            // without the pass's ApplePass token.
            send(exchange, 201, "text/plain", new byte[0]);
        } else if (pass.matches() && method.equals("GET")) {
            File folder = find(pass.group(1), pass.group(2));
            if (folder == null) {
                send(exchange, 404, "text/plain", "No such pass".getBytes(StandardCharsets.UTF_8));
            } else {
                // Always the whole pass and no Last-Modified header, where the PassKit protocol
                // lets a server answer 304 to If-Modified-Since.
                send(exchange, 200, "application/vnd.apple.pkpass", zip(folder));
            }
        } else if (path.equals("/register_device") && method.equals("POST")) {
            String json = new String(body, StandardCharsets.UTF_8);
            devices.put(String.valueOf(value(json, "android_id")), String.valueOf(value(json, "push_token")));
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.equals("/report") && method.equals("POST")) {
            Files.write(reports.resolve("report-" + reportCount.incrementAndGet() + ".json"), body);
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.equals("/catalog") && method.equals("GET")) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "text/html; charset=utf-8", catalog(base).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private File[] passFolders() {
        File[] folders = passes.listFiles(folder -> new File(folder, "pass.json").isFile());
        return folders == null ? new File[0] : folders;
    }

    private File find(String passTypeIdentifier, String serialNumber) throws IOException {
        for (File folder : passFolders()) {
            String json = Files.readString(new File(folder, "pass.json").toPath());
            if (passTypeIdentifier.equals(value(json, "passTypeIdentifier")) && serialNumber.equals(value(json, "serialNumber"))) {
                return folder;
            }
        }
        return null;
    }

    private String catalog(String base) throws IOException {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Catalog</title></head><body><ul>");
        for (File folder : passFolders()) {
            String json = Files.readString(new File(folder, "pass.json").toPath());
            String url = base + "/v1/passes/" + value(json, "passTypeIdentifier") + "/" + value(json, "serialNumber");
            page.append("<li><a href=\"ucardswallet://import/").append(url).append("\">")
                .append(escape(value(json, "organizationName") + ": " + value(json, "description"))).append("</a></li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : folder.listFiles(File::isFile)) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The string value of a top-level key in a flat JSON text, or null. */
    private static String value(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
