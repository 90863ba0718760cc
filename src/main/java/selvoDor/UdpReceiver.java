/*
 * Runs a background thread that waits for UDP datagrams on one port and shows each one's text and
 * sender address in the Swing components it is given. The constructor binds the socket and keeps
 * the components. run then loops: it blocks in receive, decodes up to 1024 bytes with the platform
 * charset and hands the display update to the event dispatch thread.
 */
package selvoDor;

import java.awt.EventQueue;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class UdpReceiver extends Thread{
    
    /**
     * Stays null if binding the port failed, and in that case run returns at once.
     */
    private DatagramSocket receiveSocket;
    private byte[] receiveData;
    JTextComponent messageText;
    JLabel senderAddressText;
    
    public UdpReceiver(JTextComponent message, JLabel address, int port) {
        try {
            receiveSocket = new DatagramSocket(port);
            receiveData = new byte[1024];
            messageText = message;
            senderAddressText = address;
            
        } catch (SocketException ex) {
            Logger.getLogger(UdpReceiver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    @Override
    public void run() {
        String message = null;
        // The constructor has logged why the socket could not be made, and nothing can be received.
        if (receiveSocket == null) {
            return;
        }
        try {
            // A zero timeout makes receive block until a datagram comes.
            receiveSocket.setSoTimeout(0);
        } catch (SocketException ex) {
            Logger.getLogger(UdpReceiver.class.getName()).log(Level.SEVERE, null, ex);
        }
        while (true) {
            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
            message = null;

            try {
                receiveSocket.receive(receivePacket);
                // Only the received length is decoded, so bytes left in the shared buffer by an
                // earlier, longer datagram are not shown. A 1500-byte datagram is cut to 1024
                // bytes.
                message = new String(receivePacket.getData(), 0, receivePacket.getLength());

            } catch (IOException ex) {
            }
            try {
                sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(UdpReceiver.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (message != null) {
                // Replaces rather than appends, so the area shows only the latest message. Swing
                // components are changed on the event dispatch thread.
                String text = message;
                EventQueue.invokeLater(() -> {
                    messageText.setText(text);
                    senderAddressText.setText("Sent from:" + receivePacket.getAddress().getHostAddress());
                });
            }




        }
    }
    
}
