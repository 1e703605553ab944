/*
 * Shared holder whose public fields anyone can write: a static instance, the root path that
 * setRootPath stores, and the current dumper.
 */
package app.logcat;

/**
 * The SDK's one logcat dump: the folder it goes under, set with the log root, and the dumper while
 * it runs (LogManager starts and stops it).
 */
public final class LogDumperHolder {

    public static LogDumperHolder instance;

    public String rootPath;
    public LogcatDumper dumper;

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }
}
