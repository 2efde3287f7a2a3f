package standin.update;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in of the plug-in resource site, on loopback. It answers the newest released version of a
 * resource (GET /legacy/update.php?resource=ID) with the text of the file "version" and its download
 * (GET /v2/resources/ID/download) with the file "latest.jar", both from a folder that a run fills.
 * A file that is missing is answered 404.
 */
public class UpdateSite {
    private final HttpServer http;

    public UpdateSite(File folder) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/legacy/update.php", exchange -> send(exchange, new File(folder, "version")));
        http.createContext("/v2/resources/", exchange -> send(exchange, new File(folder, "latest.jar")));
        http.start();
    }

    /** The address to point the plug-in at, such as http://127.0.0.1:40123. */
    public String getAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static void send(HttpExchange exchange, File file) throws IOException {
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
