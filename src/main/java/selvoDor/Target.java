/*
 * Describes one network test target by name, address text, port and protocol, and records whether
 * its last test was answered. Its toString output is the line format TestManager saves, and
 * TestManager parses those lines back by splitting on colons.
 */
package selvoDor;

public class Target {

    private String name;
    private String ipAddress;
    private int portNumber;
    //UDP, TCP, PING ...
    private String protocol;
    /**
     * Stays false until setState is called; TestManager sets it after each UDP test.
     */
    private boolean state;

    public Target(String name, String ipAddress, int portNumber, String protocol) {
        this.name = name;
        this.ipAddress = ipAddress;
        this.portNumber = portNumber;
        this.protocol = protocol;
    }

    public Target(String name, String ipAddress) {
        this.name = name;
        this.ipAddress = ipAddress;
        //On Udp
        this.protocol = "UDP";
        // Echo
        this.portNumber = 7;
    }

    public String getIPaddress() {
        return ipAddress;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Formats the target as "name:ip" or "name:ip:portNumber:protocol"
     *
     * @return the formatted target
     */
    @Override
    public String toString() {
        // A target built with port 0 and a null protocol, as TestManager makes for short lines,
        // prints as name:ip; port 7 with UDP gives name:ip:7:UDP.
        if (portNumber != 0 && protocol != null) {
            return name + ":" + ipAddress + ":" + portNumber + ":" + protocol;
        } else {
            return name + ":" + ipAddress;
        }
    }

}
