package com.valritor.sweets4;

import java.util.Calendar;

/**
 * A point in time as the seven clock values of Engine.getDate: year, month (1-12), day, hour,
 * minute, second, millisecond. The saved bonus time is one of these.
 */
class DateTime {
    int[] values = new int[7];

    /**
     * Entries past clock's length become 0, and entries past the seventh are ignored.
     */
    public final DateTime fromValues(int[] clock) {
        for (int i = 0; i < 7; i++) {
            this.values[i] = i < Util.length(clock) ? clock[i] : 0;
        }
        return this;
    }

    /**
     * Moves the time forward by the given days, hours, minutes and seconds.
     */
    public final void addTime(int days, int hours, int minutes, int seconds) {
        Calendar c = Calendar.getInstance();
        // Clearing first means only the stored values count, with no leftover fields from the
        // current time.
        c.clear();
        // Months are stored 1-12 and Calendar uses 0-11, so 12 maps to DECEMBER.
        c.set(this.values[0], this.values[1] - 1, this.values[2], this.values[3], this.values[4], this.values[5]);
        c.set(Calendar.MILLISECOND, this.values[6]);
        // Calendar carries overflow, so one hour added to 23:30 on the last day of the year gives
        // 00:30 on the first day of the next.
        c.add(Calendar.DATE, days);
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.add(Calendar.MINUTE, minutes);
        c.add(Calendar.SECOND, seconds);
        this.values[0] = c.get(Calendar.YEAR);
        this.values[1] = c.get(Calendar.MONTH) + 1;
        this.values[2] = c.get(Calendar.DATE);
        this.values[3] = c.get(Calendar.HOUR_OF_DAY);
        this.values[4] = c.get(Calendar.MINUTE);
        this.values[5] = c.get(Calendar.SECOND);
        this.values[6] = c.get(Calendar.MILLISECOND);
    }

    /**
     * Seven comma-separated numbers, the form fromText reads back.
     */
    public final String toText() {
        String text = "";
        for (int i = 0; i < 7; i++) {
            text += (i > 0 ? "," : "") + String.valueOf(this.values[i]);
        }
        return text;
    }

    /**
     * With fewer than seven parts the remaining values keep their old contents; a part that is not
     * a number throws NumberFormatException.
     */
    public final DateTime fromText(String text) {
        String[] parts = Util.split(text, ",");
        for (int i = 0; i < 7 && i < Util.length(parts); i++) {
            this.values[i] = Integer.parseInt(parts[i].trim());
        }
        return this;
    }

    /**
     * Negative when this time is before the other one, 0 when equal, positive when after.
     */
    public final int compareTo(DateTime other) {
        // Compares from year down to milliseconds, which matches time order only while every field
        // is within its normal range, as addTime leaves them.
        for (int i = 0; i < 7; i++) {
            if (this.values[i] != other.values[i]) {
                return this.values[i] < other.values[i] ? -1 : 1;
            }
        }
        return 0;
    }
}
