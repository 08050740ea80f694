/*
 * Launch screen that shows a grid of promoted apps, built from a JSON document kept in PrefsCache
 * and refreshed from the backend once the cached copy is six hours old. onCreate requests storage
 * permissions, sends a one-time registration POST on first run, wires the start button and calls
 * checkFetchTime. checkFetchTime either renders the cached JSON through showCachedSplash or calls
 * fetchSplashJson. A successful fetch stores the JSON and the fetch time, then re-enters
 * checkFetchTime, which now takes the cached path. Parsed entries live in the static splashApps
 * list, which the grid click handler reads.
 */
package com.norreren.Splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import app.splash.StartButtonClickListener;
import app.splash.StartErrorListener;
import app.splash.StartRequest;
import app.splash.StartResponseListener;

import com.facebook.ads.AdSettings;
import com.norreren.smokenameart.R;

import androidx.appcompat.app.AppCompatActivity;

import adapters.AppAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.AppEntry;
import storage.ImageStore;
import data.PrefsCache;

import com.android.volley.toolbox.Volley;

public class StartActivity extends AppCompatActivity {

    public TextView textView;
    public ImageView btnStart;
    public GridView gridView;
    /**
     * Milliseconds between now and the last stored splash fetch time, set by checkFetchTime.
     */
    public long diff = 0;
    /**
     * Whole hours in diff, truncated toward zero; checkFetchTime shows the cache for values 0 to
     * 5.
     */
    public int hour = 0;
    /**
     * Static, so it holds the preferences of the most recently created instance; here it only
     * stores the first-run flag.
     */
    public static SharedPreferences prefs;
    public StringRequest stringRequest;
    public RequestQueue requestQueue;
    /**
     * Static list shared with AppAdapter and the grid click handler; showCachedSplash clears and
     * refills it whenever the cached JSON has a non-empty data array.
     */
    public static ArrayList<AppEntry> splashApps = new ArrayList<>();
    public PrefsCache prefsCache;
    /**
     * Set once a fetch succeeds, so that showCachedSplash does not fetch again when fresh JSON has
     * an empty data array, which would otherwise repeat fetch, save and show.
     */
    public boolean issuccess = false;
    public String baseUrl = "http://backend.example/ws/service/";

    public Uri uri_for_grid;
    public boolean doubleBackToExitPressedOnce = false;  // flag to detect the back button being pressed twice

    @Override
    public void onBackPressed() {
        // The exit JSON and the network check together decide whether BackActivity opens; with
        // exit JSON present it opens even when offline.
        String exitJson=prefsCache.getString("exit_json");
        if(TextUtils.isEmpty(exitJson))
        {
            if (!isNetworkAvailable())
            {
                // A second press inside the two-second window leaves the app through
                // ExitHelper.exitApp.
                if (this.doubleBackToExitPressedOnce)
                {
                    ExitHelper.exitApp();
                }
                else
                {
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                    // Clears the flag after 2000 ms, so a later single press starts a new
                    // two-press sequence.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }

                return;
            }
        }
        // Reached when there is exit JSON or a connection; finish removes this screen from the
        // back stack.
        Intent intent = new Intent(this, BackActivity.class);
        startActivity(intent);
        finish(); // close this activity
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Check the SDK version and whether the permission is already granted or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> dontHaveList = new ArrayList<String>();
            List<String> permissionRequestList = new ArrayList<String>();
            // collectPermissionRequest adds each missing permission to permissionRequestList; a
            // false result only means it is missing and no rationale should be shown.
            if(!collectPermissionRequest(permissionRequestList, android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                dontHaveList.add("Read Storage");
            }
            if(!collectPermissionRequest(permissionRequestList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                dontHaveList.add("Read Storage");
            }



            // Only missing permissions are requested, together in one call with request code 124.
            if (permissionRequestList.size() > 0) {
                requestPermissions(permissionRequestList.toArray(new String[permissionRequestList.size()]), 124);
            }
        }

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Defaults to true, so a fresh install takes the registration branch once.
        Boolean firstRun = prefs.getBoolean("is_first_time", true);

        if (firstRun) {
            requestQueue = Volley.newRequestQueue(this);
            stringRequest = new StartRequest(this, Request.Method.POST, baseUrl + "storeGCM/sample_developer",
                    new StartResponseListener(this),
                    new StartErrorListener(this));

            requestQueue.add(stringRequest);

            // The flag is cleared right after queueing, before any response, so the POST is not
            // repeated on later launches even if it fails; commit writes synchronously.
            prefs.edit().putBoolean("is_first_time", false).commit();
        }

        // Must be assigned before checkFetchTime, which reads the stored fetch time and splash
        // JSON through it.
        prefsCache = PrefsCache.getInstance(this);

        gridView = findViewById(R.id.more_apps);
        btnStart = findViewById(R.id.start);
        textView = findViewById(R.id.text);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),"Lato-Medium.ttf");
        textView.setTypeface(typeface1);

        btnStart.setOnClickListener(new StartButtonClickListener(this));

        checkFetchTime();

        printHashKey();
    }

