/*
 * Holds one lap row: its number, preformatted interval and total-time strings, and fastest/slowest
 * flags that start false and are set by whoever builds the list.
 */
package com.zallalin.waketime.data;

public class LapItem {
    public int lapNumber;
    public String intervalTime;
    public String totalTime;
    public boolean isFastest = false;
    public boolean isSlowest = false;

    public LapItem(int lapNumber, String intervalTime, String totalTime) {
        this.lapNumber = lapNumber;
        this.intervalTime = intervalTime;
        this.totalTime = totalTime;
    }
}
