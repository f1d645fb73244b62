/*
 * Reuses ImageTextAdapter for Shopcate rows in item_service_category and builds each image URL
 * from AppUrl.IMAGES.
 */
package com.example.service_app.Adapter;

import android.content.Context;
import android.content.Intent;

import com.example.service_app.Activity.SelectServiceActivity;
import com.example.service_app.Model.Shopcate;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.List;

/**
 * The categories of the shop being booked; a tap goes on to that shop's services.
 */
public class ShopcateAdapter extends ImageTextAdapter<Shopcate> {

    public ShopcateAdapter(Context context, List<Shopcate> shopcateList) {
        super(context, shopcateList, R.layout.item_service_category);
    }

    @Override
    String nameOf(Shopcate shopcate) {
        return shopcate.getCatname();
    }

    @Override
    String imageOf(Shopcate shopcate) {
        return AppUrl.IMAGES + shopcate.getCateimg();
    }

    @Override
    void onClick(Shopcate shopcate) {
        Intent intent = new Intent(context, SelectServiceActivity.class);
        // The key is shopid, not shop_id, and it carries the Shopcate's shop id as a string. Only
        // the shop id is passed, not which category was tapped.
        intent.putExtra("shopid", shopcate.getShopid());
        context.startActivity(intent);
    }
}
