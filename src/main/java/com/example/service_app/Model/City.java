/*
 * Holds one city's name and image value; id is stored but has no getter.
 */
package com.example.service_app.Model;

public class City {
    private int id;
    private String name;
    private String image;

    public City(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getName() { return name; }
    public String getImage() { return image; }
}
