/*
 * Builds a Swing chat window with two panels. The send panel has a message area, an address field,
 * and Send and Clear buttons; the receive panel has a sender label, a message area and a Clear
 * button. Construction lays out the components first and only then creates the UdpSender and
 * starts a UdpReceiver thread, because the receiver needs the receive area and the label to exist.
 * Send passes the message text and the typed address to the sender, while incoming datagrams
 * replace the receive area's text through the event queue. main builds and shows the frame on the
 * event dispatch thread.
 */
package view;

import selvoDor.EchoClient;
import selvoDor.UdpReceiver;
import selvoDor.UdpSender;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;

public class Chat extends JFrame {

    /**
     * Started in the constructor and never stopped by this class.
     */
    private UdpReceiver receiver;
    /**
     * Used only by the Send action.
     */
    private UdpSender sender;
    private JButton clearReceiveTextArea;
    private JButton clearSendTextArea;
    private JLabel fromLabel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea receiveTextArea;
    private JButton sendButton;
    private JTextArea sendTextArea;
    private JTextField sendToField;

    public Chat() {
        // This must run first, because receiveTextArea and fromLabel, which are handed to the
        // receiver below, are null until it runs.
        initComponents();
        // Word-style wrapping takes effect only because initComponents has already turned line
        // wrap on for both areas.
        sendTextArea.setWrapStyleWord(true);
        receiveTextArea.setWrapStyleWord(true);
        sender = new UdpSender(7100);
        // Listens on the port where UdpSender sends.
        receiver = new UdpReceiver(receiveTextArea, fromLabel, EchoClient.DEFAULT_PORT);
        // The receiver loops forever and stops only when the JVM exits, or at once if its port is
        // taken.
        receiver.start();

    }

    /**
     * Creates, names and arranges every component, then uses GroupLayout to stack the two raised
     * panels in the content pane.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        sendButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        sendTextArea = new JTextArea();
        clearSendTextArea = new JButton();
        sendToField = new JTextField();
        jPanel2 = new JPanel();
        clearReceiveTextArea = new JButton();
        jScrollPane2 = new JScrollPane();
        receiveTextArea = new JTextArea();
        fromLabel = new JLabel();

        // Closing the window calls System.exit and ends the whole program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("IP Chat 1.0");
        setName("chatFrame");

        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jPanel1.setName("jPanel1");

        sendButton.setText("Send");
        sendButton.setName("sendButton");
        sendButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                send(evt);
            }
        });
        // Action events fire for mouse clicks and for keyboard activation of the focused button,
        // so this listener is the path that sends.
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Write Below Your message to:");
        jLabel1.setName("jLabel1");

        jScrollPane1.setName("jScrollPane1");

        // The column and row counts set the area's preferred size, which pack uses, and the scroll
        // pane adds scrollbars once the text grows past it.
        sendTextArea.setColumns(20);
        sendTextArea.setLineWrap(true);
        sendTextArea.setRows(5);
        // Starts with sample text, so pressing Send at once sends it to the address already filled
        // into sendToField.
        sendTextArea.setText("Sam! Are You still sitting on 203.0.113.20?");
        sendTextArea.setMinimumSize(new Dimension(50, 26));
        sendTextArea.setName("sendTextArea");
        jScrollPane1.setViewportView(sendTextArea);

        clearSendTextArea.setText("Clear");
        clearSendTextArea.setName("clearSendTextArea");
        clearSendTextArea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearSendTextAreaActionPerformed(evt);
            }
        });

        // The field's text is passed unchanged to sender.send on each Send.
        sendToField.setText("203.0.113.20");
        sendToField.setName("sendToField");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Across the panel, the Clear and Send buttons sit right-aligned, the label and address
        // field share one row with the field taking any extra width, and the message pane
        // stretches out from a preferred width of 415.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(clearSendTextArea)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(sendButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(sendToField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Down the panel, the label and field row comes first, then the message pane, then the
        // buttons, and each row is aligned on its text baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(sendToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sendButton)
                    .addComponent(clearSendTextArea))
                .addContainerGap())
        );

        jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jPanel2.setName("jPanel2");

        clearReceiveTextArea.setText("Clear");
        clearReceiveTextArea.setName("clearReceiveTextArea");
        clearReceiveTextArea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearReceiveTextAreaActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2");

        receiveTextArea.setColumns(20);
        receiveTextArea.setLineWrap(true);
        receiveTextArea.setRows(5);
        // The sample text stays until the receiver's first datagram replaces it or Clear empties
        // it.
        receiveTextArea.setText("<Sam> Yes I'm here.");
        receiveTextArea.setName("receiveTextArea");
        jScrollPane2.setViewportView(receiveTextArea);

        // The receiver overwrites this label with its "Sent from:" text on each datagram, so this
        // wording shows only before the first message.
        fromLabel.setText("Message sent from: 203.0.113.20");
        fromLabel.setName("fromLabel");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // A fixed 343-pixel gap pushes the Clear button to the right, and the label and message
        // pane stretch out from a width of 406.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(343, 343, 343)
                        .addComponent(clearReceiveTextArea))
                    .addComponent(fromLabel, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The receive pane takes any extra height beyond its preferred 105, with fixed 1- and
        // 18-pixel gaps above and below it.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fromLabel)
                .addGap(1, 1, 1)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(clearReceiveTextArea)
                .addContainerGap())
        );

        // Both panels fill the content pane's width; down the pane the send panel sits above the
        // receive panel, with a 5-pixel top gap and a 48-pixel bottom gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(48, 48, 48))
        );

        // Sizes the frame to the preferred sizes set above, so it has to come after every layout
        // group is set.
        pack();
    }

    private void sendButtonActionPerformed(ActionEvent evt) {
        // Both texts are read when the button is pressed; the send area is not cleared afterwards,
        // so pressing Send again sends the same text again.
        sender.send(sendTextArea.getText(), sendToField.getText());
    }

    private void send(MouseEvent evt) {
    }

    private void clearSendTextAreaActionPerformed(ActionEvent evt) {
        // Empties only the send area; the address field keeps its text.
        sendTextArea.setText("");
    }

    private void clearReceiveTextAreaActionPerformed(ActionEvent evt) {
        // A later datagram replaces this empty text, and fromLabel still shows the last sender's
        // address.
        receiveTextArea.setText("");
    }

    public static void main(String args[]) {

        // The frame is created and shown on the event dispatch thread, so the constructor also
        // starts the receiver thread from there.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new Chat().setVisible(true);
            }
        });
    }
}
