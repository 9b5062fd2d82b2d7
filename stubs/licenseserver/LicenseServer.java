package licenseserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence server: a small HTTP server on loopback that answers
 * POST /verify_license and refuses every key. It makes no key valid.
 * Run on its own: mvn -q exec:java -Dexec.mainClass=licenseserver.LicenseServer [-Dexec.args=port]
 */
public final class LicenseServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/verify_license", LicenseServer::verify);
        server.start();
        return server;
    }

    private static void verify(HttpExchange exchange) throws IOException {
        int status;
        String message;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            message = "Yalnızca POST";
        } else {
            JsonObject request;
            try {
                request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                request = new JsonObject();
            }
            // Only the presence of license_key and device_id is checked. Their values are never
            // read, so any complete request gets status 200 with valid false.
            if (!request.has("license_key") || !request.has("device_id")) {
                status = 400;
                message = "license_key ve device_id gerekli";
            } else {
                status = 200;
                message = "Lisans anahtarı geçersiz";
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", false);
        answer.addProperty("message", message);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Licence server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
