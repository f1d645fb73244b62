// Stand-in for Google Play services location, whose client needs the Play services app of a
// device: it hands on the device's own last known location (see FusedLocationProviderClient).
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
