/*
 * Replacement for the app's backend, which serves static files over HTTPS: serves the files of one
 * folder on 127.0.0.1:443 with the certificate of the keystore that javax.net.ssl.trustStore names.
 */
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer implements AutoCloseable {

    /** Host and path with query of each request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    public BackendServer(Path folder) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
            int status = 200;
            byte[] body;
            try {
                body = Files.readAllBytes(folder.resolve(exchange.getRequestURI().getPath().substring(1)));
            } catch (NoSuchFileException e) {
                status = 404;
                body = "not found".getBytes();
            } catch (IOException e) {
                status = 500;
                body = "server error".getBytes();
            }
            if (status == 200 && exchange.getRequestURI().getPath().endsWith(".json")) {
                // UTF-8 bytes with no charset: the client decodes them as ISO-8859-1
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
