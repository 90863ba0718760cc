/*
 * Sends text messages as single UDP datagrams from one socket. The constructor binds that socket
 * to a fixed local port once, and every send reuses it. If binding fails, the failure is only
 * logged and every later send does nothing.
 */
package selvoDor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UdpSender {

    private DatagramSocket sendSocket;

    public UdpSender(int port) {
        try {
            // Binding to the given port fixes the source port that receivers see, and a port
            // already in use throws here.
            sendSocket = new DatagramSocket(port);
        } catch (SocketException ex) {
            Logger.getLogger(UdpSender.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sends the message as one datagram to the given dotted address, at the port
     * where the chat receivers listen
     */
    public void send(String message, String address) {
        // The constructor has logged why the socket could not be made, and nothing can be sent.
        if (sendSocket == null) {
            return;
        }
        // The platform default charset sets the bytes, and the whole array goes out as one
        // datagram.
        byte[] sendData = message.getBytes();
        try {
            sendSocket.send(new DatagramPacket(sendData, sendData.length,
                    ChatHelper.fromStringToInetAddress(address), EchoClient.DEFAULT_PORT));
        } catch (IOException ex) {
            Logger.getLogger(UdpSender.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
