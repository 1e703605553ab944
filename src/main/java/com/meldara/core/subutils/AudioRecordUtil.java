/*
 * Captures PCM audio to a file and reports a loudness level per chunk. RecordThread runs
 * recordToFile, which reads from audioRecord in bufferSize chunks while isRecording stays true,
 * appends each chunk to filePath and posts a WAVE_TAG message holding the chunk's level to
 * waveHandler. WaveHander then passes that level to waveChangeListener on the thread of its own
 * Looper. audioRecord, bufferSize, filePath and waveHandler are public fields that must be set
 * before the thread starts, and clearing isRecording ends the loop.
 */
package com.meldara.core.subutils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meldara.core.helper.FileHelper;
import com.meldara.core.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordUtil {
    /** 正在录制吗？*/
    public boolean isRecording;

    public static final int WAVE_TAG = 1;
    public static final String KEY_WAVE = "wave_level";
    /** 采样率 */
    public static final int SAMPLE_RATE_IN_HZ = 44100;
    /** 采样格式 */
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /** 音频录制的声道, CHANNEL_IN_STEREO为双声道 */
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;

    public static final String FILE_EXTENTION = ".pcm";
    /** 音频录制类 */
    public AudioRecord audioRecord;
    /** 音频录制缓存大小 */
    public int bufferSize;

    /** 音频录制文件路径 */
    public String filePath;

    public WaveHander waveHandler;

    public IWaveChangeListener waveChangeListener;

    public class WaveHander extends Handler{

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Only WAVE_TAG messages carry a level, read under the same KEY_WAVE key that
            // recordToFile writes.
            if (msg.what == WAVE_TAG) {
                int waveLevel = msg.getData().getInt(KEY_WAVE);
                // With no listener set, the level is dropped.
                if (waveChangeListener != null) {
                    waveChangeListener.onWaveChanged(waveLevel);
                }
            }
        }
    }


    /** 音频录制线程 */
    public class RecordThread implements Runnable{

        @Override
        public void run() {
            recordToFile();
        }
    }

    /**
     * 根据振幅均方根计算波形等级(0~6), 无有效数据时返回-1
     */
    public final int calculateWaveLevel(byte[] buffer, int readSize) {

        // Returns -1 for null, empty or non-positive reads; recordToFile only calls this when
        // readsize is positive.
        if (buffer == null || buffer.length == 0 || readSize <= 0) {
            return -1;
        }
        int level;
        double square = 0;
        // Sums squares of every byte in buffer, not only the first readSize, while the divisor
        // below is readSize capped at buffer.length; bytes are signed, so with a full read the
        // root is at most 128 and the level at most 3.
        for (byte b : buffer) {
            square += b * b;
        }
        double value = Math.sqrt(square / (readSize > buffer.length ? buffer.length : readSize));
        L.logInfo("value ----"+value);

        // Bands are 36 wide: a root of 50 gives level 1, 150 gives level 4, and exactly 216 falls
        // to level 6.
        if (value <= 36) {
            level = 0;
        } else if (value > 36 && value <= 72) {
            level = 1;
        } else if (value > 72 && value <= 108) {
            level = 2;
        } else if (value > 108 && value <= 144) {
            level = 3;
        } else if (value > 144 && value <= 180) {
            level = 4;
        } else if (value > 180 && value < 216) {
            level = 5;
        } else {
            level = 6;
        }
        return level;
    }

    /** 将录音文件存储 */
    public final void recordToFile() {

        // This allocation sits before the try, so a negative bufferSize throws out of run and ends
        // the thread.
        byte[] audiodata = new byte[bufferSize];

        FileOutputStream fos = null;
        int readsize = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            while (isRecording){
                readsize = audioRecord.read(audiodata, 0, bufferSize);
                // AudioRecord.read reports errors as negative counts; those chunks are skipped and
                // the loop keeps polling while isRecording is true.
                if (readsize > 0)  {

                    try {
                        fos.write(audiodata, 0, readsize);
                        int level = calculateWaveLevel(audiodata, readsize);
                        Bundle bundle = new Bundle();
                        bundle.putInt(KEY_WAVE, level);

                        // The level travels in a Bundle under KEY_WAVE on a pooled Message for
                        // WaveHander to read.
                        Message message = waveHandler.obtainMessage(WAVE_TAG);
                        message.setData(bundle);
                        waveHandler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a null filePath or audioRecord, ends recording here; the
            // stream is still closed in finally.
            e.printStackTrace();
        } finally {
            FileHelper.closeQuietly(fos);
        }
    }

}
