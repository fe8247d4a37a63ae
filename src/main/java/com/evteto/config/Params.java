/*
 * Holds process-wide mutable flags and ids that screens read and write directly through static
 * fields. Nothing is saved, so every value returns to its initializer when the process restarts.
 * MainActivity sets firstmusic back to 1 when the user exits with the back key.
 */
package com.evteto.config;

public class Params {
    /**
     * 通用参数,获取规则的type
     */
    public static int type = 1;
    /**
     * 微信红包的类型
     */
    public static int wxredtype = 1;

    /**
     * 通用参数,当前商品id
     */
    public static long goodid = -1l;

    /**
     * 通用参数,是否正在拆红包
     */
    public static int ispoolwxred = -1;

    /**
     * 记录音乐是否是第一次打开
     */
    public static int yyymusic = 1;
    /**
     * 记录摇一摇是否是第一次
     */
    public static int firstyyy = 1;
    /**
     * 记录老虎机红包是否为第一次
     */
    public static int tigerwxred = 1;
    /**
     * 记录音乐是否为第一次播放
     */
    public static int firstmusic = 1;

}