    /**
     * Chooses cached or fresh splash data by the age of the last fetch: a stored 10:00 and a
     * current 17:30 give diff 27,000,000 ms and hour 7, so fetchSplashJson runs, while 13:59 gives
     * hour 3 and the cache is shown. A parse failure, such as no stored time, sets hour to 0 and
     * takes the cached path, as does having no network.
     */
    public final void checkFetchTime()
    {
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String fetchStartTime = simpleDateFormat.format(calendar.getTime());
        String fetchEndTime = prefsCache.getString("time_of_get_app_splash");
        try {
            Date d1 = simpleDateFormat.parse(fetchStartTime);
            Date d2 = simpleDateFormat.parse(fetchEndTime);


            diff = (d1.getTime() - d2.getTime());
            hour = (int) (diff / (60 * 60 * 1000));
        } catch (Exception ex) {
            ex.printStackTrace();
            hour = 0;
        }


        // A clock set earlier than the stored time gives a negative hour, which fetches.
        if((hour >= 0 && hour < 6) || (!isNetworkAvailable()))
        {

            showCachedSplash();
        }
        else
        {

            fetchSplashJson();
        }
    }


    /**
     * Stores the current time in the same pattern checkFetchTime parses; called only after a
     * successful fetch.
     */
    public void saveFetchTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String fetchStartTime = simpleDateFormat.format(calendar.getTime());
        prefsCache.putString("time_of_get_app_splash", fetchStartTime);
    }

    /**
     * Parses the cached splash JSON into splashApps and binds it to the grid, fetching instead
     * when nothing is cached; the fetch response later returns here through checkFetchTime. A
     * missing data array or entry field raises JSONException, which is only printed, leaving the
     * previous list and adapter in place.
     */
    public final void showCachedSplash()
    {

        String splashJson = prefsCache.getString("splash1_json");

        if (TextUtils.isEmpty(splashJson))
        {
            fetchSplashJson();
        }
        else
        {
            JSONObject object = null;
            try {
                object = new JSONObject(splashJson);
                // optString gives an empty string for a missing key, so the emptiness test keeps
                // any existing ImageStore value.
                if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link")))
                {
                    ImageStore.acLink = object.optString("ac_link");
                }


                if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link")))
                {
                    ImageStore.privacyLink = object.optString("privacy_link");
                }

                JSONArray data = object.getJSONArray("data");
                if (data.length() != 0) {

                    splashApps.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject app_obj = data.getJSONObject(i);

                        String app_name = app_obj.getString("application_name");
                        String app_link = app_obj.getString("application_link");

                        // Icon and banner values are file names appended to the backend images
                        // path.
                        String app_icon = "http://backend.example/ws/images/" + app_obj.getString("icon");
                        String app_bannar = "http://backend.example/ws/images/" + app_obj.getString("banner");
                        System.out.println("app_name -"+app_name);
                        System.out.println("app_link -"+app_link);
                        System.out.println("app_icon -"+app_icon);
                        splashApps.add(new AppEntry(app_name, app_link, app_icon, app_bannar));
                    }
                    final AppAdapter adapter = new AppAdapter(this, splashApps);
                    // runOnUiThread runs the block at once when already on the main thread, where
                    // Volley delivers responses.
                    this.runOnUiThread(new Runnable() {
                        public void run() {

                            gridView.setAdapter(adapter);

                        }
                    });
                }
                else
                {
                    if(!issuccess)
                        fetchSplashJson();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        // Attached on every call, even when the cached JSON is missing or invalid, replacing any
        // earlier listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Folds a position past the list end back into range by taking it modulo the list
                // size: with 4 apps, position 9 gives div 2, mul 8 and index 1.
                if ((position / splashApps.size()) >= 1) {
                    int div = position / splashApps.size();
                    int mul = div * splashApps.size();
                    position = position - mul;
                    uri_for_grid = Uri.parse(splashApps.get(position).link);
                }
                uri_for_grid = Uri.parse(splashApps.get(position).link);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        uri_for_grid);
                // Without an app to handle the link, ActivityNotFoundException is caught and a
                // toast is shown.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity.this,
                            "You don't have Google Play installed", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

    /**
     * Adds permissionName to the list when it is not granted. Returns false only when it is
     * missing and no rationale should be shown, which holds both before the first request and
     * after a permanent denial; granted permissions and pre-M devices return true.
     */
    public final boolean collectPermissionRequest(List<String> permissionRequestList, String permissionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestList.add(permissionName);
                if (!shouldShowRequestPermissionRationale(permissionName)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Queues a GET for the splash JSON, creating the queue lazily when the first-run branch did
     * not. On success the raw response is cached, the time saved and checkFetchTime rerun, which
     * now sees hour 0 and renders the new data; an error is only logged, so the grid keeps what it
     * shows.
     */
    public final void fetchSplashJson()
    {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(StartActivity.this);
        }

        String url = baseUrl + "app_link/main_1/136";
        stringRequest = new StringRequest(Request.Method.GET, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                issuccess = true;
                System.out.println("Response-"+response);
                prefsCache.putString("splash1_json", response);
                saveFetchTime();
                checkFetchTime();
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("HomeActivity", "Error :" + error.toString());
                    }
                }
        );

        requestQueue.add(stringRequest);
    }

    /**
     * True for a connected or connecting active network, false when there is none.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of this package under the
     * HomeActivity tag.
     */
    public void printHashKey()
  {
	  PackageInfo info;
	try {
	    info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
	    for (Signature signature : info.signatures) {
	        MessageDigest md = MessageDigest.getInstance("SHA");
	        md.update(signature.toByteArray());
	        String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
	        Log.i("HomeActivity", "printHashKey() Hash Key: " + hashKey);
	    }
	} catch (NoSuchAlgorithmException e) {
	    Log.e("HomeActivity", "printHashKey()", e);
	} catch (Exception e) {
	    Log.e("HomeActivity", "printHashKey()", e);
	}

      
  }
}
