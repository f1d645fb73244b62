/*
 * Holds one category as built by its caller, with no setters; sectionId is stored but has no
 * getter.
 */
package com.example.service_app.Model;

public class Category {
    private int id;
    private String name;
    private String image;
    private int sectionId;

    public Category(int id, String name, String image, int sectionId) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.sectionId = sectionId;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
}
