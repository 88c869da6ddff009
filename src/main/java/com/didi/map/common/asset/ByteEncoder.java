/*
 * Converts primitives and strings to and from little-endian byte arrays and UTF-16LE or UTF-8
 * text. The instance methods collect bytes in a growing buffer. The static encoders put the least
 * significant byte first and the decoders read bytes in the same order, so toBytes and bytesTo*
 * round-trip. Float and double go through their IEEE bit patterns.
 */
package com.didi.map.common.asset;

import com.didi.hotpatch.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ByteEncoder {
    /**
     * Holds written bytes until toByteArray hands them out and drops the stream.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public ByteEncoder() {
        // references Hack for the hot-patch tool; never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static byte[] toBytes(double value) {
        long lval = Double.doubleToLongBits(value);
        return toBytes(lval);
    }

    public static byte[] toBytes(float value) {
        int ival = Float.floatToIntBits(value);
        return toBytes(ival);
    }

    public static byte[] toBytes(int value) {
        // Least significant byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] toBytes(long value) {
        return new byte[]{(byte) ((int) value), (byte) ((int) (value >> 8)), (byte) ((int) (value >> 16)), (byte) ((int) (value >> 24)), (byte) ((int) (value >> 32)), (byte) ((int) (value >> 40)), (byte) ((int) (value >> 48)), (byte) ((int) (value >> 56))};
    }

    public static byte[] toZeroTerminatedUtf16(String str) {
        byte[] result;
        if (str != null) {
            try {
                byte[] stringBuffer = str.getBytes("UTF-16LE");
                // Two extra bytes hold the UTF-16 zero terminator, so "ab" yields 4 bytes of text
                // plus 2 zeros, 6 in all. Null input or an encoding failure gives an empty array.
                result = new byte[(stringBuffer.length + 2)];
                System.arraycopy(stringBuffer, 0, result, 0, stringBuffer.length);
                result[stringBuffer.length] = (byte) 0;
                result[stringBuffer.length + 1] = (byte) 0;
                return result;
            } catch (Exception e) {
            }
        }
        result = new byte[0];
        return result;
    }

    public static int bytesToInt(byte[] buffer) {
        // Each shifted byte is masked so that sign extension of a negative byte cannot spill into
        // higher bits. The buffer needs at least 4 bytes, read little-endian: {0x78, 0x56, 0x34,
        // 0x12} gives 0x12345678.
        return (((buffer[0] & 0xff) | ((buffer[1] << 8) & 0xff00)) | ((buffer[2] << 16) & 0xff0000)) | ((buffer[3] << 24) & ~0xffffff);
    }

    public static byte[] toUtf16Bytes(String str) {
        if (str != null) {
            try {
                return str.getBytes("UTF-16LE");
            } catch (Exception e) {
            }
        }
        return new byte[0];
    }

    public static boolean bytesToBoolean(byte[] buffer) {
        // This is a signed compare, so only 1..127 give true; 0 and bytes 0x80-0xFF give false.
        return buffer[0] > (byte) 0;
    }

    public static long bytesToLong(byte[] buffer) {
        // Needs at least 8 bytes. Each byte is widened to long and masked before shifting, which
        // mirrors toBytes(long).
        return ((((((((long) (buffer[0] & 0xff)) | ((((long) buffer[1]) & 0xff) << 8)) | ((((long) buffer[2]) & 0xff) << 16)) | ((((long) buffer[3]) & 0xff) << 24)) | ((((long) buffer[4]) & 0xff) << 32)) | ((((long) buffer[5]) & 0xff) << 40)) | ((((long) buffer[6]) & 0xff) << 48)) | ((((long) buffer[7]) & 0xff) << 56);
    }

    public static float bytesToFloat(byte[] buffer) {
        return Float.intBitsToFloat(bytesToInt(buffer));
    }

    public static double bytesToDouble(byte[] buffer) {
        return Double.longBitsToDouble(bytesToLong(buffer));
    }

    public static String bytesToUtf8String(byte[] buffer) {
        String result = null;
        try {
            // A decoding failure leaves the result null. trim removes leading and trailing
            // characters up to U+0020, which also drops trailing zero terminators.
            result = new String(buffer, "UTF_8").trim();
        } catch (Exception e) {
        }
        return result;
    }

    public static String bytesToUtf16String(byte[] buffer) {
        String result = null;
        try {
            result = new String(buffer, "UTF-16LE").trim();
        } catch (Exception e) {
        }
        return result;
    }

    public void writeByte(byte oneByte) {
        this.buffer.write(oneByte);
    }

    public void writeBytes(byte[] data) {
        this.buffer.write(data, 0, data.length);
    }

    public byte[] toByteArray() {
        byte[] byteData = null;
        try {
            // Works only once: the stream field is null afterwards, so the instance must not be
            // written to or converted again.
            this.buffer.close();
            byteData = this.buffer.toByteArray();
            this.buffer = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteData;
    }
}
