/*
 * Integer status codes kept as compile-time constants.
 */
package com.mirevio.peopleheart.application;

public class Constants {
    public static final int SC_OK = 200;
    public static final int SC_NO_DATA = 321;
    public static final int DEFAULT_NONE = SC_NO_DATA - SC_NO_DATA;//0
    public static final int SRC = DEFAULT_NONE + 2;//2
    /**
     * 2 + 321 - 0 - 2 gives SC_NO_DATA's value, so a comparison cannot tell these two codes apart.
     */
    public static final int SC_RE_FOCUSED = SRC + SC_NO_DATA - DEFAULT_NONE - SRC;//321

}
