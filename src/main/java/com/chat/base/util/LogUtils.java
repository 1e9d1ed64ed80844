/*
 * The many public entry points all funnel into output with a level, an optional tag, a message and
 * an optional Throwable. output applies the switches and level filters of the one shared Config,
 * builds the text (optional caller head, stack traces, optional box border), prints it to logcat
 * in 4000-character pieces and, when file logging is on, passes it to writeToFile. File writes are
 * queued on one lazily created single-thread executor, so lines reach the day's file in call order
 * without blocking the caller. Config is read on every call, so changes made through getConfig
 * take effect at once.
 */
package com.chat.base.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log: writes through android.util.Log (and, when switched on, to a file), under the
 * switches set in {@link #getConfig()}. The one-argument forms log under the global tag.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";
    /**
     * Logcat truncates long entries, so console output is cut into slices of this many characters.
     */
    private static final int MAX_LEN = 4000;
    private static final Config CONFIG = new Config();
    /**
     * Created on the first file write and then kept; its single thread keeps file lines in order.
     */
    private static ExecutorService fileExecutor;

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void v(Object msg) {
        output(Log.VERBOSE, null, msg, null);
    }

    public static void ve(String tag, Object msg) {
        output(Log.VERBOSE, tag, msg, null);
    }

    public static void d(Object msg) {
        output(Log.DEBUG, null, msg, null);
    }

    public static void d(String tag, Object msg) {
        output(Log.DEBUG, tag, msg, null);
    }

    public static void debug(Object msg) {
        output(Log.DEBUG, null, msg, null);
    }

    public static void debug(String tag, Object msg) {
        output(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(Object msg) {
        output(Log.DEBUG, null, msg, null);
    }

    public static void logDebug(String tag, Object msg) {
        output(Log.DEBUG, tag, msg, null);
    }

    public static void logD(String tag, Object msg) {
        output(Log.DEBUG, tag, msg, null);
    }

    public static void log(Object msg) {
        output(Log.DEBUG, null, msg, null);
    }

    public static void log(String tag, Object msg) {
        output(Log.DEBUG, tag, msg, null);
    }

    public static void print(String tag, Object msg) {
        output(Log.DEBUG, tag, msg, null);
    }

    public static void i(Object msg) {
        output(Log.INFO, null, msg, null);
    }

    public static void i(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void info(Object msg) {
        output(Log.INFO, null, msg, null);
    }

    public static void info(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void logInfo(Object msg) {
        output(Log.INFO, null, msg, null);
    }

    public static void logInfo(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void logI(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void logMessage(Object msg) {
        output(Log.INFO, null, msg, null);
    }

    public static void logMessage(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void logValues(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void logObjects(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void logWithTag(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void apiLog(String tag, Object msg) {
        output(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, Object msg) {
        output(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, Object msg) {
        output(Log.WARN, tag, msg, null);
    }

    public static void logWarn(String tag, Object msg) {
        output(Log.WARN, tag, msg, null);
    }

    public static void e(Object msg) {
        output(Log.ERROR, null, msg, null);
    }

    public static void e(String tag, Object msg) {
        output(Log.ERROR, tag, msg, null);
    }

    public static void eLog(String tag, Object msg) {
        output(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, Object msg) {
        output(Log.ERROR, tag, msg, null);
    }

    public static void printError(String tag, Object msg) {
        output(Log.ERROR, tag, msg, null);
    }

    public static void logError(Object msg) {
        output(Log.ERROR, null, msg, null);
    }

    public static void logError(String tag, Object msg) {
        output(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, Object msg, Throwable tr) {
        output(Log.ERROR, tag, msg, tr);
    }

    /**
     * Logs at ERROR level, like the other exception helpers.
     */
    public static void logArgs(Object msg) {
        output(Log.ERROR, null, msg, null);
    }

    public static void logException(Object msg) {
        output(Log.ERROR, null, msg, null);
    }

    public static void logException(String tag, Object msg) {
        output(Log.ERROR, tag, msg, null);
    }

    /**
     * With no message, output writes only the stack trace.
     */
    public static void printException(Throwable tr) {
        output(Log.ERROR, null, null, tr);
    }

    private static void output(int level, String tag, Object msg, Throwable tr) {
        // logSwitch off silences both destinations before any text is built.
        if (!CONFIG.logSwitch) return;
        // A destination takes a level only at or above its filter; e.g. consoleFilter Log.WARN (5)
        // drops DEBUG (3) from logcat, while a fileFilter of VERBOSE still lets it reach the file.
        boolean toConsole = CONFIG.consoleSwitch && level >= CONFIG.consoleFilter;
        boolean toFile = CONFIG.log2FileSwitch && level >= CONFIG.fileFilter;
        if (!toConsole && !toFile) return;

        // A null or empty tag falls back to the global tag, and to DEFAULT_TAG when that is empty
        // too.
        if (tag == null || tag.isEmpty()) {
            tag = CONFIG.globalTag.isEmpty() ? DEFAULT_TAG : CONFIG.globalTag;
        }
        StringBuilder body = new StringBuilder();
        if (CONFIG.logHeadSwitch) body.append(head()).append('\n');
        // A Throwable passed as the message prints as its stack trace; a null message prints as
        // "null" unless a separate Throwable is given, so printException shows only the trace.
        if (msg instanceof Throwable) {
            body.append(Log.getStackTraceString((Throwable) msg));
        } else if (msg != null || tr == null) {
            body.append(msg);
        }
        if (tr != null) {
            // The newline separates message and trace only when there was a message.
            if (msg != null) body.append('\n');
            body.append(Log.getStackTraceString(tr));
        }
        String text = body.toString();
        if (CONFIG.borderSwitch) {
            // Every line of the body gets the "│ " prefix so multi-line text stays inside the box.
            text = "┌────────────────────────────────\n│ " + text.replace("\n", "\n│ ")
                    + "\n└────────────────────────────────";
        }
        if (toConsole) {
            int start = 0;
            // The do-while prints one line even for empty text; e.g. 9000 characters go out as
            // 4000, 4000 and 1000.
            do { // logcat cuts long lines: print in pieces
                Log.println(level, tag, text.substring(start, Math.min(text.length(), start + MAX_LEN)));
                start += MAX_LEN;
            } while (start < text.length());
        }
        if (toFile) writeToFile(level, tag, text);
    }

    /** The calling code's place (thread and up to stackDeep stack frames outside this class). */
    private static String head() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder(Thread.currentThread().getName());
        int shown = 0;
        for (StackTraceElement element : stack) {
            // Frames of LogUtils itself are skipped, so the first frame shown is whoever called
            // the public method.
            if (element.getClassName().equals(LogUtils.class.getName())) continue;
            sb.append(shown == 0 ? ", " : " <- ").append(element.toString());
            // A stackDeep below 1 still shows one frame.
            if (++shown >= Math.max(1, CONFIG.stackDeep)) break;
        }
        return sb.toString();
    }

    /**
     * Synchronized so the executor is created only once when two threads log to file together.
     */
    private static synchronized void writeToFile(int level, String tag, String text) {
        // File logging needs a directory; without setDir the text goes to logcat only, if at all.
        if (CONFIG.dir == null) return;
        if (fileExecutor == null) fileExecutor = Executors.newSingleThreadExecutor();
        Date now = new Date();
        // One file per day, named by prefix and date; the time is taken here on the caller's
        // thread, so it marks when the call was made, not when the queue wrote it.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // The level letter is indexed by level minus VERBOSE, clamped to 0..5: VERBOSE (2) gives
        // V, ERROR (6) gives E, ASSERT (7) gives A.
        String line = time + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, level - Log.VERBOSE)))
                + "/" + tag + ": " + text + "\n";
        File file = new File(CONFIG.dir, CONFIG.filePrefix + "-" + day + ".txt");
        fileExecutor.execute(() -> {
            File parent = file.getParentFile();
            // Missing folders are created on the writer thread; opening in append mode keeps the
            // earlier lines of the day.
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line);
            } catch (IOException e) {
                // A failed write is reported through Log directly rather than output, so it cannot
                // loop back into file logging.
                Log.e(DEFAULT_TAG, "log to file failed: " + e.getMessage());
            }
        });
    }

    /** Switches of the log; the setters chain. */
    public static final class Config {
        /**
         * Defaults: logcat on at every level, file logging off with no directory, no head or
         * border, one stack frame.
         */
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = "";
        private boolean logHeadSwitch = false;
        private boolean log2FileSwitch = false;
        private String dir;
        private String filePrefix = "log";
        private boolean borderSwitch = false;
        /**
         * Filters take android.util.Log levels, VERBOSE (2) up to ASSERT (7).
         */
        private int consoleFilter = Log.VERBOSE;
        private int fileFilter = Log.VERBOSE;
        private int stackDeep = 1;

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setGlobalTag(String globalTag) {
            // null is stored as "" so output's isEmpty check never meets null.
            this.globalTag = globalTag == null ? "" : globalTag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }

        public Config setFileFilter(int fileFilter) {
            this.fileFilter = fileFilter;
            return this;
        }

        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }
    }
}
