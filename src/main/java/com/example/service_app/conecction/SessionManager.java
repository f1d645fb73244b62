/*
 * Keeps the login session in a private SharedPreferences file named user_prefs. saveUser stores
 * the phone and marks the user as logged in, the getters read those values back with defaults, and
 * logout wipes the file.
 */
package com.example.service_app.conecction;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
        private static final String PREF_NAME = "user_prefs";
        private static final String KEY_PHONE = "phone";
        private static final String KEY_LOGGED_IN = "is_logged_in";

        private SharedPreferences prefs;
        /**
         * A single editor is created in the constructor and reused by every write; apply() commits
         * its changes in the background without blocking.
         */
        private SharedPreferences.Editor editor;

        public SessionManager(Context context) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        public void saveUser(String phone) {
            editor.putString(KEY_PHONE, phone);
            editor.putBoolean(KEY_LOGGED_IN, true);
            editor.apply();
        }

        public String getPhone() {
            // Returns an empty string when no phone is stored, for example before saveUser has run
            // or after logout.
            return prefs.getString(KEY_PHONE, "");
        }

        public boolean isLoggedIn() {
            return prefs.getBoolean(KEY_LOGGED_IN, false);
        }

        public void logout() {
            // clear() removes every key in user_prefs, not just the two it sets, so isLoggedIn
            // then falls back to false and getPhone to "".
            editor.clear();
            editor.apply();
        }

}
