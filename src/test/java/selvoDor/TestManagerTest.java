/*
 * Drives TestManager through two channels. System.out is swapped for a buffer before each test and
 * restored after it, and a handler that records every LogRecord is attached to TestManager's
 * logger. The tests pin down what performAllTests and performTest print for UDP targets that echo
 * or stay silent, and that a TCP target prints nothing. They also check that a target tested while
 * the test holds local port 2500 is logged rather than printed, that a save then load reproduces
 * the list, and that a missing file is logged and adds nothing.
 */
package selvoDor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestManagerTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<LogRecord> logged = new ArrayList<>();
    /**
     * Keeps every record so tests can count them, and flush and close have nothing to release.
     */
    private final Handler handler = new Handler() {
        public void publish(LogRecord record) {
            logged.add(record);
        }
        public void flush() {
        }
        public void close() {
        }
    };
    private PrintStream console;

    @BeforeEach
    void capture() {
        console = System.out;
        // Autoflush makes each println reach the buffer right away.
        System.setOut(new PrintStream(out, true));
        Logger.getLogger(TestManager.class.getName()).addHandler(handler);
    }

    @AfterEach
    void restore() {
        System.setOut(console);
        // Loggers with the same name are the same object, so without this the handlers would pile
        // up across tests and later counts would grow.
        Logger.getLogger(TestManager.class.getName()).removeHandler(handler);
    }

    private String printed() {
        // Resetting the buffer after reading means each assertion sees only what was printed since
        // the previous call.
        String text = out.toString().replace(System.lineSeparator(), "\n");
        out.reset();
        return text;
    }

    @Test
    void performAllTestsTellsAnsweredFromSilentTargets() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 picks any free port, and the silent socket is never read, so it never replies.
        try (DatagramSocket echo = new DatagramSocket(0, loopback);
                DatagramSocket silent = new DatagramSocket(0, loopback)) {
            EchoClientTest.echoBack(echo, new AtomicInteger());
            TestManager manager = new TestManager();
            manager.addTest(new Target("echo", "127.0.0.1", echo.getLocalPort(), "UDP"));
            manager.addTest(new Target("silent", "127.0.0.1", silent.getLocalPort(), "UDP"));
            // This TCP target uses the echo port, yet performAllTests prints nothing for it.
            manager.addTest(new Target("web", "127.0.0.1", echo.getLocalPort(), "TCP"));

            manager.performAllTests();
            assertEquals("echo:127.0.0.1:" + echo.getLocalPort() + ":UDP answered\n"
                    + "silent:127.0.0.1:" + silent.getLocalPort() + ":UDP not answered\n", printed());

            // The first target with the address is tested; an address not in the list does nothing.
            manager.performTest("127.0.0.1");
            manager.performTest("127.0.0.9");
            assertEquals("echo:127.0.0.1:" + echo.getLocalPort() + ":UDP answered\n", printed());
        }
    }

    @Test
    void portTakenIsLogged() throws Exception {
        // Holding port 2500 makes the manager's test of this target fail with a logged error
        // instead of printed output.
        try (DatagramSocket taken = new DatagramSocket(2500)) {
            TestManager manager = new TestManager();
            // The two-argument Target is listed with port 7 and UDP, as the expected text below
            // shows.
            manager.addTest(new Target("echo", "127.0.0.1"));
            manager.performTest("127.0.0.1");
            assertEquals("", printed());
            assertEquals(1, logged.size());
        }
    }

    @Test
    void loadAddsBackWhatSaveWrote(@TempDir Path dir) {
        TestManager saved = new TestManager();
        saved.addTest(new Target("echo", "127.0.0.1"));
        saved.addTest(new Target("web", "127.0.0.2", 80, "TCP"));
        // A port of 0 with a null protocol is listed as just name:address.
        saved.addTest(new Target("bare", "127.0.0.3", 0, null));
        String file = dir.resolve("targets.txt").toString();
        saved.saveTestsToFile(file);

        TestManager loaded = new TestManager();
        loaded.loadTestsFromFile(file);
        assertEquals(3, loaded.getTestCount());
        String expected = "echo:127.0.0.1:7:UDP\nweb:127.0.0.2:80:TCP\nbare:127.0.0.3\n";
        // The saved list and the loaded list go through listTests and listTests2, and both must
        // print the same text.
        saved.listTests();
        assertEquals(expected, printed());
        loaded.listTests2();
        assertEquals(expected, printed());
    }

    @Test
    void missingFileIsLoggedAndAddsNothing(@TempDir Path dir) {
        TestManager manager = new TestManager();
        manager.loadTestsFromFile(dir.resolve("missing.txt").toString());
        assertEquals(0, manager.getTestCount());
        assertEquals(1, logged.size());
    }
}
