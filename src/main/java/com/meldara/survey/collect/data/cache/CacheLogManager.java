/*
 * Caches log text as timestamped text files in one directory. saveLogFile prunes the directory by
 * age and then writes the value to a new file. getLogFile reads one tagged file back with its
 * path. Both methods sort the directory listing with FileModifiedComparator, oldest first, and
 * share the file cap set by the constructor or by updateConfig.
 */
package com.meldara.survey.collect.data.cache;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.meldara.survey.collect.BuildConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CacheLogManager {
    /**
     * Used both as the prefix of every file this class creates and as the marker getLogFile
     * searches for in file names.
     */
    private static final String FILE_TAG = "cacheTagCC";
    public static final String TIME_YMD_HMSSSS_TAG = "yyyy-MM-dd HH:mm:ss.SSS";
    private int mMaxLogFile;
    private final File mRootDir;

    /**
     * Static, so all instances share one formatter; the pattern puts the current time, down to
     * milliseconds, into each new file name.
     */
    private static SimpleDateFormat s_SimpleDateFormat = new SimpleDateFormat(TIME_YMD_HMSSSS_TAG, Locale.getDefault());

    public CacheLogManager(Context context, String rootDir, int maxLogFile) {
        mRootDir = new File(rootDir);
        mMaxLogFile = maxLogFile;
    }

    /**
     * Arrays.asList wraps the array, so sorting the list also sorts it, with the oldest file
     * first. At most one file is deleted per call; for example, with a cap of 3 and 5 files
     * present, only the oldest goes, leaving 4. A null listing, such as when the directory is
     * missing, skips pruning.
     */
    private File checkFileNum(File rootDir) {
        File[] files = rootDir.listFiles();
        if (files != null && files.length > 0) {
            List<File> list = Arrays.asList(files);
            Collections.sort(list, new FileModifiedComparator());
            if (files.length > mMaxLogFile) {
                CacheLogManager.deleteFile(list.get(0));
            }
        }

        return makeNewLogFile(rootDir, FILE_TAG);
    }

    /**
     * Returns false for null or a missing file; otherwise it returns whatever File.delete reports.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists())
            return file.delete();
        else {
            return false;
        }
    }

    /**
     * Builds only the path; the file comes into existence when a FileWriter opens it.
     */
    private static File makeNewLogFile(File rootDir, String tag) {
        return new File(rootDir, tag + s_SimpleDateFormat.format(new Date()) + ".txt");
    }

    /**
     * After the ascending sort, any name containing FILE_TAG sets targetLog to list.get(0), the
     * oldest file in the directory, whether or not that file is tagged. If no file is tagged, the
     * method returns an empty string with a null file.
     */
    public Pair<String, File> getLogFile() {
        File[] files = mRootDir.listFiles();
        File targetLog = null;
        if (files != null && files.length > 0) {
            List<File> list = Arrays.asList(files);
            Collections.sort(list, new FileModifiedComparator());

            for (File file : list) {
                if (file.getName().contains(FILE_TAG)) {
                    targetLog = list.get(0);
                }
            }
            if (BuildConfig.DEBUG)
                Log.v("Logger", "file length " + files.length);
        }
        if (targetLog == null) {
            return Pair.create("", null);
        }

        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(targetLog))) {
            String tempString;
            // readLine removes line terminators and nothing is re-added, so multi-line content
            // comes back joined on one line.
            while ((tempString = reader.readLine()) != null) {
                builder.append(tempString);
            }

        } catch (Exception e) {
            // A read failure is only printed, and whatever text was read before it is still
            // returned along with the file.
            e.printStackTrace();
        }

        return Pair.create(builder.toString(), targetLog);
    }

    /**
     * Each call writes to a fresh, time-named file, so earlier saves stay on disk until pruning
     * removes them; write errors are only printed.
     */
    public void saveLogFile(String value) {
        File out = checkFileNum(mRootDir);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(out))) {
            writer.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes effect at the next saveLogFile call; files already on disk are not pruned here.
     */
    public void updateConfig(int max) {
        this.mMaxLogFile = max;
    }
}
