/*
 * Holds one date's opening and closing time strings, a day-off flag and a disabled flag, all set
 * by the constructor and read through getters.
 */
package com.example.service_app.Model;

public class DateModel {
    private String date;
    private String openTime, closeTime;
    private boolean isOff;
    private boolean disabled;

    public DateModel(String date, String openTime, String closeTime, boolean isOff, boolean disabled) {
        this.date = date;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.isOff = isOff;
        this.disabled = disabled;
    }

    public String getDate() { return date; }
    public String getOpenTime() { return openTime; }
    public String getCloseTime() { return closeTime; }
    public boolean isOff() { return isOff; }
    public boolean isDisabled() { return disabled; }
    /**
     * Only the disabled flag can change after construction; date, times and the day-off flag stay
     * fixed.
     */
    public void setDisabled(boolean disabled) { this.disabled = disabled; }
}
