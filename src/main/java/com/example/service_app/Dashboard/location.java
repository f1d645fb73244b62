/*
 * Shows nearby shops for the device's last known location in a two-column grid, in the order the
 * server returns them. onCreateView attaches the adapter to nearbyShopList, creates the location
 * client and the Volley queue, and then starts the location lookup. The shops therefore load once
 * per view creation rather than on each resume. The location callback calls fetchNearbyShops,
 * which clears and refills the shared list and notifies the adapter. Without location permission
 * nothing is fetched for that view.
 */
package com.example.service_app.Dashboard;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.service_app.Adapter.ShopAdapter;
import com.example.service_app.Model.ShopModel;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class location extends Fragment {

    private ShopAdapter shopAdapterNearBy;
    private RecyclerView nearbyshop;
    private List<ShopModel> nearbyShopList = new ArrayList<>();
    private FusedLocationProviderClient fusedLocationClient;
    private RequestQueue queue;
    /**
     * These stay 0.0 until a non-null location is received. Because they are fields, a view
     * recreated on the same fragment instance keeps the last pair, while a new instance starts
     * again at 0.0.
     */
    private double userLat = 0.0;
    private double userLng = 0.0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location, container, false);

        // RecyclerView
        nearbyshop = view.findViewById(R.id.nearbyshop);

        // Grid layout: 2 cards per row
        nearbyshop.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Adapter
        shopAdapterNearBy = new ShopAdapter(getContext(), nearbyShopList);
        // The adapter shares nearbyShopList, so fetchNearbyShops must clear and refill this same
        // list rather than assign a new one.
        nearbyshop.setAdapter(shopAdapterNearBy);

        // Location client
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // One queue for this view's fetches, stopped with the view: a location reply that arrives
        // after that still adds to it, and nothing is sent.
        queue = Volley.newRequestQueue(getContext());
        // Must follow the creation of fusedLocationClient, which getUserLocation uses directly,
        // and of the queue that its callback adds to.
        getUserLocation();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView builds a new queue, so this stopped one is not reused.
        queue.stop();
    }

    private void getUserLocation() {
        // Either fine or coarse permission is enough to continue. With neither, fine location is
        // requested under request code 100 and the method returns before any fetch.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
            return;
        }

        // The success listener also fires with a null location. The coordinates then keep their
        // previous values, and the fetch still runs with them.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        userLat = location.getLatitude();
                        userLng = location.getLongitude();
                    }

                    // Location milne ke baad shop fetch kar
                    fetchNearbyShops();
                });
    }

    private void fetchNearbyShops() {
        // Before any fix this becomes ?lat=0.0&lng=0.0. A fix at 19.07, 72.87 gives
        // ?lat=19.07&lng=72.87, using Java's double-to-string form.
        String url = AppUrl.GET_NEARBY_SHOPS + "?lat=" + userLat + "&lng=" + userLng;
        Log.d("NearbyShopsURL", url);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                response -> {
                    Log.d("NearbyShopsResponse", response.toString());
                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray dataArr = response.getJSONArray("data");
                            // Cleared only once status is true, so a false status keeps the
                            // current grid.
                            nearbyShopList.clear();
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject shopObj = dataArr.getJSONObject(i);
                                Log.d("ShopItem", shopObj.toString());

                                // shop_id, name, latitude, longitude and distance are read with
                                // get*, which throws when a key is absent and ends the loop. Every
                                // other field defaults to an empty string.
                                nearbyShopList.add(new ShopModel(
                                        shopObj.getInt("shop_id"),
                                        shopObj.getString("name"),
                                        shopObj.optString("weekSchedule", ""),
                                        shopObj.optString("phone", ""),
                                        shopObj.optString("email", ""),
                                        shopObj.optString("shop_address", ""),
                                        shopObj.optString("dob", ""),
                                        shopObj.optString("gender", ""),
                                        shopObj.optString("services", ""),
                                        shopObj.getDouble("latitude"),
                                        shopObj.getDouble("longitude"),
                                        shopObj.optString("shop_image", ""),
                                        shopObj.optString("created_at", ""),
                                        shopObj.getDouble("distance")
                                ));
                            }
                            shopAdapterNearBy.notifyDataSetChanged();
                        } else {
                            Log.d("NearbyShopsError", "Status false in API");
                        }
                    } catch (JSONException e) {
                        Log.e("NearbyShopsJSONException", e.toString());
                        e.printStackTrace();
                        // The list was cleared before the loop, so this shows only the shops
                        // parsed before the failing entry. If status or data was missing, the old
                        // grid is redrawn instead.
                        shopAdapterNearBy.notifyDataSetChanged();
                    }
                },
                error -> {
                    // Volley errors are only logged, and the grid keeps its previous contents.
                    Log.e("NearbyShopsVolleyError", error.toString());
                    error.printStackTrace();
                }
        );

        queue.add(request);
    }
}
