/*
 * Shows subcategories as image-over-name rows in item_subcategory through ImageTextAdapter; a tap
 * runs the base class's empty onClick.
 */
package com.example.service_app.Adapter;

import android.content.Context;

import com.example.service_app.Model.Subcategory;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.List;

public class SubcategoryAdapter extends ImageTextAdapter<Subcategory> {

    public SubcategoryAdapter(Context context, List<Subcategory> subcategoryList) {
        super(context, subcategoryList, R.layout.item_subcategory);
    }

    @Override
    String nameOf(Subcategory subcategory) {
        return subcategory.getName();
    }

    @Override
    String imageOf(Subcategory subcategory) {
        // The image URL is AppUrl.IMAGES plus the subcategory's stored image value.
        return AppUrl.IMAGES + subcategory.getImage();
    }
}
