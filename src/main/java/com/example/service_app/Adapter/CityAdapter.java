/*
 * Shows cities as image-over-name rows in item_city through ImageTextAdapter's binding. onClick is
 * not overridden, so a tap runs the empty base method.
 */
package com.example.service_app.Adapter;

import android.content.Context;

import com.example.service_app.Model.City;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.List;

public class CityAdapter extends ImageTextAdapter<City> {

    public CityAdapter(Context context, List<City> cityList) {
        super(context, cityList, R.layout.item_city);
    }

    @Override
    String nameOf(City city) {
        return city.getName();
    }

    @Override
    String imageOf(City city) {
        // The city's image value is appended to AppUrl.IMAGES to form the URL the base class
        // loads.
        return AppUrl.IMAGES + city.getImage();
    }
}
