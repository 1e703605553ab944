/*
 * Loads the native library named turbo when the class is first initialised, and declares an empty
 * nested interface.
 */
package com.meldara.core.helper;

public class FileTransferHelper {

    static {
        System.loadLibrary("turbo");
    }

    public interface IDataTransfer {
    }
}
