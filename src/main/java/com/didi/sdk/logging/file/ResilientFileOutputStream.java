/*
 * Wraps a buffered append-mode file stream so that write errors are absorbed instead of thrown.
 * The first IOException marks the stream unwritable and starts a BackoffTimer. While it is failed,
 * each write is dropped and only asks the timer whether a retry is due; when one is, recover
 * closes and reopens the file. A later successful write or flush clears the timer.
 */
package com.didi.sdk.logging.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * File OutputStream that resiliently writes to a file. Flush schedule is not implemented here.
 */
class ResilientFileOutputStream extends OutputStream {

    protected boolean writable = true;
    private BackoffTimer backoff;
    private File file;
    private FileOutputStream fileStream;
    protected OutputStream bufferedStream;

    public ResilientFileOutputStream(File file, boolean append) throws FileNotFoundException {
        this.file = file;
        fileStream = new FileOutputStream(file, append);
        bufferedStream = new BufferedOutputStream(fileStream);
        this.writable = true;
    }

    /**
     * A failure needs both a timer and the unwritable flag: after recover the flag is true again,
     * but the timer stays until a write succeeds.
     */
    private boolean isFailed() {
        return (backoff != null) && !writable;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        if (isFailed()) {
            // The bytes of this call are discarded even when recovery runs; only later writes
            // reach the reopened file.
            if (!backoff.isBackingOff()) {
                recover();
            }
        } else {
            try {
                bufferedStream.write(b, off, len);
                clearFailure();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    @Override
    public void write(int b) {
        if (isFailed()) {
            if (!backoff.isBackingOff()) {
                recover();
            }
        } else {
            try {
                bufferedStream.write(b);
                clearFailure();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    @Override
    public void flush() {
        if (bufferedStream != null) {
            try {
                bufferedStream.flush();
                clearFailure();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    public FileChannel getChannel() {
        if (bufferedStream == null) {
            return null;
        }
        return fileStream.getChannel();
    }

    public File getFile() {
        return file;
    }

    String describe() {
        return "mFile [" + file + "]";
    }

    OutputStream reopenStream() throws IOException {
        // Always appends, whatever mode the constructor was given.
        fileStream = new FileOutputStream(file, true);
        return new BufferedOutputStream(fileStream);
    }

    private void clearFailure() {
        if (backoff != null) {
            backoff = null;
        }
    }

    /**
     * An existing timer is reused, so a failure just after recover continues its growing interval.
     * Retries become due after about 20, 80, 320 ms and so on, each four times the last, up to
     * 327680 ms.
     */
    void onWriteError(IOException e) {
        writable = false;

        if (backoff == null) {
            backoff = new BackoffTimer();
        }
    }

    @Override
    public void close() throws IOException {
        if (bufferedStream != null) {
            bufferedStream.close();
        }
    }

    /**
     * If reopening throws, writable stays false and the stream waits for the next backoff window.
     */
    void recover() {
        try {
            close();
        } catch (IOException e) {
            // ignore
        }

        try {
            bufferedStream = reopenStream();
            writable = true;
        } catch (IOException e) {
            // do nothing
        }
    }
}
