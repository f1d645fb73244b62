/*
 * Builds the home dashboard: a horizontal strip of cities, a vertical list of sections with their
 * categories, a horizontal strip of nearby shops, and the device's current address as a label.
 * Each list is a field that its adapter holds by reference, so every fetch clears and refills that
 * same list and then notifies the adapter. onCreateView must run first, because it creates the
 * adapters, the location client and the Volley queue that onResume's fetches use. On each resume
 * the cities are requested at once. Sections and shops are requested only from the location
 * callback, so they wait on location permission.
 */
package com.example.service_app.Dashboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.service_app.Activity.NewShop;
import com.example.service_app.Adapter.CityAdapter;
import com.example.service_app.Adapter.SectionAdapter;
import com.example.service_app.Adapter.ShopAdapter;
import com.example.service_app.Model.Category;
import com.example.service_app.Model.City;
import com.example.service_app.Model.Section;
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

public class Home extends Fragment {

    private RecyclerView rvCities;
    private RecyclerView rvSections;
    private SectionAdapter sectionAdapter;
    private CityAdapter cityAdapter;
    /**
     * Owned by this fragment and handed to cityAdapter in onCreateView. fetchCities clears and
     * refills it in place, so the adapter keeps the same list object across fetches.
     */
    private List<City> cityList = new ArrayList<>();
    private ShopAdapter shopAdapterNearBy;
    private RecyclerView nearbyshop;
    private List<ShopModel> nearbyShopList = new ArrayList<>();
    private FusedLocationProviderClient fusedLocationClient;
    private RequestQueue queue;
    private List<Section> sectionList = new ArrayList<>();
    /**
     * Both stay 0.0 until a non-null location arrives. A null location on a later resume leaves
     * the previous pair in place, so fetchNearbyShops sends whichever pair was stored last.
     */
    private double userLat = 0.0;
    private double userLng = 0.0;
    TextView txtCurrentAddress,tv_view_all_popular;

    @Override
    public void onResume() {
        // Runs on every return to the fragment, after onCreateView. Each fetch therefore repeats
        // every time and replaces its list's contents rather than appending to them.
        super.onResume();
        getUserLocation(); // Ye nearbyShops call karega
        // fetchCities needs no location, so cities still load when permission is missing and
        // getUserLocation returns early.
        fetchCities();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home, container, false);
        tv_view_all_popular = view.findViewById(R.id.tv_view_all_popular);
        rvSections = view.findViewById(R.id.rv_sections);
        rvSections.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionAdapter = new SectionAdapter(getContext(), sectionList);
        rvSections.setAdapter(sectionAdapter);
        nearbyshop = view.findViewById(R.id.nearbyshop);
        nearbyshop.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The cap of 10 is applied only here, once per view creation. On a first creation
        // nearbyShopList is still empty, so the adapter receives nearbyShopList itself and every
        // shop a later fetch adds is shown. A recreated view gets a copy of the first ten, as the
        // next fetch clears nearbyShopList.
        List<ShopModel> limitedList = nearbyShopList.size() > 10 ? new ArrayList<>(nearbyShopList.subList(0, 10)) : nearbyShopList;
        shopAdapterNearBy = new ShopAdapter(getContext(), limitedList);
        nearbyshop.setAdapter(shopAdapterNearBy);
        rvCities = view.findViewById(R.id.rv_cities);
        txtCurrentAddress = view.findViewById(R.id.current_address);
        rvCities.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        cityAdapter = new CityAdapter(getContext(), cityList);
        rvCities.setAdapter(cityAdapter);
        // Must exist before onResume, because getUserLocation calls it directly. onCreateView
        // always precedes onResume, so creating it here is enough.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // One queue for this view's fetches, stopped with the view: a location reply that arrives
        // after that still adds to it, and nothing is sent.
        queue = Volley.newRequestQueue(getContext());

