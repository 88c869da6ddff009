/*
 * Buffers log entries in a bounded queue and writes them from one daemon thread into the active
 * file that a size-and-time rolling policy names. The first enqueue starts everything: it fixes
 * the policy's current period, opens the active file and starts the writer thread. That thread
 * takes each entry, formats it, may echo it to logcat, rolls the file over when the policy asks,
 * and appends the line as a record. Each record is a 4-byte big-endian length followed by the
 * AES/CBC ciphertext.
 */
package com.didi.sdk.logging.file;

import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.FileLoggerInit;
import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.file.log.AbstractLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class LogFileWriter {

    /**
     * Capacity of the queue; once it is full, main-thread callers lose entries and other threads
     * block until the writer takes one.
     */
    private static final int MAX_QUEUE_SIZE = 128;
    private final WriterThread writerThread = new WriterThread();
    private final Object rollLock = new Object();
    private final Object startLock = new Object();
    /**
     * Set once by init and read by the writer loop, which keeps running while it is true.
     */
    private volatile boolean started = false;
    private final BlockingQueue<AbstractLog> logQueue = new ArrayBlockingQueue<AbstractLog>(MAX_QUEUE_SIZE);

    private final AbstractRollingPolicy rollingPolicy = new SizeAndTimeBasedRollingPolicy();

    private File currentFile;

    private OutputStream outputStream;

    private static class SingletonHolder {
        private static final LogFileWriter INSTANCE = new LogFileWriter();
    }

    public static LogFileWriter getInstance() {
        return LogFileWriter.SingletonHolder.INSTANCE;
    }

    private LogFileWriter() {
    }

    public void enqueue(AbstractLog log) {
        // The check and init share startLock, so two first callers cannot both start the same
        // thread, which would throw IllegalThreadStateException.
        synchronized (startLock) {
            if (!started) {
                init();
            }
        }
        // On the main thread, offer returns at once and drops the entry when all 128 slots are
        // full, so logging never blocks that thread. Other threads wait in put for space, and an
        // interrupt there drops the entry.
        if (Util.isMainThread()) {
            logQueue.offer(log);
        } else {
            try {
                logQueue.put(log);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        // Set before the file is opened, so a failed open still starts the thread; writes then
        // stop at the null-stream check in writeEncrypted.
        started = true;
        // The policy must know the current period before getActiveFile can name a file for it.
        rollingPolicy.setDateInCurrentPeriod(System.currentTimeMillis());
        currentFile = new File(rollingPolicy.getActiveFile());
        try {
            openFile(currentFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startThread();
    }

    private void startThread() {
        writerThread.setDaemon(true);
        writerThread.start();
    }

    private void writeLine(String line) {
        // The roll check runs before each write, so the line that trips the policy goes into the
        // new file.
        if (rollingPolicy.isTriggeringEvent(currentFile)) {
            rollOver();
        }
        try {
            writeEncrypted(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void rollOver() {
        synchronized (rollLock) {
            // The old stream is closed before the policy rolls over and the new one opened after
            // it, all under rollLock, which openFile also takes.
            closeStream();
            rollingPolicy.rollover();
            currentFile = new File(rollingPolicy.getActiveFile());

            try {
                openFile(currentFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void openFile(File file) throws IOException {
        synchronized (rollLock) {
            // Missing parent directories are created first; the stream opens in append mode, so
            // existing content in the active file is kept.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            outputStream = new ResilientFileOutputStream(file, true);
        }
    }

    private void writeEncrypted(String line) throws IOException {
        // Empty lines and lines longer than 10240 characters are skipped, and every line is
        // skipped while no stream is open.
        if (outputStream == null || TextUtils.isEmpty(line) || line.length() > 10240) return;

        // 然后再进行编码操作
        AesCipher cipher = new AesCipher("PLACEHOLDER_KEY!");

        // The newline is added before encryption, so it ends up inside each record's ciphertext.
        byte[] rawLogLine = toBytes(line + "\n");
        if (rawLogLine == null || rawLogLine.length == 0) return;

        // 将字符串转换成加密后的字节数组
        byte[] encryptedLogLine = cipher.encrypt(rawLogLine);
        if (encryptedLogLine == null || encryptedLogLine.length == 0) return;

        // The length prefix lets a reader split records. A line of 20 bytes with its newline pads
        // to 32 bytes of ciphertext and is written as 00 00 00 20 followed by those 32 bytes, then
        // flushed.
        writeLength(encryptedLogLine.length);
        outputStream.write(encryptedLogLine);
        outputStream.flush();
    }

    private final void writeLength(int v) throws IOException {
        // Most significant byte first, the same order DataOutputStream.writeInt uses.
        outputStream.write((v >>> 24) & 0xFF);
        outputStream.write((v >>> 16) & 0xFF);
        outputStream.write((v >>>  8) & 0xFF);
        outputStream.write((v >>>  0) & 0xFF);
    }

    private byte[] toBytes(String text) {
        byte[] bytes = null;
        try {
            // Uses the platform default charset; an OutOfMemoryError leaves bytes null, which
            // writeEncrypted treats as nothing to write.
            bytes = text.getBytes();
        } catch (OutOfMemoryError e) {

        }
        return bytes;
    }

    private void closeStream() {
        if (outputStream != null) {
            try {
                outputStream.close();
                // Cleared only after a successful close; if close throws, the field keeps the old
                // stream.
                outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void logToLogcat(Level level, String TAG, String log) {
        switch (level) {
            case TRACE:
                Log.v(TAG, log);
                break;
            case DEBUG:
                Log.d(TAG, log);
                break;
            case INFO:
                Log.i(TAG, log);
                break;
            case WARN:
                Log.w(TAG, log);
                break;
            case ERROR:
                Log.e(TAG, log);
                break;
            default:
                Log.d(TAG, log);
                break;
        }
    }

    class WriterThread extends Thread {
        @Override
        public void run() {
            // take blocks until an entry arrives; an entry whose formatted text is empty goes
            // neither to logcat nor to the file.
            while (started) {
                try {
                    AbstractLog log = logQueue.take();
                    String line = log.formatLog();
                    if (!TextUtils.isEmpty(line)) {
                        if (FileLoggerInit.isLogcatEnable()) {
                            logToLogcat(log.getLogLevel(), log.getTag(), line);
                        }
                        writeLine(line);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final static class AesCipher {
        private final SecretKeySpec keySpec;
        private final IvParameterSpec ivSpec;

        /**
         * keyB takes at most 16 key bytes and stays zero-filled past a shorter key, giving an
         * AES-128 key. CBC init needs a 16-byte IV, and if init throws, encrypt hands back its
         * input.
         */
        public AesCipher(String key) {
            // the key bytes also serve as the IV
            byte[] iv = key.getBytes();
            byte[] keyB = new byte[16];
            System.arraycopy(iv, 0, keyB, 0, Math.min(keyB.length, iv.length));
            keySpec = new SecretKeySpec(keyB, "AES");
            ivSpec = new IvParameterSpec(iv);
        }

        public byte[] encrypt(byte[] raw) {
            // If getInstance, init or doFinal throws, the input comes back unchanged.
            byte[] result = raw;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                result = cipher.doFinal(raw);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        public byte[] decrypt(byte[] enc) {
            byte[] result = enc;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                result = cipher.doFinal(enc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
