// Stand-in for the news sites the app reads (they can't be reached here): a small static HTTP server
// over the sample files under stubs/newssite/site/<host>/<path>, used as the JVM's HTTP proxy, so the
// app's URLs stay as written. A path that ends with / is served from its "index" file.
package newssite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsSite implements HttpHandler {
    public static final File SITE = new File("stubs/newssite/site");
    private final HttpServer server;
    /** Every URL asked for, as host + path. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public NewsSite(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server on a free port and points the JVM's HTTP proxy at it. */
    public static NewsSite startAsProxy() throws IOException {
        NewsSite site = new NewsSite(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.port()));
        return site;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = uri.getPath();
        requests.add(host + path);
        File file = new File(new File(SITE, host), path.endsWith("/") ? path + "index" : path);
        byte[] body = file.isFile() && !path.contains("..") ? Files.readAllBytes(file.toPath()) : null;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Serves the samples on the given port (default 8089) until stopped. */
    public static void main(String[] args) throws IOException {
        NewsSite site = new NewsSite(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("News site stand-in on 127.0.0.1:" + site.port() + " (use it as the HTTP proxy)");
    }
}
