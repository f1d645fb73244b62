/*
 * Shows one shop's details: a header with name, service, price, address and image, a schedule
 * list, a favourite toggle, and a tab area whose About, Service, Barber, Review and Gallery views
 * are built on demand. onCreate binds views and click handlers, reads the user id from
 * "user_prefs" and the shop id from the intent, then calls fetchShopDetails. That single GET reply
 * fills the header and schedule, plus the fields and lists the tab methods later read.
 * toggleFavorite posts through the queue that fetchShopDetails created, and the booking button
 * passes the shop id to ShopCategory through shared preferences.
 */
package com.example.service_app.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.example.service_app.Adapter.GalleryAdapter;
import com.example.service_app.Adapter.ReviewAdapter;
import com.example.service_app.Adapter.ServiceCategoryAdapter;
import com.example.service_app.Model.ReviewModel;
import com.example.service_app.Model.ScheduleModel;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Details extends AppCompatActivity {

    LinearLayout ShareLyt, locationLyt, calllyt;
    ImageView shop_image, btn_call, btn_direction, btn_share, btnFavorite;
    TextView shop_name, shop_address, service_charge, service_name, distance;
    Button btn_book_appointment;
    ScheduleAdapter scheduleAdapter;
    RecyclerView schedule_recycler;
    /**
     * The schedule adapter holds this list, so it is cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<ScheduleModel> scheduleList = new ArrayList<>();
    /**
     * userId stays 0 when no user is stored, and toggleFavorite treats 0 as not logged in.
     */
    int shopId, userId = 0;
    boolean isFavorite = false;
    RequestQueue queue;

    // Tabs
    TextView tabAbout, tabService, tabBarber, tabReview, tabGallery;
    FrameLayout tabContentContainer;
    /**
     * These strings are filled from the shop reply and read by the tab methods; until the reply
     * arrives, the About and Barber tabs show only their headings.
     */
    String aboutUs = "", barberInfo = "", galleryImages = "", shopPhone = "";
    /**
     * Each map holds the keys "catname" and "cateimg"; the latter is already a full image URL or
     * empty. showService passes these maps to ServiceCategoryAdapter.
     */
    ArrayList<HashMap<String, String>> categoryList = new ArrayList<>();

    private ArrayList<ReviewModel> reviewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopdetails);

        // Views
        ShareLyt = findViewById(R.id.ShareLyt);
        locationLyt = findViewById(R.id.locationLyt);
        calllyt = findViewById(R.id.calllyt);
        shop_image = findViewById(R.id.shop_image);
        service_name = findViewById(R.id.service_name);
        shop_name = findViewById(R.id.shop_name);
        distance = findViewById(R.id.distance);
        service_charge = findViewById(R.id.service_charge);
        shop_address = findViewById(R.id.shop_address);
        btn_call = findViewById(R.id.btn_call);
        btn_direction = findViewById(R.id.btn_direction);
        btn_share = findViewById(R.id.btn_share);
        btn_book_appointment = findViewById(R.id.btn_book_appointment);
        btnFavorite = findViewById(R.id.btn_favorite);
        schedule_recycler = findViewById(R.id.schedule_recycler);

        schedule_recycler.setLayoutManager(new LinearLayoutManager(this));
        scheduleAdapter = new ScheduleAdapter(scheduleList);
        // The adapter is set before any data exists, so the reply only has to refill scheduleList
        // and notify.
        schedule_recycler.setAdapter(scheduleAdapter);

        // Tabs
        tabAbout = findViewById(R.id.tab_about);
        tabService = findViewById(R.id.tab_service);
        tabBarber = findViewById(R.id.tab_barber);
        tabReview = findViewById(R.id.tab_review);
        tabGallery = findViewById(R.id.tab_gallery);
        tabContentContainer = findViewById(R.id.tab_content_container);

        // Tab content is created only on a click; onCreate shows no tab until one is tapped.
        tabAbout.setOnClickListener(v -> showAbout());
        tabService.setOnClickListener(v -> showService());
        tabBarber.setOnClickListener(v -> showBarber());
        tabReview.setOnClickListener(v -> showReview());
        tabGallery.setOnClickListener(v -> showGallery());

        btnFavorite.setOnClickListener(v -> toggleFavorite());

        // Get user ID
        SharedPreferences prefs = getSharedPreferences("user_prefs", MODE_PRIVATE);
        String idStr = prefs.getString("user_id", "0");
        // The stored id must be numeric text; the default "0" parses to 0.
        userId = Integer.parseInt(idStr);


        // This only warns; execution continues, and shop id 0 is then requested.
        if (!getIntent().hasExtra("shop_id"))
            Toast.makeText(this, "Shop ID not provided!", Toast.LENGTH_SHORT).show();

        // Get shopId from intent
        shopId = getIntent().getIntExtra("shop_id", 0);
        // This must run before any favourite tap, because it creates the queue that toggleFavorite
        // adds its request to.
        fetchShopDetails(shopId);

        btn_book_appointment.setOnClickListener(v -> {

            // The id is written to the same preferences file and key that ShopCategory reads when
            // it starts.
            SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);

            // Editor object
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Save shop id

            editor.putString("shop_id", String.valueOf(shopId));
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the ShopCategory started next already sees the new id.
            editor.apply();
            Intent intent = new Intent(Shop_Details.this, ShopCategory.class);
            startActivity(intent);
        });


        // This shares whatever the header TextViews currently show, so a tap before the details
        // load shares the layout's initial text.
        ShareLyt.setOnClickListener(v -> {
            // Get the text from TextViews
            String shopText = "Check out this shop: " + shop_name.getText().toString() + "\nAddress: " + shop_address.getText().toString();

            // Create implicit intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shopText);

            // Launch chooser so user can pick the app
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        });

        locationLyt.setOnClickListener(v -> {
            String address = shop_address.getText().toString(); // Get address from TextView
            // Uri.encode escapes spaces and commas in the address, so the whole address stays a
            // single search query rather than breaking the URI.
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(address)); // "?q=" for search query
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps"); // Open in Google Maps
            // The check avoids starting an intent that no installed app can handle, which would
            // throw ActivityNotFoundException.
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            } else {
                Toast.makeText(this, "Maps app not found", Toast.LENGTH_SHORT).show();
            }
        });



        calllyt.setOnClickListener(v -> {
            // The shop's own number, kept when its details arrived
            String phone = "tel:" + shopPhone; // prefix "tel:" is required

            Intent callIntent = new Intent(Intent.ACTION_DIAL); // ACTION_DIAL opens dialer
            // When the reply had no phone, shopPhone is empty and the dialer opens with no number
            // filled in.
            callIntent.setData(Uri.parse(phone));
            startActivity(callIntent);
        });


    }

    private void fetchShopDetails(int shopId) {
        // The id is sent in the query string; for example, 12 gives GET_SHOP_DETAILS +
        // "?shop_id=12".
        String url = AppUrl.GET_SHOP_DETAILS + "?shop_id=" + shopId;
        Log.e("ShopDetailsURL", url);

        // The queue is made here and kept in the field, because toggleFavorite and onDestroy both
        // use it.
        queue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        boolean status = response.getBoolean("status");
                        // A false status stops everything here: the header, tab data, schedule and
                        // favourite state all keep their previous values.
                        if (!status) {
                            Toast.makeText(this, "No data found", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // getJSONObject throws when "shop" is missing; that is caught below and
                        // shown as a toast.
                        JSONObject shop = response.getJSONObject("shop");

                        // Basic info
                        shop_name.setText(shop.optString("name", "N/A"));
                        service_name.setText(shop.optString("service", "N/A")); // Optional
                        // The rupee sign is put in front of the price, so "150" shows with the
                        // sign before 150, and a missing price shows as 0.
                        service_charge.setText("\u20b9" + shop.optString("price", "0"));
                        shop_address.setText(shop.optString("shop_address", "Address not available"));

                        // Image and tab contents
                        String imageName = shop.optString("image", "");
                        aboutUs = shop.optString("abootus", "No About Info");
                        barberInfo = shop.optString("barber", "No Barber Info");
                        galleryImages = shop.optString("gallery", "");
                        // The phone number is kept for the call button, which builds its tel: URI
                        // from it.
                        shopPhone = shop.optString("phone", "");



                        // Categories (services list)
                        categoryList.clear();
                        // Categories are parsed in their own try, so a bad entry only cuts the
                        // category list short; entries added before it stay, and reviews, image,
                        // schedule and favourite are still processed.
                        try {
                            // A missing key and an explicit JSON null both skip the loop and leave
                            // categoryList empty.
                            if (shop.has("categories") && !shop.isNull("categories")) {
                                JSONArray cats = shop.getJSONArray("categories");
                                Log.e("ShopCategories", "Categories length: " + cats.length());

                                for (int i = 0; i < cats.length(); i++) {
                                    JSONObject catObj = cats.getJSONObject(i);
                                    String catName = catObj.optString("catname", "No Name");
                                    String catImg = catObj.optString("cateimg", "");

                                    // If image is relative, add base URL
                                    if (!catImg.isEmpty()) {
                                        // Only non-empty names get the base URL, so an empty one
                                        // stays empty; for example, "cut.png" becomes
                                        // AppUrl.IMAGES + "cut.png".
                                        catImg = AppUrl.IMAGES + catImg;
                                    }

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("catname", catName);
                                    map.put("cateimg", catImg);
                                    categoryList.add(map);

                                    Log.e("ShopCategories", "Added: " + catName + " - " + catImg);
                                }
                            } else {
                                Log.e("ShopCategories", "No categories found in response");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("ShopCategories", "Error parsing categories: " + e.getMessage());
                        }


                        // Reviews
                        JSONArray reviewsArray = shop.optJSONArray("reviews");
                        reviewList.clear();
                        if (reviewsArray != null) {
                            for (int i = 0; i < reviewsArray.length(); i++) {
                                // The review fields use opt getters with defaults, but
                                // getJSONObject throws when an element is not an object; that
                                // reaches the outer catch and skips the image, schedule and
                                // favourite steps.
                                JSONObject revObj = reviewsArray.getJSONObject(i);

                                // Parse review safely
                                reviewList.add(new ReviewModel(
                                        revObj.optString("user_name", "User"),
                                        revObj.optInt("rating", 0),
                                        revObj.optString("review", ""),
                                        revObj.optString("created_at", "")
                                ));
                            }
                        }








                        // Load image
                        if (!imageName.isEmpty()) {
                            // Glide shows the heart drawable while the image loads; the same
                            // drawable is used directly when the reply has no image name.
                            Glide.with(this)
                                    .load(AppUrl.IMAGES + imageName)
                                    .placeholder(R.drawable.ic_heart)
                                    .into(shop_image);
                        } else {
                            shop_image.setImageResource(R.drawable.ic_heart);
                        }

                        // Schedule
                        scheduleList.clear();
                        // Unlike categories, a schedule value that is not an object, or a day
                        // entry that is not an object, throws into the outer catch.
                        if (shop.has("schedule")) {
                            JSONObject scheduleObj = shop.getJSONObject("schedule");
                            Iterator<String> keys = scheduleObj.keys();
                            while (keys.hasNext()) {
                                String day = keys.next();
                                JSONObject dayObj = scheduleObj.getJSONObject(day);
                                String open = dayObj.optString("open", "Closed");
                                String close = dayObj.optString("close", "Closed");
                                // A missing open or close time shows "Closed", and a missing off
                                // flag counts as false.
                                boolean off = dayObj.optBoolean("off", false);
                                // One row is added per key of the schedule object, named after
                                // that key.
                                scheduleList.add(new ScheduleModel(day, open, close, off));
                            }
                            scheduleAdapter.notifyDataSetChanged();
                        }

                        // Favorite
                        if (shop.has("wishlist")) {
                            // Only the value 1 counts as a favourite, so 0 or 2 both show the
                            // border icon; when the key is absent, the icon keeps whatever the
                            // layout set.
                            isFavorite = shop.optInt("wishlist", 0) == 1;
                            updateFavoriteIcon();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    Toast.makeText(this, "Volley Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
        );

        queue.add(request);
    }


    private void toggleFavorite() {
        // 0 is the value left by onCreate when "user_prefs" holds no user_id; in that case no
        // request is sent.
        if (userId == 0) {
            Toast.makeText(this, "User not logged in!", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("shop_id", String.valueOf(shopId));

        // Both ids go into the JSON body as strings; for example, user 5 and shop 12 give
        // {"user_id":"5","shop_id":"12"}.
        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                AppUrl.ADD_WISHLIST, // API endpoint
                jsonObject,
                response -> {
                    try {
                        if (response.getBoolean("status")) {
                            // The icon follows the server's wishlist value rather than flipping
                            // locally, so it matches the stored state; a missing wishlist key
                            // throws, is caught below, and leaves the icon unchanged.
                            int wishlist = response.getInt("wishlist");
                            isFavorite = wishlist == 1;
                            updateFavoriteIcon();
                            Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse failure here is only printed, and the user gets no toast.
                        e.printStackTrace();
                    }
                },
                error -> Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show()
        );

        // This reuses the queue from fetchShopDetails, which runs in onCreate before any click can
        // reach here.
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replies still on their way are dropped: Glide loads into no destroyed activity.
        queue.cancelAll(request -> true);
        // After every pending request is cancelled, stop() halts the queue's worker threads.
        queue.stop();
    }

    private void updateFavoriteIcon() {
        // The icon is set from isFavorite, then grows to 1.3 times its size over 150 ms and
        // shrinks back over another 150 ms; the shrink is started from withEndAction, so the two
        // animations run one after the other.
        if (isFavorite)
            btnFavorite.setImageResource(R.drawable.ic_favorite_filled);
        else
            btnFavorite.setImageResource(R.drawable.ic_favorite_border);

        // Slight animation
        btnFavorite.animate()
                .scaleX(1.3f).scaleY(1.3f)
                .setDuration(150)
                .withEndAction(() -> btnFavorite.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(150)
                        .start())
                .start();
    }

    // ==================== Tabs ====================
    private void showAbout() {
        // Every tab method clears the container first, so only one tab's content is shown at a
        // time.
        tabContentContainer.removeAllViews();
        TextView tv = new TextView(this);
        tv.setText("About Shop:\n" + aboutUs);
        tv.setTextSize(16);
        tabContentContainer.addView(tv);
    }

    private void showService() {
        tabContentContainer.removeAllViews();
        // The list is empty both before the reply arrives and when the reply had no categories.
        if (categoryList.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setText("No Services Found for " + shop_name.getText().toString());
            tv.setTextSize(16);
            tabContentContainer.addView(tv);
        } else {
            // Each click builds a new two-column RecyclerView and adapter over categoryList.
            RecyclerView serviceRecycler = new RecyclerView(this);
            serviceRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            ServiceCategoryAdapter adapter = new ServiceCategoryAdapter(this, categoryList);
            serviceRecycler.setAdapter(adapter);
            tabContentContainer.addView(serviceRecycler);
        }
    }



    private void showBarber(){
        tabContentContainer.removeAllViews();
        TextView tv = new TextView(this);
        tv.setText("Barbers Info:\n" + barberInfo);
        tv.setTextSize(16);
        tabContentContainer.addView(tv);
    }
    private void showReview(){
        tabContentContainer.removeAllViews();

        // The early return keeps the message as the container's only child.
        if (reviewList.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setText("No reviews yet");
            tv.setTextSize(16);
            tabContentContainer.addView(tv);
            return;
        }

        RecyclerView reviewRecycler = new RecyclerView(this);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives reviewList itself, which fetchShopDetails fills from the reply.
        ReviewAdapter adapter = new ReviewAdapter(reviewList);
        reviewRecycler.setAdapter(adapter);

        tabContentContainer.addView(reviewRecycler);
    }


    private void showGallery(){
        tabContentContainer.removeAllViews();

        // This is checked before splitting, because splitting an empty string yields one empty
        // name, which would become a URL that is only the base.
        if (galleryImages.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setText("No Gallery Images Found");
            tabContentContainer.addView(tv);
            return;
        }

        RecyclerView galleryRecycler = new RecyclerView(this);
        galleryRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // Comma-separated names become full URLs after trimming; for example, "a.jpg, b.jpg" gives
        // AppUrl.IMAGES + "a.jpg" and AppUrl.IMAGES + "b.jpg".
        String[] images = galleryImages.split(",");
        ArrayList<String> imgList = new ArrayList<>();
        for (String img : images) {
            imgList.add(AppUrl.IMAGES + img.trim());
        }

        GalleryAdapter adapter = new GalleryAdapter(this, imgList);
        galleryRecycler.setAdapter(adapter);
        tabContentContainer.addView(galleryRecycler);
    }

}
