package selvoDor;

import java.net.DatagramSocket;
import java.net.SocketException;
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

    }

    /**
     * Looks up the target with the given address and, for UDP targets,
     * opens a datagram socket on port 2500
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
        if (testTarget != null) {
            // Case-sensitive, and the target's protocol must be non-null here. Other protocols do
            // nothing.
            if (testTarget.getProtocol().equals("UDP")) {
                try {
                    // Fixed local port 2500. If it is already bound, the SocketException is logged
                    // and the method returns.
                    DatagramSocket TestSocket = new DatagramSocket(2500);
                } catch (SocketException ex) {
                    Logger.getLogger(TestManager.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    public void loadTestsFromFile(String filename) {
    }

    public void saveTestsToFile(String filename) {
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
