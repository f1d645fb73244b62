/*
 * Lists the subcategories of one category in a three-column grid. onCreate takes category_id from
 * the intent, defaulting to 0, and passes it to loadSubcategories. loadSubcategories requests the
 * subcategories by GET, turns each array element into a Subcategory tagged with that category id,
 * and attaches a new adapter.
 */
package com.example.service_app.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.example.service_app.Adapter.SubcategoryAdapter;
import com.example.service_app.Model.Subcategory;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubcategoryActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<Subcategory> subcategoryList = new ArrayList<>();
    SubcategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);

        recyclerView = findViewById(R.id.recycler_subcategory);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Intent se category_id lena
        int categoryId = getIntent().getIntExtra("category_id", 0);

        loadSubcategories(categoryId);
    }

    private void loadSubcategories(int categoryId) {
        // The id is sent in the query string; for example, 3 gives GET_GETSUBCATEGORY +
        // "?category_id=3".
        String url = AppUrl.GET_GETSUBCATEGORY+"?category_id=" + categoryId;
        Log.e("SubcategoryURL", url);
        // The queue exists only inside this method; the activity keeps no reference to it.
        RequestQueue queue = Volley.newRequestQueue(this);

        // JsonArrayRequest expects the body to be a top-level JSON array; a body that is a JSON
        // object fails to parse and goes to the error listener.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        Log.e("SubcategoryResponse", response.toString());
                        // The list is cleared before refilling, so a reload does not duplicate
                        // entries.
                        subcategoryList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // Every element must have id, name and image as strings, or the catch
                            // shows the parse toast and no adapter is attached; the category id
                            // comes from the intent, not from the reply.
                            subcategoryList.add(new Subcategory(
                                    obj.getString("id"),
                                    obj.getString("name"),
                                    obj.getString("image"),
                                    String.valueOf(categoryId)
                            ));
                        }
                        // A new adapter is set only after the whole array has been parsed.
                        adapter = new SubcategoryAdapter(this, subcategoryList);
                        recyclerView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing data", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Log.e("SubcategoryError", error.toString());
                    Toast.makeText(this, "Error fetching data", Toast.LENGTH_SHORT).show();
                });

        queue.add(request);
    }
}
