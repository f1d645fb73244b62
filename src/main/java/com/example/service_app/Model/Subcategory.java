/*
 * Holds one subcategory with string ids. Only name and image have getters, read by
 * SubcategoryAdapter, while id and categoryId are only stored.
 */
package com.example.service_app.Model;

public class Subcategory {
    private String id;
    private String name;
    private String image;
    private String categoryId;

    public Subcategory(String id, String name, String image, String categoryId) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.categoryId = categoryId;
    }

    public String getName() { return name; }
    public String getImage() { return image; }
}
