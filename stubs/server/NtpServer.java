/*
 * Stand-in for the NTP servers the SDK names (*.cn.pool.ntp.org), which no run may call: a small
 * SNTP server on 127.0.0.1 (UDP) that answers each request with this machine's clock moved by
 * offsetMillis. The setting SntpClient.PROPERTY ("127.0.0.1:port") points the SDK at it.
 */
package server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpServer {

    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private final DatagramSocket socket;
    /** How far the served clock is ahead of this machine's. */
    public volatile long offsetMillis;
    /** The requests answered. */
    public volatile int requests;

    private NtpServer() throws Exception {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
    }

    public static NtpServer start() throws Exception {
        final NtpServer server = new NtpServer();
        Thread thread = new Thread(server::serve, "NtpServer");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                long receive = System.currentTimeMillis() + offsetMillis;
                byte[] reply = new byte[48];
                reply[0] = (byte) ((buffer[0] & 0x38) | 4); // same version, mode 4 (server)
                reply[1] = 1; // stratum
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit time
                writeTime(reply, 32, receive);
                writeTime(reply, 40, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
                requests++;
            } catch (Exception e) {
                return;
            }
        }
    }

    private static void writeTime(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
