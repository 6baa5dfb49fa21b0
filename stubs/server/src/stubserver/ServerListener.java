// Stand-in backend: a JUnit run listener that starts the stand-in server when the test run starts.
// The server runs in a JVM of its own: Robolectric puts Conscrypt first among the security
// providers of the test JVM, and the JDK's TLS server fails its handshakes beside it.
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ServerListener extends RunListener {
    private Process process;

    @Override
    public void testRunStarted(Description description) throws Exception {
        int port = Integer.getInteger("stubserver.port", 443);
        if (listening(port)) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dstubserver.keystore=" + System.getProperty("stubserver.keystore", "target/stub-keystore.p12"),
                "-Dstubserver.port=" + port, StubServer.class.getName())
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 300 && !listening(port); i++) {
            if (!process.isAlive()) {
                throw new IllegalStateException("stub server exited, see target/stub-server.log");
            }
            Thread.sleep(100);
        }
    }

    @Override
    public void testRunFinished(Result result) {
        if (process != null) {
            process.destroy();
        }
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
