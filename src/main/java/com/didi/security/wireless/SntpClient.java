/*
 * requestTime sends one 48-byte client packet stamped with local wall-clock time and reads the
 * reply into the same buffer. It then computes the clock offset from the server's receive and
 * transmit stamps. The result is kept as a pair: ntpTime, the corrected time at the moment of the
 * reply, and ntpTimeReference, the elapsedRealtime of that moment. Current time can then be
 * derived as getNtpTime() + (elapsedRealtime() - getNtpTimeReference()). Both getters return 0
 * until a request succeeds, and a failed request leaves earlier values in place.
 */
package com.didi.security.wireless;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): asks one server on port 123 for the time and keeps it with the
 * elapsedRealtime it belongs to.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    /**
     * Byte offsets of the 64-bit timestamps in the NTP header: originate at 24, receive at 32,
     * transmit at 40.
     */
    private static final int TRANSMIT_TIME_OFFSET = 40;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    /**
     * Seconds from 1900 to 1970: 70 years of 365 days plus 17 leap days, which is 2,208,988,800.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 3 | (3 << 3);
            // Both clocks are read together: wall time goes in the packet, and elapsedRealtime
            // measures the round trip without being affected by wall-clock changes.
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTime(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));
            // The reply overwrites the request buffer, and the timestamps are read from it
            // afterwards.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Local time at the reply comes from the request time plus the elapsed ticks, not from
            // a second wall-clock read.
            long responseTime = requestTime + (responseTicks - requestTicks);
            // The server echoes our transmit stamp here, so this matches requestTime apart from
            // fraction rounding.
            long originateTime = readTime(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTime(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTime(buffer, TRANSMIT_TIME_OFFSET);
            // For example, originate 1000, receive 1600, transmit 1610 and response 1020 give (600
            // + 590) / 2 = 595 ms, the server being ahead.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The socket is closed on every path, success or failure.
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

    private static long read32(byte[] buffer, int offset) {
        // Reads an unsigned big-endian 32-bit value; the 0xFFL masks stop sign extension for bytes
        // of 128 or more.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTime(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // Seconds move from the 1900 to the 1970 epoch and become milliseconds; the fraction
        // counts 1/2^32 s, so 0x80000000 adds 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTime(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        // Only the low 32 bits of the seconds are written, big-endian.
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        // Converts milliseconds to units of 1/2^32 s: 500 ms gives 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte is random instead of computed; it is worth under 60 ns.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
