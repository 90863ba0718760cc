/*
 * Exercises the Swing chat window through its named components. The test starts the app from its
 * main and polls the open frames until a showing Chat appears. It then types and clicks on the
 * event dispatch thread and waits for the received text to change. A second test checks that a
 * receiver and a sender given an already bound port both return without throwing.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.EventQueue;
import java.net.DatagramSocket;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import selvoDor.UdpReceiver;
import selvoDor.UdpSender;

/**
 * Runs under a display (xvfb-run): the window as its main shows it, sending to itself, and the
 * receiver and sender of a window whose ports are taken.
 */
class ChatTest {

    private Container frame;

    @Test
    void sendsReceivesAndClears() throws Exception {
        Chat.main(new String[0]);
        // Polls every 50 ms for up to 5 seconds for the window.
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(50);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof Chat && f.isShowing()) {
                    frame = f;
                }
            }
        }
        // The window sends to its own loopback address, so each message comes back to its receive
        // area.
        onEdt(() -> text("sendToField").setText("127.0.0.1"));
        for (String message : new String[] {"Hello from test", "A second message"}) {
            onEdt(() -> {
                text("sendTextArea").setText(message);
                button("sendButton").doClick();
            });
            // The test waits on its own thread, since the text area is filled only after the
            // datagram arrives.
            awaitText("receiveTextArea", message);
            assertEquals("Sent from:127.0.0.1", label("fromLabel").getText());
        }

        onEdt(() -> button("clearSendTextArea").doClick());
        assertEquals("", text("sendTextArea").getText());
        // Clearing the send area leaves the receive area and the sender label untouched.
        assertEquals("A second message", text("receiveTextArea").getText());

        onEdt(() -> button("clearReceiveTextArea").doClick());
        assertEquals("", text("receiveTextArea").getText());
        assertEquals("Sent from:127.0.0.1", label("fromLabel").getText());
    }

    @Test
    void takenPortsLeaveReceiverAndSenderIdle() throws Exception {
        try (DatagramSocket taken = new DatagramSocket()) {
            // With the port already bound, run returns on this thread instead of blocking on
            // receive, which lets the test finish.
            new UdpReceiver(new JTextArea(), new JLabel(), taken.getLocalPort()).run();
            new UdpSender(taken.getLocalPort()).send("Not sent", "127.0.0.1");
        }
    }

    private void awaitText(String name, String expected) throws Exception {
        // Polls for up to 2.5 seconds, reading the text from the test thread.
        for (int i = 0; i < 50 && !expected.equals(text(name).getText()); i++) {
            Thread.sleep(50);
        }
        // An empty task run with invokeAndWait lets every event already queued finish before the
        // final check.
        onEdt(() -> { });
        assertEquals(expected, text(name).getText());
    }

    private static void onEdt(Runnable action) throws Exception {
        EventQueue.invokeAndWait(action);
    }

    private JTextComponent text(String name) {
        return (JTextComponent) find(frame, name);
    }

    private AbstractButton button(String name) {
        return (AbstractButton) find(frame, name);
    }

    private JLabel label(String name) {
        return (JLabel) find(frame, name);
    }

    /**
     * Searches depth first through nested containers, returns the first component with a matching
     * name, and returns null when none matches.
     */
    private static Component find(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
