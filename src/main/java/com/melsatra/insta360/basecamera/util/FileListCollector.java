/*
 * Collects one file-list reply into a counter, list and latch that the caller owns and shares,
 * then releases the latch so a waiting thread can read them.
 */
package com.melsatra.insta360.basecamera.util;

import com.melsatra.insta360.basecamera.camera.ICameraController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileListCollector implements ICameraController.IGetFileListCallback {
    public final AtomicInteger total;
    public final List files;
    public final CountDownLatch latch;

    public FileListCollector(AtomicInteger total, ArrayList files, CountDownLatch latch) {
        this.total = total;
        this.files = files;
        this.latch = latch;
    }

    @Override
    public final void onGetFileListResult(int result, List fileList, int total) {
        // On a nonzero result, total and files stay unchanged, but the latch is still counted down
        // so the waiter never blocks forever.
        if (result == 0) {
            this.total.set(total);
            this.files.addAll(fileList);
        }

        this.latch.countDown();
    }
}
