/*
 * Groups a list of Category objects under a numeric id and a name, with all three fixed at
 * construction.
 */
package com.example.service_app.Model;

import java.util.List;

public class Section {
    private int sectionId;
    private String sectionName;
    private List<Category> categories;

    public Section(int sectionId, String sectionName, List<Category> categories) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.categories = categories;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Returns the same list reference passed to the constructor, so changes made through either
     * one are seen by both.
     */
    public List<Category> getCategories() {
        return categories;
    }
}
