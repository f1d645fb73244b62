/*
 * Value object for one shop with no setters. Only the id, name, address, image and distance have
 * getters, so the other constructor values are stored but never read back.
 */
package com.example.service_app.Model;

/**
 * One shop of a nearby-shops reply; distance is in km from the point the shops were asked for.
 */
public class ShopModel {
    private int shopId;
    private String name, weekSchedule, phone, email, shopAddress, dob, gender, services;
    private double latitude, longitude;
    private String shopImage, createdAt;
    /**
     * ShopAdapter shows this value with one decimal place.
     */
    private double distance;

    /**
     * Takes fourteen arguments in a fixed order with strings and doubles mixed, so swapping
     * latitude, longitude or distance still compiles but stores the wrong values.
     */
    public ShopModel(int shopId, String name, String weekSchedule, String phone, String email,
                     String shopAddress, String dob, String gender, String services, double latitude,
                     double longitude, String shopImage, String createdAt, double distance) {
        this.shopId = shopId;
        this.name = name;
        this.weekSchedule = weekSchedule;
        this.phone = phone;
        this.email = email;
        this.shopAddress = shopAddress;
        this.dob = dob;
        this.gender = gender;
        this.services = services;
        this.latitude = latitude;
        this.longitude = longitude;
        this.shopImage = shopImage;
        this.createdAt = createdAt;
        this.distance = distance;
    }

    public int getShopId() { return shopId; }
    public String getName() { return name; }
    public String getShopAddress() { return shopAddress; }
    public String getShopImage() { return shopImage; }
    public double getDistance() { return distance; }
}
