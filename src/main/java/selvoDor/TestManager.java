package selvoDor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper that holds the list of test targets.
 */
public class TestManager{

    private ArrayList<Target> targets;

    /**
     * Creates a TestManager with an empty target list
     */
    public TestManager() {
        targets = new ArrayList<Target>();

    }

    /**
     * Adds a target to the list. A target contains name, ip address,
     * port number and protocol
     */
    public void addTest(Target test) {
        // Duplicates are kept, and performTest acts only on the first target with a matching
        // address.
        targets.add(test);
    }

    public void performAllTests() {
        for (Target t : targets) {
            performTest(t);
        }
    }

    /**
     * Looks up the target with the given address and, for UDP targets,
     * sends a datagram from port 2500, waits for its echo and prints the outcome
     */
    public void performTest(String ipAddress) {
        Target testTarget = null;
        for (int i = 0; i < targets.size(); i++) {
            // Exact string comparison, so the address must be written exactly as when the target
            // was added.
            if (targets.get(i).getIPaddress().equals(ipAddress)) {
                testTarget = targets.get(i);
                break;
            }
        }
        performTest(testTarget);
    }

    private void performTest(Target testTarget) {
        if (testTarget != null) {
            // Case-sensitive, and the target's protocol must be non-null here. Other protocols do
            // nothing.
            if (testTarget.getProtocol().equals("UDP")) {
                try {
                    // Fixed local port 2500. If it is already bound, the SocketException is logged
                    // and the method returns.
                    DatagramSocket testSocket = new DatagramSocket(2500);
                    boolean answered = false;
                    try {
                        // Waits at most a second for the echo.
                        testSocket.setSoTimeout(1000);
                        byte[] sendData = testTarget.toString().getBytes();
                        testSocket.send(new DatagramPacket(sendData, sendData.length,
                                InetAddress.getByName(testTarget.getIPaddress()), testTarget.getPortNumber()));
                        testSocket.receive(new DatagramPacket(new byte[1024], 1024));
                        answered = true;
                    } catch (SocketTimeoutException ex) {
                        // No echo in time
                    } catch (IOException ex) {
                        Logger.getLogger(TestManager.class.getName()).log(Level.SEVERE, null, ex);
                    } finally {
                        testSocket.close();
                    }
                    testTarget.setState(answered);
                    System.out.println(testTarget + (answered ? " answered" : " not answered"));
                } catch (SocketException ex) {
                    Logger.getLogger(TestManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Adds a target for each line of the file, in the form Target.toString writes
     */
    public void loadTestsFromFile(String filename) {
        try {
            for (String line : Files.readAllLines(Paths.get(filename))) {
                String[] parts = line.split(":");
                if (parts.length == 4) {
                    addTest(new Target(parts[0], parts[1], Integer.parseInt(parts[2]), parts[3]));
                } else {
                    addTest(new Target(parts[0], parts[1], 0, null));
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(TestManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes the targets to the file, one a line as Target.toString formats them
     */
    public void saveTestsToFile(String filename) {
        ArrayList<String> lines = new ArrayList<String>();
        for (Target t : targets) {
            lines.add(t.toString());
        }
        try {
            Files.write(Paths.get(filename), lines);
        } catch (IOException ex) {
            Logger.getLogger(TestManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints every target in the list
     */
    public void listTests() {
        // Show Target list in "TestManager"
        for (int i = 0; i < targets.size(); i++) {
            // Uses Target.toString, so each line is the name and address, plus port and protocol
            // when both are set.
            System.out.println(targets.get(i));
        }
    }
    
    public void listTests2() {
        // Show Target list in "TestManager"
        for (Target t : targets) {
            System.out.println(t);
        }
    }

    public int getTestCount() {
        return targets.size();

    }

}
