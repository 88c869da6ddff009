/*
 * Appends to one file through a buffered stream: open creates any missing parent directories and
 * the file, then opens it in append mode, and close releases the stream. Both are idempotent
 * through the opened flag. Every append needs an open handle, else it throws IOException, and each
 * append flushes before returning.
 */
package com.selvatra.sofalogger.tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHandle {
    private File file;
    private BufferedOutputStream outputStream;
    private boolean opened;

    public FileHandle(File file) {
        this.file = file;
    }

    public boolean isOpen() {
        return this.opened;
    }

    public void open() throws IOException {
        if (!this.opened) {
            // A bare file name has no parent directory, so it cannot be created through mkdirs and
            // is refused.
            if (this.file.getParentFile() == null) {
                throw new IOException("LogFileDir is NULL " + this.file);
            }
            this.file.getParentFile().mkdirs();
            if (!this.file.exists()) {
                this.file.createNewFile();
            }
            this.outputStream = new BufferedOutputStream(new FileOutputStream(this.file, true));
            this.opened = true;
        }
    }

    public void close() throws IOException {
        if (this.opened) {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
            this.opened = false;
        }
    }

    public void append(String content) throws IOException {
        append(content.getBytes());
    }

    public void append(int content, byte[] record) throws IOException {
        if (!isOpen()) {
            throw new IOException("file is not open!");
        }
        // Writes the int as a 4-byte big-endian prefix before the record, with no line separator;
        // e.g. 300 becomes the bytes 00 00 01 2C.
        this.outputStream.write(255 & (content >>> 24));
        this.outputStream.write(255 & (content >>> 16));
        this.outputStream.write(255 & (content >>> 8));
        this.outputStream.write(255 & (content >>> 0));
        this.outputStream.write(record);
        this.outputStream.flush();
    }

    public void append(byte[] content) throws IOException {
        if (!isOpen()) {
            throw new IOException("file is not open!");
        }
        this.outputStream.write(content);
        // Uses the platform line separator, falling back to \n if the property is unset.
        this.outputStream.write(System.getProperty("line.separator", "\n").getBytes());
        this.outputStream.flush();
    }

    public File getFile() {
        return this.file;
    }
}
