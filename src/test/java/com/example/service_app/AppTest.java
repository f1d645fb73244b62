package com.example.service_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.service_app.Dashboard.Home;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Test
    public void homeFillsSectionsCitiesAndNearbyShops() throws Exception {
        StandIn.phoneWithLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        assertTrue(shown instanceof Home);
        RecyclerView sections = main.findViewById(R.id.rv_sections);
        RecyclerView cities = main.findViewById(R.id.rv_cities);
        RecyclerView shops = main.findViewById(R.id.nearbyshop);
        StandIn.waitFor(() -> sections.getAdapter().getItemCount() == 2
                && cities.getAdapter().getItemCount() == 3 && shops.getAdapter().getItemCount() == 3);
        // Robolectric's Geocoder knows no address: the lookup ran once the fix arrived.
        assertEquals("Address not found", ((TextView) main.findViewById(R.id.current_address)).getText().toString());
    }
}
