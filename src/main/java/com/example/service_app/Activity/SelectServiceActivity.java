/*
 * Loads the services of one shop and lists them vertically. onCreate reads the shop id from the
 * launching intent and passes it to loadServices. loadServices POSTs the id as a form parameter,
 * turns the JSON reply into Service objects and, on success, attaches a new ServiceAdapter. The
 * request queue is made inside loadServices and kept in a field so onDestroy can stop it, so
 * onDestroy relies on onCreate having run loadServices first.
 */
package com.example.service_app.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.service_app.Adapter.ServiceAdapter;
import com.example.service_app.Model.Service;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectServiceActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<Service> serviceList = new ArrayList<>();
    ServiceAdapter adapter;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);

        recyclerView = findViewById(R.id.recycler_services);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Shop ID intent se
        String shopId = getIntent().getStringExtra("shopid");
        loadServices(shopId);
    }

    private void loadServices(String shopId) {
        StringRequest request = new StringRequest(Request.Method.POST, AppUrl.GET_SERICES,
                response -> {
                    // The raw body is logged before parsing, so a reply that fails to parse can
                    // still be seen in the log.
                    Log.d(VolleyLog.TAG, "API Raw Response: " + response);
                    try {
                        JSONObject obj = new JSONObject(response);

                        // A reply with no status key, or with status false, goes to the else
                        // branch instead of throwing; a reply such as
                        // {"status":true,"services":[...]} takes this branch.
                        if (obj.has("status") && obj.getBoolean("status")) {
                            JSONArray arr = obj.getJSONArray("services");
                            // The list is cleared before refilling, so a repeated load does not
                            // add duplicate rows.
                            serviceList.clear();

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject s = arr.getJSONObject(i);
                                // The strict getters throw when any element lacks one of these
                                // keys or holds the wrong type; control then jumps to the catch,
                                // the list stays partly filled and no adapter is attached.
                                serviceList.add(new Service(
                                        s.getInt("id"),
                                        s.getString("service_name"),
                                        s.getString("service_price"),
                                        s.getString("service_time"),
                                        s.getString("shop_id")
                                ));
                            }

                            // A new adapter is built for each successful reply rather than
                            // notifying an existing one.
                            adapter = new ServiceAdapter(this, serviceList);
                            recyclerView.setAdapter(adapter);

                        } else {
                            Log.w(VolleyLog.TAG, "No services found or status=false");
                            // Inside the lambda, this is still the activity, so it serves as the
                            // Toast context.
                            Toast.makeText(this, "No services found", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.e(VolleyLog.TAG, "JSON Parse Error", e);
                        Toast.makeText(this, "Parse Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Log.e(VolleyLog.TAG, "Volley Error: " + error.toString());
                    // networkResponse is null when no HTTP reply came back, as on a timeout or
                    // with no connection, so the status code and body are logged only when they
                    // exist.
                    if (error.networkResponse != null) {
                        Log.e(VolleyLog.TAG, "Error Code: " + error.networkResponse.statusCode);
                        Log.e(VolleyLog.TAG, "Error Data: " + new String(error.networkResponse.data));
                    }
                    Toast.makeText(this, "Network Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("shop_id", shopId);
                return params;
            }
        };

        queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's worker threads, so no further queued requests are processed once the
        // activity is gone.
        queue.stop();
    }
}
