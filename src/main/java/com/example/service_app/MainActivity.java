/*
 * Hosts the dashboard layout and swaps fragments into flFragment. Each nav view replaces the
 * fragment with a new Home or location instance, and show performs the replace.
 */
package com.example.service_app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.service_app.Dashboard.Home;
import com.example.service_app.Dashboard.location;

/**
 * The launcher: the dashboard opens on Home, with a Location tab beside it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        findViewById(R.id.nav_home).setOnClickListener(v -> show(new Home()));
        findViewById(R.id.nav_search).setOnClickListener(v -> show(new location()));
        // On recreation the fragment manager restores the last fragment itself, so showing Home
        // again would replace the restored one.
        if (savedInstanceState == null) {
            show(new Home());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragment).commit();
    }
}
