/*
 * Pairs an int image id with a heading; the fields are package-private, so classes in this package
 * can also read or overwrite them directly.
 */
package com.example.service_app.Model;

public class SlideItem {
    int imageResId;
    String heading;

    public SlideItem(int imageResId, String heading) {
        this.imageResId = imageResId;
        this.heading = heading;
    }

    // Getters
    public int getImageResId() { return imageResId; }
    public String getHeading() { return heading; }
}
