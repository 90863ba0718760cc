package selvoDor;

import java.net.InetAddress;

public class ChatHelper {

    
    /**
     * Converts IP address in decimal and dot form to InetAddress object
     * @param dottedDecimal IP address in dot form
     * @return the address, or null if it could not be created
     */
    static InetAddress fromStringToInetAddress(String dottedDecimal) {
        // Needs at least four dot-separated decimal parts; fewer throw here, before the try, and
        // parts past the fourth are ignored.
        String[] osoitePalaset = dottedDecimal.split("[.]");
        byte[] osoiteTavuina = new byte[4];
        for (int i = 0; i < 4; i++) {
            // The cast keeps the low eight bits, so 192 becomes -64 with the same bit pattern
            // getByAddress reads.
            osoiteTavuina[i] = (byte) Integer.parseInt(osoitePalaset[i]);
        }
        InetAddress address = null;
        try {
            address = InetAddress.getByAddress(osoiteTavuina);
        } catch (Exception e) {
            System.err.println("Unknown host: " + dottedDecimal);
        }
        return address;
    }

}
