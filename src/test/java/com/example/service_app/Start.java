package com.example.service_app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as a phone runs it: the stand-in server up, location permission granted and a
 * last known fix on the device, MainActivity launched and its looper idled until Home's data has
 * arrived. It prints what the screen shows, each visible TextView's text a line, and ends.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandIn.start();
        StandIn.phoneWithLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.rv_sections);
        RecyclerView cities = main.findViewById(R.id.rv_cities);
        RecyclerView shops = main.findViewById(R.id.nearbyshop);
        StandIn.waitFor(() -> sections.getChildCount() > 0 && cities.getChildCount() > 0 && shops.getChildCount() > 0);
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
