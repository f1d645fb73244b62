package com.example.service_app.Adapter;

import android.content.Context;

import com.example.service_app.R;

import java.util.HashMap;
import java.util.List;

/**
 * A shop's categories as Shop_Details parses them: "catname", and "cateimg" already a whole URL.
 */
public class ServiceCategoryAdapter extends ImageTextAdapter<HashMap<String, String>> {

    public ServiceCategoryAdapter(Context context, List<HashMap<String, String>> categoryList) {
        super(context, categoryList, R.layout.item_service_category);
    }

    @Override
    String nameOf(HashMap<String, String> category) {
        return category.get("catname");
    }

    @Override
    String imageOf(HashMap<String, String> category) {
        return category.get("cateimg");
    }
}
