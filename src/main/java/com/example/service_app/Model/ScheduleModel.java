/*
 * Stores a single day's open and close time strings and whether that day is off; every field is
 * set once in the constructor and has no setter.
 */
package com.example.service_app.Model;

public class ScheduleModel {
    private String day;
    private String open;
    private String close;
    private boolean off;

    public ScheduleModel(String day, String open, String close, boolean off) {
        this.day = day;
        this.open = open;
        this.close = close;
        this.off = off;
    }

    public String getDay() { return day; }
    public String getOpen() { return open; }
    public String getClose() { return close; }
    public boolean isOff() { return off; }
}
