// Stand-in for the app's backend and the outside services it calls (SMS, Qiniu, Baidu OCR, CDN):
// an HTTPS server on 127.0.0.1 that routes by path whatever the host.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static HttpsServer server;

    /** Starts the server once per JVM; does nothing when the port is already served. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("stubserver.port", 443);
        try {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stub-keystore.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s;
            try {
                s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            } catch (BindException e) {
                System.out.println("[stub] port " + port + " is already served, not starting another server");
                return;
            }
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            Handlers.registerAll();
            State.reset();
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.out.println("[stub] listening on https://127.0.0.1:" + port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        if (server != null) {
            Thread.currentThread().join();
        }
    }

    private static void handle(HttpExchange ex) {
        int status = 500;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            byte[] out;
            String type = "application/json;charset=utf-8";
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                State.StoredFile f;
                synchronized (State.class) {
                    f = State.files.get(path.substring(1));
                }
                status = f == null ? 404 : 200;
                out = f == null ? new byte[0] : f.bytes;
                type = f == null ? "text/plain" : f.type;
            } else {
                Handlers.Ctx c = new Handlers.Ctx(ex, raw);
                Object result;
                synchronized (State.class) {
                    result = Handlers.dispatch(path, c);
                }
                status = c.status;
                out = Handlers.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(status, head ? -1 : out.length == 0 ? -1 : out.length);
            if (!head && out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }
}
