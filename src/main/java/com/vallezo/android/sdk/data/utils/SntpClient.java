/*
 * Each requestTime call sends one 48-byte SNTP client packet and uses the server's three
 * timestamps plus the local clocks to compute the current time, corrected for round-trip delay.
 * The result goes into two fields that getNtpTime and getNtpTimeReference read, so they only hold
 * a fix after a true return, and a failed call leaves the previous values. writeTimeStamp and
 * readTimeStamp convert between Java milliseconds since 1970 and NTP's 32.32 fixed-point seconds
 * since 1900.
 */
package com.vallezo.android.sdk.data.utils;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time (SNTP, RFC 4330, UDP port 123). The setting (system property
 * {@value #PROPERTY}, "host:port") sends every request to that server instead of the host named.
 */
public class SntpClient {

    public static final String PROPERTY = "techexcel.ntp";

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    /**
     * Byte offsets of the 8-byte timestamps in the NTP header. The server copies the client's
     * transmit time into its originate field.
     */
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // Seconds from 1900 (NTP) to 1970 (Java)
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * The corrected wall time in milliseconds, and the elapsedRealtime at which it held. Both are
     * 0 until a request succeeds.
     */
    private long ntpTime;
    private long ntpTimeReference;

    /**
     * True when the server answered; the time is then read by getNtpTime at the elapsedRealtime
     * getNtpTimeReference.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            int port = NTP_PORT;
            String setting = System.getProperty(PROPERTY);
            if (setting != null) {
                // The last colon splits host from port. A value with no colon gives -1, substring
                // throws, and the call returns false.
                int colon = setting.lastIndexOf(':');
                host = setting.substring(0, colon);
                port = Integer.parseInt(setting.substring(colon + 1));
            }
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port);
            // Mode 3 goes in the low three bits and version 3 in bits 3 to 5, giving 0x1B; the
            // leap indicator bits stay zero.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the round trip is measured with it instead of the
            // adjustable wall clock.
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            // The reply is received into the same buffer, overwriting the request bytes.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The reply's local time is derived from monotonic ticks, so a wall-clock jump during
            // the request does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // clock offset = ((receive - originate) + (transmit - response)) / 2
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // For example, with originate 1000, receive 1600, transmit 1610 and response 1020, the
            // offset is (600 + 590) / 2 = 595, so ntpTime is 1615.
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    private long read32(byte[] buffer, int offset) {
        // Each byte is masked to 0 to 255 before shifting so a negative Java byte cannot spread
        // sign bits. The result is an unsigned 32-bit value held in a long.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 2^-32 seconds; for example, 0x80000000 gives 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        // The byte casts keep only the low 32 bits of each value, written big-endian.
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        // Scales milliseconds to units of 2^-32 seconds; for example, 500 ms gives 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (fraction);
    }
}
