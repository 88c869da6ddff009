/*
 * Writes a list of parts as a multipart body separated by one boundary string, and computes that
 * body's exact length in advance. Each part is written as a dash-prefixed boundary line, its
 * header lines, a blank line, its body and a line break. A closing boundary with trailing dashes
 * follows the last part. getContentLength adds up the same pieces in the same order as writeTo, so
 * any change to the layout must be made in both methods.
 */
package com.didi.sdk.logging.file.httpmime;

import com.didi.hotpatch.Hack;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class MultipartForm {

    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String DASHES = "--";
    private final String CR_LF = "\r\n";

    private final Charset charset;
    private final String boundary;
    private final List<FormPart> parts;

    public MultipartForm(Charset charset, String boundary, List<FormPart> parts) {
        this.boundary = boundary;
        this.charset = charset;
        this.parts = parts;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Each call picks 30 to 40 characters from the 64-character set, so every form gets its own
     * random boundary.
     */
    public static String generateBoundary() {
        final StringBuilder buffer = new StringBuilder();
        Random rand = new Random();
        int count = rand.nextInt(11) + 30; // a random size from 30 to 40
        for (int i = 0; i < count; i++) {
            buffer.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buffer.toString();
    }

    private byte[] encode(Charset charset, String string) {
        ByteBuffer bb = charset.encode(CharBuffer.wrap(string));
        // the backing array may be larger than the encoded content, so copy only the remaining bytes

        byte[] bytes = new byte[bb.remaining()];
        System.arraycopy(bb.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    private void writeBytes(byte[] bytes, OutputStream out) throws IOException {
        out.write(bytes, 0, bytes.length);
    }

    private void writeString(String s, OutputStream out) throws IOException {
        out.write(encode(charset, s));
    }

    /**
     * like:
     *
     * --xxxxx
     * form_header
     * form_header
     *
     * form_body
     * --xxxxx
     * form_header
     * form_header
     *
     * form_body
     * --xxxxx--
     * @param out
     * @throws IOException
     */
    public void writeTo(OutputStream out) throws IOException {
        // The boundary is encoded once and reused for every separator line.
        byte[] boundaryBytes = encode(charset, boundary);

        for (FormPart part : parts) {
            writeString(DASHES, out);
            writeBytes(boundaryBytes, out);
            writeString(CR_LF, out);

            Iterable<FormHeader> headers = part.getHeaders();
            for(FormHeader header : headers){
                writeString(header.toString(), out);
                writeString(CR_LF, out);
            }

            writeString(CR_LF, out);//消息头和消息体空行

            part.getBody().writeTo(out);
            // The line break after each body is what puts the next boundary on its own line.
            writeString(CR_LF, out);
        }

        writeString(DASHES, out);
        writeBytes(boundaryBytes, out);
        writeString(DASHES, out);
        writeString(CR_LF, out);
    }

    @Override
    public String toString() {
        return "MultipartForm{" +
                "DASHES='" + DASHES + '\'' +
                ", CR_LF='" + CR_LF + '\'' +
                ", mCharset=" + charset +
                ", mBoundary='" + boundary + '\'' +
                ", mParts=" + parts +
                '}';
    }

    /**
     * Example in ASCII: a 30-character boundary and one part with one 40-character header and a
     * 100-byte body. writeTo then emits 2+30+2 + 40+2 + 2 + 100 + 2 = 180 bytes for the part, plus
     * 2+30+2+2 = 36 for the close, 216 in total. This method must reach the same total.
     */
    public long getContentLength(){
        long length = 0;
        long dashesLength = com.didi.sdk.logging.file.Util.getLength(DASHES, charset);
        long crLfLength = com.didi.sdk.logging.file.Util.getLength(CR_LF, charset);
        long boundaryLength = com.didi.sdk.logging.file.Util.getLength(boundary, charset);

        int partsSize = parts.size();

        Iterator<FormPart> iterator = parts.iterator();
        while(iterator.hasNext()){
            FormPart part = iterator.next();

            length += dashesLength + boundaryLength + crLfLength;

            Iterable<FormHeader> headers = part.getHeaders();
            Iterator<FormHeader> headerIterator = headers.iterator();
            while (headerIterator.hasNext()){
                String headerString = headerIterator.next().toString();

                length += com.didi.sdk.logging.file.Util.getLength(headerString, charset);
                length += crLfLength;
            }

            // Body lengths come from the bodies themselves, so a section body counts only its byte
            // range.
            long bodyLength = part.getBody().getContentLength();
            length += crLfLength;//消息头和消息体之间的空行

            length += bodyLength;

            length += crLfLength;
        }

        length += dashesLength + boundaryLength + dashesLength + crLfLength;
        return length;
    }

}
