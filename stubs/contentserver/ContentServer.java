/* Stand-in for the app's content server: serves the files under stubs/content over HTTP on
   127.0.0.1, so that the url_* strings (res/values/urls.xml) reach the catalogues and images. */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the files under a root folder from the loopback address, answering 404 for a missing file
 * or one outside that root, and picks the content type from the file's ending.
 */
public class ContentServer {
    public static final int PORT = 8765;

    private final HttpServer server;

    public ContentServer(File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(root, exchange));
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** java -cp target/classes contentserver.ContentServer [folder] [port] */
    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/content");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new ContentServer(root, port).start();
        System.out.println("Serving " + root + " on http://127.0.0.1:" + port + "/");
    }
}
