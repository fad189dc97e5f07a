/*
 * Result codes to compare returned values against; only success is non-negative.
 */
package com.tech.def;

public class DefErr {
    // 表示失败
    public static final int ERR_FAILURE = -0x01;

    // 表示成功
    public static final int ERR_SUCCESS = 0x00;

    // 请求超时
    public static final int ERR_TIMEOUT = -0x03;
}
