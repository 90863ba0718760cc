/*
 * Checks both console clients end to end. Each one runs in a separate JVM whose standard input is
 * fed a script, while a background thread echoes every datagram back and counts it. The expected
 * output shows a prompt for each line read and each echoed line printed back with a trailing \0
 * character. A quit line ends a client before it reads the next line, the line "exiting now" ends
 * it without sending anything, and end of input ends it after the last line.
 */
package selvoDor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/**
 * Runs both copies of the console client from their mains, pointed at an echo socket of the
 * test's own on 127.0.0.1:7000.
 */
class EchoClientTest {

    private static final String[] CLIENTS = {"selvoDor.EchoClient", "repository.EchoClient"};

    @Test
    void echoesEachLineUntilQuitExitOrEndOfInput() throws Exception {
        try (DatagramSocket echo = new DatagramSocket(EchoClient.DEFAULT_PORT, InetAddress.getLoopbackAddress())) {
            AtomicInteger received = new AtomicInteger();
            echoBack(echo, received);
            for (String client : CLIENTS) {
                // The counter is reset per client but keeps adding up across that client's three
                // runs, so the expected totals are 2, then still 2, then 3.
                received.set(0);
                assertEquals("prompt> first line\0\nprompt> second\0\nprompt> ",
                        run(client, "first line\nsecond\nquit\nnot sent\n"), client);
                assertEquals(2, received.get(), client);

                assertEquals("prompt> ", run(client, "exiting now\nnot sent\n"), client);
                assertEquals(2, received.get(), client);

                assertEquals("prompt> last line\0\nprompt> ", run(client, "last line\n"), client);
                assertEquals(3, received.get(), client);
            }
        }
    }

    /** Sends each datagram back to its sender, counting them, until the socket closes. */
    static void echoBack(DatagramSocket echo, AtomicInteger received) {
        new Thread(() -> {
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            try {
                while (true) {
                    // The buffer length is restored before each receive, because receive shrinks
                    // it to the previous datagram's size and would cut off a longer one that
                    // follows.
                    packet.setLength(1024);
                    echo.receive(packet);
                    received.incrementAndGet();
                    // Receive has set the packet's address and port to the sender's, so the same
                    // packet goes straight back to the client.
                    echo.send(packet);
                }
            } catch (Exception closed) {
            }
        }).start();
    }

    private static String run(String client, String input) throws Exception {
        // The child uses the same Java binary and class path as the test, so it loads the same
        // client classes.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java", "-cp", System.getProperty("java.class.path"), client, "127.0.0.1")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing the child's standard input gives the client its end of input.
        process.getOutputStream().close();
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail(client + " did not end");
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Line separators are normalised so the expected strings can use \n on any OS.
        return output.replace(System.lineSeparator(), "\n");
    }
}
