/*
 * Holds a minute count m, an hour count h and the display type that QuickAdapter switches on. Note
 * that the constructor takes minutes before hours.
 */
package com.zallalin.waketime.data;

public class QuickBean {
    public int m;
    public int h;
    public int type;

    public QuickBean(int m, int h, int type) {
        this.m = m;
        this.h = h;
        this.type = type;
    }
}
