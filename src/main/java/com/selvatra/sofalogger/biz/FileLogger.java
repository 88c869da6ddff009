/*
 * Writes tagged log entries to a file without blocking callers: each level method stamps an entry
 * with the current time and queues it, and one background thread drains the queue, formats each
 * entry, optionally encrypts it and appends it through a FileHandle. The file comes from
 * resetFile, and until that call every entry is dropped. The writer thread exits after five idle
 * seconds and closes the file, and the next queued entry starts a fresh thread. Callers never see
 * write errors; they are printed or ignored.
 */
package com.selvatra.sofalogger.biz;

import com.selvatra.sofalogger.tools.AESEncryptor;
import com.selvatra.sofalogger.tools.FileHandle;
import com.selvatra.sofalogger.tools.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FileLogger implements ILogger {

    /**
     * Static, so thread names count up across all FileLogger instances: FileLogger-0, FileLogger-1
     * and so on.
     */
    private static int threadCount = 0;

    private FileHandle fileHandle;
    private boolean encrypt;
    private boolean didiRule;

    /**
     * Volatile so the unlocked check in startWriter sees a thread set by another caller.
     */
    private volatile WriterThread writer;
    /**
     * Unbounded, so offer never refuses an entry; if the writer falls behind, the queue keeps
     * growing.
     */
    private LinkedBlockingQueue<LogEntry> queue = new LinkedBlockingQueue<>();

    public FileLogger(boolean encrypt, boolean didiRule) {
        this.encrypt = encrypt;
        this.didiRule = didiRule;
    }

    public File getFile() {
        return fileHandle.getFile();
    }

    /**
     * Interrupting the writer ends its blocking poll, and that thread then closes the handle it
     * captured, which is the old file. Clearing the queue drops entries not yet written, so they
     * reach neither file.
     */
    public void resetFile(File file) {
        if (writer != null) {
            writer.interrupt();
            writer = null;
        }

        queue.clear();
        fileHandle = new FileHandle(file);
    }

    @Override
    public void trace(String tag, String msg, Throwable throwable) {
        // Null until the first resetFile; entries logged before then are lost without notice.
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "TRACE", msg, null, throwable));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void trace(String tag, String format, Object... args) {
        if (fileHandle != null) {
            try {
                // The arguments array is kept by reference and formatted later on the writer
                // thread, so the objects' state at write time is what ends up in the file.
                queue.offer(new LogEntry(tag, "TRACE", format, args, null));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void debug(String tag, String msg, Throwable throwable) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "DEBUG", msg, null, throwable));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void debug(String tag, String format, Object... args) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "DEBUG", format, args, null));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void info(String tag, String msg, Throwable throwable) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "INFO", msg, null, throwable));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void info(String tag, String format, Object... args) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "INFO", format, args, null));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void warn(String tag, String msg, Throwable throwable) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "WARN", msg, null, throwable));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "WARN", format, args, null));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "ERROR", msg, null, throwable));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    @Override
    public void error(String tag, String format, Object... args) {
        if (fileHandle != null) {
            try {
                queue.offer(new LogEntry(tag, "ERROR", format, args, null));
                startWriter();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    /**
     * The unlocked check lets the common case, a live writer, skip the lock; the second check
     * under the lock stops two callers from both starting a thread. The lock is the class, shared
     * by every instance, while writer belongs to one instance.
     */
    private void startWriter() {
        if (writer == null || !writer.isAlive()) {
            synchronized (FileLogger.class) {
                if (writer != null && writer.isAlive()) {
                    return;
                }
                try {
                    writer = new WriterThread();
                    writer.setName("FileLogger-" + threadCount);
                    // Daemon, so a running writer does not keep the process alive; entries still
                    // queued at exit are not written.
                    writer.setDaemon(true);
                    writer.start();
                    // Incremented only after start succeeds, so a failed start uses up no number.
                    threadCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                    writer = null;
                }
            }
        }
    }

    private class WriterThread extends Thread {

        @Override
        public void run() {
            // Captured once, so a resetFile during this run still leaves this thread closing the
            // file it opened.
            FileHandle handle = fileHandle;
            try {
                if (!handle.isOpen()) {
                    handle.open();
                }

                while (!isInterrupted()) {
                    // Waits up to five seconds; a null means the queue stayed empty that long, so
                    // the thread ends and closes the file until the next entry restarts it.
                    LogEntry log = queue.poll(5L, TimeUnit.SECONDS);

                    if (log == null) {
                        break;
                    }

                    String msg = null;
                    String distill = null;

                    // Without arguments the message is taken as is, so % signs in plain messages
                    // are written unchanged.
                    if (log.args != null && log.args.length > 0) {
                        msg = String.format(Locale.getDefault(), log.message, log.args);
                    } else {
                        msg = log.message;
                    }
                    // didiRule picks one of two LogUtil line layouts; both get the level, tag,
                    // text and the enqueue timestamp.
                    if (didiRule) {
                        distill = LogUtil.formatDiDiLogRule(log.level, log.tag, msg, log.timestamp);
                    } else {
                        distill = LogUtil.formatDiDiLog(log.level, log.tag, msg, log.timestamp);
                    }

                    // Each line is encrypted on its own with its line separator included, and the
                    // byte count goes to append along with the bytes.
                    if (encrypt) {
                        byte[] encryptbyte = AESEncryptor.encrypt("<AES_KEY>", distill + System.getProperty("line.separator", "\n"));
                        if (encryptbyte == null || encryptbyte.length == 0) {
                            return;
                        } else {
                            fileHandle.append(encryptbyte.length, encryptbyte);
                        }
                    } else {
                        fileHandle.append(distill);
                    }

                    // The throwable is written as its toString, then one "\tat " line per stack
                    // frame, then only the cause's toString without the cause's frames.
                    if (log.throwable != null) {
                        appendLine(handle, log.throwable.toString());
                        StackTraceElement[] traceElementArr = log.throwable.getStackTrace();
                        for (StackTraceElement element : traceElementArr) {
                            appendLine(handle, "\tat " + element);
                        }
                        if (log.throwable.getCause() != null) {
                            appendLine(handle, log.throwable.getCause().toString());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                handle.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes one line in the same form as the main entry, encrypted with a line separator or
         * plain; an empty encryption result writes nothing for this line.
         */
        private void appendLine(FileHandle target, String line) throws Exception {
            if (encrypt) {
                byte[] bytes = AESEncryptor.encrypt("<AES_KEY>", line + System.getProperty("line.separator", "\n"));
                if (bytes != null && bytes.length > 0) {
                    target.append(bytes.length, bytes);
                }
            } else {
                target.append(line);
            }
        }

    }

    private static class LogEntry {
        String tag;
        String level;
        String message;
        Object[] args;
        Throwable throwable;
        long timestamp;

        LogEntry(String tag, String level, String message, Object[] args, Throwable throwable) {
            this.tag = tag;
            this.level = level;
            this.message = message;
            this.args = args;
            this.throwable = throwable;
            // Set when the entry is queued, so the file shows when the call was made, not when the
            // writer reached it.
            this.timestamp = System.currentTimeMillis();
        }
    }

}