        // 🔹 Popular view all click listener
        tv_view_all_popular.setOnClickListener(v -> {

            // Opens the NewShop screen with no extras. It is the only click handler set in this
            // fragment.
            Intent intent = new Intent(getContext(), NewShop.class);
            startActivity(intent);
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView builds a new queue, so this stopped one is never started again.
        queue.stop();
    }

    /**
     * Only a true status replaces the cities. Each entry must have id, name and image, or a
     * JSONException ends the parse in the catch. A false status or a network error leaves the list
     * and adapter as they were.
     */
    private void fetchCities() {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                AppUrl.GET_CITIES,
                null,
                response -> {
                    try {
                        // A missing status key throws here, before the clear, so the current
                        // cities stay in place.
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray dataArr = response.getJSONArray("data");
                            cityList.clear();
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject cityObj = dataArr.getJSONObject(i);
                                cityList.add(new City(
                                        cityObj.getInt("id"),
                                        cityObj.getString("name"),
                                        cityObj.getString("image")
                                ));
                            }
                            cityAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> error.printStackTrace()
        );

        queue.add(request);
    }

    // ✅ Location fetch + sections fetch
    private void getUserLocation() {
        // Either fine or coarse permission is enough to continue. With neither, fine location is
        // requested under request code 100 and the method returns, so the address, sections and
        // shops are not loaded on this resume.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
            return;
        }

        // getLastLocation can succeed with a null location. In that case the address label is left
        // unchanged, but sections and shops are still fetched using the stored coordinates.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        userLat = location.getLatitude();
                        userLng = location.getLongitude();

                        // 🔹 Reverse Geocoding to get address
                        try {
                            // Asks for at most one result, and its first address line becomes the
                            // label.
                            Geocoder geocoder = new Geocoder(getContext());
                            List<Address> addresses = geocoder.getFromLocation(userLat, userLng, 1);
                            // An empty or null result shows one fixed message and any exception
                            // shows another. Once a location is known, the label is therefore
                            // always replaced, even when no address is found.
                            if (addresses != null && addresses.size() > 0) {
                                String address = addresses.get(0).getAddressLine(0);
                                txtCurrentAddress.setText(address);
                            } else {
                                txtCurrentAddress.setText("Address not found");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            txtCurrentAddress.setText("Error fetching address");
                        }
                    }


                    // 🔹 Location milne ke baad hi fetch kar
                    fetchSections();
                    fetchNearbyShops();
                });
    }


    // ✅ Fetch sections aur categories
    private void fetchSections() {
        // Builds each Section from section_id, section_name and a nested categories array. All of
        // these fields and each category's id, name and image are read with get*, so a missing one
        // throws and the parse ends in the catch.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                AppUrl.GET_CATEGORY,
                null,
                response -> {
                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray dataArr = response.getJSONArray("data");
                            // Clearing only inside the status check keeps the old sections when
                            // the server answers with status false.
                            sectionList.clear();
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject secObj = dataArr.getJSONObject(i);
                                int sectionId = secObj.getInt("section_id");
                                String sectionName = secObj.getString("section_name");

                                JSONArray categoriesArr = secObj.getJSONArray("categories");
                                List<Category> categories = new ArrayList<>();
                                for (int j = 0; j < categoriesArr.length(); j++) {
                                    JSONObject catObj = categoriesArr.getJSONObject(j);
                                    // sectionId is copied into each Category, so a category
                                    // carries its section's id by itself and not only through its
                                    // position in the nesting.
                                    categories.add(new Category(
                                            catObj.getInt("id"),
                                            catObj.getString("name"),
                                            catObj.getString("image"),
                                            sectionId
                                    ));
                                }

                                sectionList.add(new Section(sectionId, sectionName, categories));
                            }
                            sectionAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> error.printStackTrace()
        );

        queue.add(request);
    }

    // ✅ Nearby shops latitude & longitude se
    private void fetchNearbyShops() {
        // The coordinates are appended in Java's double-to-string form. For example, userLat 28.61
        // and userLng 77.2 give ?lat=28.61&lng=77.2. Before any fix the query is ?lat=0.0&lng=0.0.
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
                            // Cleared only after status is true, so a false status keeps the
                            // previous shops.
                            nearbyShopList.clear();

                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject shopObj = dataArr.getJSONObject(i);
                                Log.d("ShopItem", shopObj.toString());

                                // shop_id, name, latitude, longitude and distance are required: if
                                // one is missing, a JSONException stops the loop, and the catch
                                // shows the shops added so far. Every other field falls back to "".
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
                            // A false status is only logged, and nothing on screen changes.
                            Log.d("NearbyShopsError", "Status false in API");
                        }
                    } catch (JSONException e) {
                        Log.e("NearbyShopsJSONException", e.toString());
                        e.printStackTrace();
                        // If status or data is missing, the exception comes before the clear, so
                        // this notify simply redraws the previous shops.
                        shopAdapterNearBy.notifyDataSetChanged();
                    }
                },
                error -> {
                    // Network and HTTP errors are only logged, so the previous shops stay on
                    // screen.
                    Log.e("NearbyShopsVolleyError", error.toString());
                    error.printStackTrace();
                }
        );

        queue.add(request);
    }
}
