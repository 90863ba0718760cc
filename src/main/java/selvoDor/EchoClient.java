package selvoDor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Tekstipalveluasiakas, joka lähettää konsolilta luetut viestit palvelimelle
 * ja tulostaa palvelimen vastaukset konsoliin.
 */
public class EchoClient {

    public static final int DEFAULT_PORT = 7000;
    private static BufferedReader keyboard = new BufferedReader(new InputStreamReader(System.in));
    private DatagramSocket socket;
    private InetAddress remoteHost;
    private int remotePort;

    public static void main(String[] args) {

        /*
         * Kiinnitetään palvelimen IP-osoite ja portti
         */
        int port = DEFAULT_PORT;
        String host = args.length > 0 ? args[0] : "203.0.113.10";
        String[] osoitePalaset = host.split("[.]");
        byte[] osoiteTavuina = new byte[4];
        for (int i = 0; i < 4; i++) {
            osoiteTavuina[i] = (byte) Integer.parseInt(osoitePalaset[i]);
        }
        InetAddress remoteHost = null;
        try {
            remoteHost = InetAddress.getByAddress(osoiteTavuina);
        } catch (UnknownHostException e) {
            System.err.println("Unknown host: " + host);
        }

        /*
         * Luodaan asiakas ja suoritetaan
         */
        EchoClient client = new EchoClient(remoteHost, port);
        client.accept();
    }

    public EchoClient(InetAddress remoteHost, int remotePort) {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;

        /*
         * Luodaan datagraamasokettti
         */
        try {
            // Binds an ephemeral local port, and the server's reply comes back to this same
            // socket. A failure here ends the whole process.
            socket = new DatagramSocket();
            // A reply that has not come in five seconds ends the client as a failed packet does.
            socket.setSoTimeout(5000);
        } catch (IOException e) {
            System.err.println("Error in creating datagram socket");
            System.exit(1);
        }
    }

    /*
     * Luetaan merkkejä konsolilta, muodostetaan niistä datagraama ja lähetetään ne palvelimelle.
     * Palvelimelta vastaanotetaan datagraama, jonka sisältö tulostetaan konsoliin.
     * Jos merkkijono on "quit", lopetetaan (huomaa, että nollatavu on merkkijonon lopussa).
     */
    public void accept() {
        // Placeholder only, since the packet needs a buffer when it is built. Each pass of the
        // loop replaces it with setData.
        byte[] sendData = new byte[1];
        DatagramPacket sendPacket = new DatagramPacket(sendData,
                sendData.length, remoteHost, remotePort);
        byte[] receiveData = new byte[1024];
        DatagramPacket receivePacket = new DatagramPacket(receiveData,
                receiveData.length);
        try {
            while (true) {
                System.out.print("prompt> ");
                System.out.flush();
                // At end of console input readLine gives null, and the loop stops as on quit. The
                // zero byte ends every datagram sent.
                String line = keyboard.readLine();
                if (line == null) {
                    break;
                }
                String input = line + '\0';
                // Case-insensitive prefix test, so any line beginning with quit or exit, such as
                // "exiting", stops the loop without sending.
                if (input.toUpperCase().startsWith("QUIT")
                        || input.toUpperCase().startsWith("EXIT")) {
                    break;
                }
                sendData = input.getBytes();
                sendPacket.setData(sendData);
                sendPacket.setLength(sendData.length);
                socket.send(sendPacket);

                receivePacket.setData(receiveData);
                // receive shrinks the packet length to the last reply's size. Resetting it
                // restores the full 1024 bytes so later replies are not cut short. Longer replies
                // are still truncated.
                receivePacket.setLength(receiveData.length);
                socket.receive(receivePacket);
                System.out.println(new String(receivePacket.getData(), 0,
                        receivePacket.getLength()));
            }
        } catch (IOException e) {
            System.err.println("Error in handling packet");
        } finally {
            // Runs on every exit from the loop, so this client cannot be used again after accept
            // returns.
            socket.close();
        }
    }
}
