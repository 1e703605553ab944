/*
 * Holds an AES Encryptor and the key derived from KEY_CODE at construction, plus an initially
 * empty parameter list; any failure while deriving the key propagates out of the constructor.
 */
package com.meldara.core.subutils;

import java.security.Key;
import java.util.ArrayList;

public class HpcTempEncryptor {
    public static final String ECT_FILE_NAME = "authority.ect";
    public static final String KEY_CODE = "YOUR_KEY_CODE";
    public static final String SPLIT_TAG = ";";

    public ArrayList<EncryptParam> params;
    public final Encryptor encryptor;
    public Key key;

    public HpcTempEncryptor() throws Exception {
        params = new ArrayList<>();
        encryptor = new Encryptor(Encryptor.ALGORITHM_TYPE.AES);
        key = encryptor.keyFromString(KEY_CODE);
    }
}
