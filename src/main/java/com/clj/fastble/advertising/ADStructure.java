/*
 * Plain holder for one advertising structure, with a numeric length and the type and data kept as
 * strings, all shown by toString.
 */
package com.clj.fastble.advertising;

public class ADStructure {
    public int length;
    public String type;
    public String data;

    @Override
    public String toString() {
        return "ADStructure{" +
                "length=" + length +
                ", type='" + type + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
