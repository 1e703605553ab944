/*
 * Copies logcat output to files on its own thread, writing each non-empty line to
 * baseDir/yyyy-MM-dd/dumper/logcat_HH_mm_ss.log. The constructor creates the first directory and
 * file. run opens the streams, then for each line switches to a fresh file through
 * prepareDirectory and rotateLogFile when the date changes or the file passes 10 MB. Clearing
 * running stops the loop only after the next line arrives; the finally block then destroys the
 * process and closes every stream.
 */
package app.logcat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogcatDumper extends Thread {
    public BufferedReader reader = null;
    public boolean running = true;
    public boolean started = false;
    public FileOutputStream logOutput = null;
    public OutputStreamWriter logWriter;
    public File logFile;
    public File logDir;
    public Process process;
    public FileInputStream logInput;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH_mm_ss");
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final String baseDir;

    public LogcatDumper(String baseDir) {
        this.baseDir = baseDir;
        prepareDirectory(baseDir);
    }

    /**
     * 切换日志文件
     *
     * @throws IOException
     */
    public final void rotateLogFile() throws IOException {
        //创建新的logcat文件
        logFile = new File(logDir.getAbsolutePath() + File.separator + "logcat_" + timeFormat.format(new Date()) + ".log");
        // A rotation within the same second reuses the existing file of that name, and append mode
        // below keeps its content.
        if (!logFile.exists()) logFile.createNewFile();
        //重新加载logfile
        logInput = new FileInputStream(logFile);
        // run closes the old logInput before each call. Here the writer is closed before its
        // stream so buffered text reaches the old file. Both exist only once run has opened them.
        logWriter.close();//关闭logWriter
        logOutput.close();//关闭logoutput
        logOutput = new FileOutputStream(logFile, true);
        //加载logWriter
        logWriter = new OutputStreamWriter(logOutput, StandardCharsets.UTF_8);
    }

    /**
     * 准备日志目录
     *
     * @param baseDir : 日志目录
     */
    public final void prepareDirectory(String baseDir) {
        try {
            //获取当前目录
            String separator = File.separator;
            // Both the date directory and the file name come from the current time, and logDir is
            // the path that isDayChanged later compares against.
            logDir = new File(baseDir + separator + dateFormat.format(new Date()) + separator + "dumper");
            //新建目录
            if (!logDir.exists())
                logDir.mkdirs();

            //新建日志文件
            logFile = new File(logDir.getAbsolutePath() + separator + "logcat_" + timeFormat.format(new Date()) + ".log");
            if (!logFile.exists()) logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查日期是否变化
     *
     * @param date    : 日期
     * @param baseDir : 目录
     */
    public final boolean isDayChanged(Date date, String baseDir) {
        File dateDirectory = new File(baseDir + File.separator + dateFormat.format(date) + File.separator + "dumper");
        // Returns true once the current date yields a different yyyy-MM-dd directory from the one
        // in use, that is, after midnight in the default time zone.
        return !dateDirectory.getAbsolutePath().equals(logDir.getAbsolutePath());
    }

    @Override
    public final void run() {
        try {
            process = Runtime.getRuntime().exec("logcat");
            //获取输入流
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8), 1024);
            //设置日志文件
            logInput = new FileInputStream(logFile);
            logOutput = new FileOutputStream(logFile, true);
            logWriter = new OutputStreamWriter(logOutput, StandardCharsets.UTF_8);

            while (running) {
                //读取日志
                String logContent = reader.readLine();

                //检查是否停止
                if (logContent == null || !running) break;
                //刷新日志目录是否切换
                Date currentDate = new Date();
                // This check runs before the empty-line filter, so even blank lines trigger the
                // switch. prepareDirectory must come first so that rotateLogFile builds the new
                // file in the new date directory.
                if (isDayChanged(currentDate, baseDir)) {
                    prepareDirectory(baseDir);
                    logInput.close();
                    rotateLogFile();
                }
                if (logContent.length() == 0) continue; //过滤

                if (logWriter != null) logWriter.write(logContent + "\n");
                //检查是否超出大小
                if (logInput.available() > 1024 * 1024 * 10) { //10mb
                    logInput.close();
                    rotateLogFile();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            //清理资源
            if (process != null) {
                process.destroy();
                process = null;
            }
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the writer flushes its buffer before the stream under it is closed.
            if (logWriter != null) {
                try {
                    logWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                logWriter = null;
            }
            if (logOutput != null) {
                try {
                    logOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                logOutput = null;
            }
            if (logInput != null) {
                try {
                    logInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets both flags before Thread.start, so run sees running as true. As with any Thread, a
     * second call throws IllegalThreadStateException.
     */
    @Override
    public final synchronized void start() {
        running = true;
        started = true;
        super.start();
    }
}
