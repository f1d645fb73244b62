/*
 * Shows the categories of one shop in a three-column grid. onCreate wires an empty list to the
 * adapter once and reads the shop id that Shop_Details stores under "shop_id" in the "MyAppPrefs"
 * preferences. fetchCategories then refills that same list from a GET reply and notifies the
 * adapter. The queue built in fetchCategories is stopped in onDestroy.
 */
package com.example.service_app.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.service_app.Adapter.ShopcateAdapter;
import com.example.service_app.Model.Shopcate;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCategory extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ShopcateAdapter shopcateAdapter;
    private List<Shopcate> shopcateList;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopcategory);

        recyclerView = findViewById(R.id.recyclerCategory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        shopcateList = new ArrayList<>();
        // The adapter keeps this list reference, so later loads must change this list in place
        // rather than replace it.
        shopcateAdapter = new ShopcateAdapter(this, shopcateList);
        recyclerView.setAdapter(shopcateAdapter);


        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        // When no shop has been stored yet, this falls back to "0", and that value is still
        // requested.
        String shopId = sharedPreferences.getString("shop_id", "0");

        fetchCategories(shopId);
    }

    private void fetchCategories(String shopId) {
        // The id goes into the query string under "shopid"; for example, shopId "7" gives
        // GET_SHOP_CATEGORY + "?shopid=7".
        String url = AppUrl.GET_SHOP_CATEGORY+"?shopid="+shopId ;
        Log.e("ShopCategoryURL",url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // getBoolean throws when status is missing, which reaches the catch and
                        // shows "Parse Error" rather than the no-categories message.
                        if (response.getBoolean("status")) {
                            JSONArray dataArr = response.getJSONArray("data");
                            // The list is cleared first so that repeated loads do not duplicate
                            // entries.
                            shopcateList.clear();

                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject obj = dataArr.getJSONObject(i);
                                // Each element must have shopid, catname and cateimg as strings;
                                // one missing key stops the loop and the grid is not notified.
                                shopcateList.add(new Shopcate(
                                        obj.getString("shopid"),
                                        obj.getString("catname"),
                                        obj.getString("cateimg")
                                ));
                            }

                            // This call is needed because the adapter already holds the list;
                            // without it the grid stays empty after the data arrives.
                            shopcateAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, "No categories found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Parse Error", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // The stack trace goes to the log; the user sees only a generic message.
                    error.printStackTrace();
                    Toast.makeText(this, "API Error", Toast.LENGTH_SHORT).show();
                });

        queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }
}
