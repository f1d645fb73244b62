package com.example.service_app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.service_app.Dashboard.location;

/**
 * Home's "view all": every nearby shop, as the Location tab lists them.
 */
public class NewShop extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new location()).commit();
        }
    }
}
