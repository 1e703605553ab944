/*
 * Runs AudioRecordUtil's record loop on a real thread against a scripted shadow audio source. It
 * checks that the PCM bytes land in the file in whole buffers and that a level for each buffer
 * reaches the listener on the main looper. It also checks the level calculation's edge cases.
 */
package com.meldara.core.subutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordUtilTest {

    @After
    public void tearDown() {
        // The source is static in the shadow, so it is cleared to keep later tests from reading
        // this fake.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsPcmToTheFileAndReportsLevels() throws Exception {
        byte[] samples = {50, 100};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int reads;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Arrays.fill(data, offset, offset + size, samples[reads++ % 2]);
                return size;
            }
        });
        AudioRecordUtil util = new AudioRecordUtil();
        // A 64-byte buffer makes each read one chunk, which is why the checks look at bytes 0 and
        // 64.
        util.bufferSize = 64;
        util.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioRecordUtil.SAMPLE_RATE_IN_HZ,
                AudioRecordUtil.CHANNEL_CONFIG, AudioRecordUtil.AUDIO_FORMAT, 4096);
        util.filePath = Files.createTempDirectory("rec").resolve("a" + AudioRecordUtil.FILE_EXTENTION).toString();
        // The inner handler is created from util so its callbacks reach util's listener. They are
        // expected to run on the main looper, which the test idles.
        util.waveHandler = util.new WaveHander();
        List<Integer> levels = new CopyOnWriteArrayList<>();
        util.waveChangeListener = levels::add;
        // Set before the thread starts. Clearing it later is what ends the loop.
        util.isRecording = true;
        Thread thread = new Thread(util.new RecordThread());
        thread.start();
        // Polls up to 200 x 10 ms, idling the main looper each time so posted levels are
        // delivered, until two have arrived.
        for (int i = 0; i < 200 && levels.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        util.isRecording = false;
        thread.join(2000);

        // The 50-filled buffer is expected to give level 1 and the 100-filled one level 2.
        assertEquals(List.of(1, 2), levels.subList(0, 2));
        byte[] written = Files.readAllBytes(new File(util.filePath).toPath());
        // Only whole 64-byte reads are written, so the length is a multiple of 64 and covers at
        // least the two chunks seen.
        assertTrue(written.length >= 128 && written.length % 64 == 0);
        assertEquals(50, written[0]);
        assertEquals(100, written[64]);
    }

    @Test
    public void noDataIsMinusOneAndLoudIsSix() {
        AudioRecordUtil util = new AudioRecordUtil();
        // Null data or a zero length gives -1. Four bytes of 127 give the top level, 6.
        assertEquals(-1, util.calculateWaveLevel(null, 10));
        assertEquals(-1, util.calculateWaveLevel(new byte[4], 0));
        assertEquals(6, util.calculateWaveLevel(new byte[]{127, 127, 127, 127}, 1));
    }
}
