/*
 * Runs the app's activities under Robolectric and drives them through clicks and intents, then
 * checks lists, texts, toasts and started intents. StandIn.start runs once for the class. Tests
 * that need a location call StandIn.phoneWithLocation first, and every check that waits on a reply
 * goes through StandIn.waitFor with a condition. The helpers chain: filled finds a list and waits
 * for its row count, row lays the list out and returns a row's view, and started takes the next
 * started intent and checks its target class.
 */
package com.example.service_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.example.service_app.Activity.NewShop;
import com.example.service_app.Activity.SelectServiceActivity;
import com.example.service_app.Activity.ShopCategory;
import com.example.service_app.Activity.Shop_Details;
import com.example.service_app.Activity.SubcategoryActivity;
import com.example.service_app.Dashboard.Home;
import com.example.service_app.Dashboard.location;
import com.example.service_app.conecction.SessionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job of the app through its own screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * BeforeClass runs this once before any test, so every test in the class shares what it
     * starts.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup drives create, start, postCreate, resume and visible, so the views exist and
        // onCreate's work has run before the test looks at them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity that the given one started last, after checking its class. */
    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each call returns the one after, or null
        // once none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView filled(Activity activity, int id, int rows) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // While a reply is pending, the adapter may still be unset or empty, so both are checked.
        // The count must match exactly, so a list with more rows than expected keeps waiting too.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row's view once the list is laid out, so that it shows the latest bind. */
    private static View row(RecyclerView list, int position) {
        // Width is fixed at 1080 pixels and height is unbounded, so every row can be laid out, not
        // only those that fit a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Without the layout pass above, this lookup could return a holder that has not been
        // rebound yet, or null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(RecyclerView list, int position) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so it
        // compares directly with R.drawable ids.
        return shadowOf(row(list, position).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Shop_Details firstShop() throws Exception {
        StandIn.phoneWithLocation();
        MainActivity main = launch(MainActivity.class, null);
        // The nearby list must hold exactly three shops. The first card's tap starts Shop_Details,
        // which is then launched with that same intent so it carries the shop_id.
        row(filled(main, R.id.nearbyshop, 3), 0).performClick();
        Shop_Details details = launch(Shop_Details.class, started(main, Shop_Details.class));
        // The details screen fills asynchronously, so the shop name appearing shows that its reply
        // has been applied.
        StandIn.waitFor(() -> text(details, R.id.shop_name).equals("Style Studio"));
        return details;
    }

    @Test
    public void startOpensHomeWithLocationTabBeside() {
        MainActivity main = launch(MainActivity.class, null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof Home);
        assertEquals("Home", text(main, R.id.nav_home));
        assertEquals("Location", text(main, R.id.nav_search));
    }

    @Test
    public void homeFillsSectionsCitiesAndNearbyShops() throws Exception {
        StandIn.phoneWithLocation();
        MainActivity main = launch(MainActivity.class, null);
        // Sections, cities and nearby shops each wait for their own reply, with 2, 3 and 3 rows.
        filled(main, R.id.rv_sections, 2);
        filled(main, R.id.rv_cities, 3);
        filled(main, R.id.nearbyshop, 3);
        // Robolectric's Geocoder knows no address: the lookup ran once the fix arrived.
        assertEquals("Address not found", text(main, R.id.current_address));
    }

    @Test
    public void homeWithoutLocationPermissionAsksAndFetchesNoSectionsOrShops() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Without phoneWithLocation the cities list still fills, and waiting for it lets the
        // permission and empty-list checks run after Home has started.
        filled(main, R.id.rv_cities, 3);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_sections)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.nearbyshop)).getAdapter().getItemCount());
    }

    @Test
    public void categoryTapOpensItsSubcategories() throws Exception {
        StandIn.phoneWithLocation();
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView sections = filled(main, R.id.rv_sections, 2);
        // The first section row holds its own nested category list, which row lays out before its
        // first category is tapped.
        RecyclerView hair = row(sections, 0).findViewById(R.id.rv_categories);
        row(hair, 0).performClick();
        Intent intent = started(main, SubcategoryActivity.class);
        // The id is read as an int, matching CategoryAdapter's putExtra; 0 is returned if the key
        // is absent.
        assertEquals(11, intent.getIntExtra("category_id", 0));
        filled(launch(SubcategoryActivity.class, intent), R.id.recycler_subcategory, 2);
    }

    @Test
    public void locationTabListsEveryNearbyShopInTwoColumns() throws Exception {
        StandIn.phoneWithLocation();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.nav_search).performClick();
        // commit schedules the fragment replace rather than running it at once, so the test waits
        // until location occupies flFragment.
        StandIn.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof location);
        RecyclerView grid = filled(main, R.id.nearbyshop, 3);
        // The location fragment uses the same nearbyshop id, here laid out as a two-column grid.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void viewAllOpensNewShopWithEveryShop() throws Exception {
        StandIn.phoneWithLocation();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tv_view_all_popular).performClick();
        // NewShop puts a location fragment into android.R.id.content, so its list has the same id
        // and count as the tab.
        filled(launch(NewShop.class, started(main, NewShop.class)), R.id.nearbyshop, 3);
    }

    @Test
    public void shopTapShowsItsDetailsScheduleAndTabs() throws Exception {
        Shop_Details details = firstShop();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Haircut", text(details, R.id.service_name));
        assertEquals("\u20b9250", text(details, R.id.service_charge));
        assertEquals("Connaught Place, Delhi", text(details, R.id.shop_address));
        RecyclerView schedule = filled(details, R.id.schedule_recycler, 7);
        // Position 6 is the seventh day, which is off, so it shows Off; position 0 shows its open
        // and close hours joined.
        assertEquals("Off", ((TextView) row(schedule, 6).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("09:00 - 20:00", ((TextView) row(schedule, 0).findViewById(R.id.tvTime)).getText().toString());

        // Each tab click refills this container, and child 0 is read as the view of the tab just
        // chosen.
        FrameLayout tab = details.findViewById(R.id.tab_content_container);
        details.findViewById(R.id.tab_about).performClick();
        assertEquals("About Shop:\nA family salon since 1998.", ((TextView) tab.getChildAt(0)).getText().toString());
        details.findViewById(R.id.tab_barber).performClick();
        assertEquals("Barbers Info:\nRavi, Aman", ((TextView) tab.getChildAt(0)).getText().toString());
        details.findViewById(R.id.tab_service).performClick();
        // The services, reviews and gallery tabs each put a RecyclerView here, with 2, 1 and 2
        // rows.
        assertEquals(2, ((RecyclerView) tab.getChildAt(0)).getAdapter().getItemCount());
        details.findViewById(R.id.tab_review).performClick();
        assertEquals(1, ((RecyclerView) tab.getChildAt(0)).getAdapter().getItemCount());
        details.findViewById(R.id.tab_gallery).performClick();
        assertEquals(2, ((RecyclerView) tab.getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void favouriteTurnsOnAndOffForALoggedInUser() throws Exception {
        // commit writes synchronously, so the user id is stored before the details screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .edit().putString("user_id", "7").commit();
        Shop_Details details = firstShop();
        ImageView favourite = details.findViewById(R.id.btn_favorite);
        favourite.performClick();
        // The wishlist toast comes asynchronously, so it is awaited before the icon drawable is
        // checked.
        StandIn.waitFor(() -> "Added to wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_favorite_filled, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        StandIn.waitFor(() -> "Removed from wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_favorite_border, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouriteWithoutUserSaysNotLoggedIn() throws Exception {
        Shop_Details details = firstShop();
        details.findViewById(R.id.btn_favorite).performClick();
        assertEquals("User not logged in!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDirectionsAndCallStartTheirIntents() throws Exception {
        // A maps activity with a geo VIEW filter is registered so the directions intent can
        // resolve; directionsWithoutMapsSaysSo leaves it out.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);
        Shop_Details details = firstShop();

        details.findViewById(R.id.ShareLyt).performClick();
        // Share goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out this shop: Style Studio\nAddress: Connaught Place, Delhi", share.getStringExtra(Intent.EXTRA_TEXT));

        details.findViewById(R.id.locationLyt).performClick();
        Intent directions = shadowOf(details).getNextStartedActivity();
        // The address is percent-encoded into the geo query, with 0,0 as the coordinates.
        assertEquals("geo:0,0?q=Connaught%20Place%2C%20Delhi", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());

        details.findViewById(R.id.calllyt).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9811000001", call.getDataString());
    }

    @Test
    public void directionsWithoutMapsSaysSo() throws Exception {
        Shop_Details details = firstShop();
        details.findViewById(R.id.locationLyt).performClick();
        // With nothing to resolve the geo intent, no activity starts and a toast is shown instead.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("Maps app not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingGoesThroughShopCategoriesToServicesAndSelectsOne() throws Exception {
        Shop_Details details = firstShop();
        details.findViewById(R.id.btn_book_appointment).performClick();
        ShopCategory categories = launch(ShopCategory.class, started(details, ShopCategory.class));
        // Two categories come back for the shop, and tapping the first starts
        // SelectServiceActivity with the shop id as a string.
        row(filled(categories, R.id.recyclerCategory, 2), 0).performClick();
        Intent intent = started(categories, SelectServiceActivity.class);
        assertEquals("1", intent.getStringExtra("shopid"));
        SelectServiceActivity services = launch(SelectServiceActivity.class, intent);
        RecyclerView list = filled(services, R.id.recycler_services, 2);
        // The tap flips the first service's selected flag and rebinds its row, and background
        // reads the result after a fresh layout.
        row(list, 0).performClick();
        assertEquals(R.drawable.selected_bg, background(list, 0));
        assertEquals(R.drawable.default_bg, background(list, 1));
        // A second tap on the same row clears the flag, returning it to the default background.
        row(list, 0).performClick();
        assertEquals(R.drawable.default_bg, background(list, 0));
    }

    @Test
    public void repliesWithStatusFalseShowTheirMessage() throws Exception {
        // Each launch in this test is answered with status false, and its message must appear as
        // the latest toast before the next screen opens.
        launch(Shop_Details.class, new Intent().putExtra("shop_id", 99));
        waitForToast("No data found");
        RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE)
                .edit().putString("shop_id", "3").commit();
        launch(ShopCategory.class, null);
        waitForToast("No categories found");
        launch(SelectServiceActivity.class, new Intent().putExtra("shopid", "3"));
        waitForToast("No services found");
    }

    @Test
    public void serviceMissingARequiredKeyIsAParseError() throws Exception {
        SelectServiceActivity services = launch(SelectServiceActivity.class, new Intent().putExtra("shopid", "2"));
        // Only the Parse Error prefix of the toast is compared.
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Parse Error"));
        // A parse failure leaves the list with no adapter at all, not an empty one.
        assertNull(((RecyclerView) services.findViewById(R.id.recycler_services)).getAdapter());
    }

    /** Threads of the app's request queues that still run. */
    private static long requestThreads() {
        // Counts live Volley dispatcher threads by class across every thread in the JVM, including
        // any left over from earlier tests.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).count();
    }

    /** Opens the screen and leaves it at once, before the location and the server reply. */
    private static void leave(Class<? extends Activity> screen, Intent intent) {
        // Runs the whole lifecycle from create to destroy in one chain, so any reply still pending
        // arrives after the screen is gone.
        Robolectric.buildActivity(screen, intent).create().start().resume().pause().stop().destroy();
    }

    @Test
    public void leavingScreensBeforeTheirRepliesEndsTheirRequests() throws Exception {
        StandIn.phoneWithLocation();
        // The count is taken after phoneWithLocation and before any screen opens, as the baseline
        // to return to.
        long before = requestThreads();
        leave(MainActivity.class, null);
        leave(NewShop.class, null);
        leave(Shop_Details.class, new Intent().putExtra("shop_id", 1));
        leave(ShopCategory.class, null);
        leave(SelectServiceActivity.class, new Intent().putExtra("shopid", "1"));
        // Passes once the dispatcher threads started by the five screens have stopped, bringing
        // the count back to the baseline or below.
        StandIn.waitFor(() -> requestThreads() <= before);
    }

    private static void waitForToast(String message) throws Exception {
        // Only the latest toast counts, so each expected message is awaited in turn.
        StandIn.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sessionKeepsThePhoneUntilLogout() {
        // Session state starts empty. saveUser marks the user logged in and keeps the phone, and
        // logout clears both, leaving the phone as an empty string rather than null.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertFalse(session.isLoggedIn());
        session.saveUser("9811000009");
        assertTrue(session.isLoggedIn());
        assertEquals("9811000009", session.getPhone());
        session.logout();
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getPhone());
    }
}
