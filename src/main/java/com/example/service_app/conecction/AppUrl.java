/*
 * Gathers the server endpoint addresses as string constants, each made by appending a script or
 * folder name to BASEURL. Callers read the constants and never build paths themselves, so moving
 * to another server means changing only the base. Every constant is fixed as soon as the class
 * loads.
 */
package com.example.service_app.conecction;

public class AppUrl {
   /**
    * Not final, but every constant below is built from it once at class load; reassigning it later
    * changes none of them. The system property service_app.baseurl, when set, points it at another
    * server.
    */
   static String BASEURL=System.getProperty("service_app.baseurl", "https://service-app.example/app/");
    /**
     * Each constant is plain concatenation, so BASEURL must end with a slash: with a base ending
     * in "/app/", LOGIN becomes ".../app/login.php", whereas a base ending in "/app" would yield
     * ".../applogin.php".
     */
    public static final String REGISTER = BASEURL+"register_login.php";
    public static final String LOGIN = BASEURL +"login.php" ;
    public static final String CHECKUSER = BASEURL +"check_user.php" ;
    public static final String GET_CATEGORY = BASEURL+"get_category.php" ;
    /**
     * IMAGES names a folder rather than a script and ends with a slash, so it works as a prefix to
     * which a file name can be appended.
     */
    public static final String IMAGES=BASEURL+"uploads/";
    public static final String GET_NEARBY_SHOPS=BASEURL+"get_get_nearby_shops.php";
    public static final String GET_CITIES=BASEURL+"get_cities.php";
    public static final String GET_SHOP_DETAILS=BASEURL+"get_shop_details.php";
    public static final String GET_GETSUBCATEGORY=BASEURL+"get_subcategories.php";
    public static final String ADD_WISHLIST=BASEURL+"wishlist.php";
    public static final String GET_SERICES=BASEURL+"get_services.php";
    public static final String GET_salon=BASEURL+"get_shops.php";
    public static final String BOOK_APPOIMNET=BASEURL+"book_appoiment.php";
    public static final String GET_USERDETAILS=BASEURL+"get_profile.php";
    public static final String GET_WISHLIST=BASEURL+"get_wishlist.php";
    public static final String GET_SHOPS_BY_CITY=BASEURL+"citybaseshop.php";
    public static final String GET_SECTION_ITEMS=BASEURL+"get_All_category.php";
    public static final String GET_SHOP_CATEGORY=BASEURL+"get_shop_category.php";
    public static final String GET_BOOKING=BASEURL+"get_boking.php";
    public static final String GET_USER=BASEURL+"get_user.php";
    public static final String GET_weekSchedule=BASEURL+"get_datetime.php";
    public static final String UPDATE_USER=BASEURL+"update_user.php";
    public static final String SHOP_REVIEW=BASEURL+"shop_reviews.php";

    public static final String TRANSACTION_HISTORY=BASEURL+"transaction_history.php";
    public static final String WALLET_BALANCE=BASEURL+"wallet_balance.php";
    public static final String WITHDRAW_MONEY=BASEURL+"withdraw_money.php";




}
