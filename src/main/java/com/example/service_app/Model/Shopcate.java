/*
 * Links a shop id to a category name and an image string; all three are set in the constructor and
 * exposed only through getters.
 */
package com.example.service_app.Model;

public class Shopcate {
    private String shopid,catname,cateimg;

    public Shopcate(String shopid, String catname, String cateimg) {
        this.shopid = shopid;
        this.catname = catname;
        this.cateimg = cateimg;
    }

    public String getShopid() {
        return shopid;
    }

    public String getCatname() {
        return catname;
    }

    public String getCateimg() {
        return cateimg;
    }
}
