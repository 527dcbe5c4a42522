/*
 * Keeps PNG bytes per request path and serves them from one local HTTP server per class load.
 * Every https URL opened in the JVM is rerouted to that server. A path without its own entry gets
 * the bytes stored under the empty key. The port travels through a system property, because the
 * stream handler factory reads it at connection time.
 */
package maa.emoji_background_photo_editor;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Serves the https images the app fetches from a local HTTP server: a path gets its PNG, else null's. */
public final class LocalHttps {
    private static final String PORT = "localhttps.port";
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void serve(String path, Bitmap picture) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A null path is stored under the empty key, which the handler uses for any path without
        // its own entry.
        PNGS.put(path == null ? "" : path, png.toByteArray());
        if (server != null) return;
        // Binding to port 0 lets the system choose a free port. Later calls in the same class load
        // only add entries to PNGS.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = PNGS.getOrDefault(exchange.getRequestURI().getPath(), PNGS.get(""));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // one factory per JVM, but each sandbox loads this class anew: the factory reads the port
        boolean first = System.getProperty(PORT) == null;
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        if (first) {
            URLStreamHandler https = new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger(PORT), url.getFile()).openConnection();
                }
            };
            // URL.setURLStreamHandlerFactory throws an Error if it is called a second time in one
            // JVM. The factory is therefore installed only when the property was not yet set.
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? https : null);
        }
    }
}
