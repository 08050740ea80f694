/*
 * Shows an exit screen with a grid of promoted apps, an interstitial ad and a rate-or-leave dialog
 * on Back. The app list comes from JSON cached in PrefsCache. checkExitTimeout shows the cache
 * through showExitApps when the last fetch is under 6 hours old or the device is offline.
 * Otherwise fetchExitData downloads a new list, stores it with the current time and calls
 * checkExitTimeout again, which now finds the cache fresh. The static apps list is shared by the
 * grid adapter and the click handler, so grid positions map into it. prefs and gridView must be
 * set before the first check.
 */
package com.norreren.Splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import adapters.AppAdapter;

import ads.AdRequest;
import ads.InterstitialAd;

import com.norreren.smokenameart.R;

import data.AppEntry;
import data.PrefsCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.splash.BackActivityAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

public class BackActivity extends Activity {
    /**
     * Created in onCreate after the first exit check; the Yes button shows it only once it reports
     * loaded.
     */
    public InterstitialAd interstitialAd;
    public String tag;
    public GridView gridView;
    public int hoursSinceExit;
    /**
     * Set once a download succeeds, so showExitApps does not fetch again when the stored JSON has
     * an empty data array or fails to parse, which would otherwise restart the fetch, check and
     * show cycle.
     */
    public boolean fetchAttempted = false;
    /**
     * Static, so the list outlives this activity and is shared by all instances; it is cleared and
     * refilled only when the cached JSON holds at least one entry, otherwise the previous contents
     * stay.
     */
    public static ArrayList<AppEntry> apps = new ArrayList<>();
    public RequestQueue requestQueue;
    public StringRequest exitRequest;
    public Uri selectedUri;
    public PrefsCache prefs;
    /**
     * Read by the Yes button: while false, Yes opens ThankYouActivity instead of showing the ad.
     */
    public boolean adLoaded = false;
    public String baseUrl = "http://appserver.example/ws/service/";

    /**
     * Starts loading an interstitial into the activity's ad object, so interstitialAd must already
     * exist, as onCreate ensures before calling it.
     */
    public static void loadInterstitial(BackActivity activity) {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.back1);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PrefsCache.getInstance(this);
        if (getIntent().hasExtra("fromNotification")) {
        }
        gridView = findViewById(R.id.gvAppList);
        // Runs after prefs and gridView are set because this check reads prefs and may end in
        // showExitApps, which configures gridView.
        checkExitTimeout();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new BackActivityAdListener(this));

        // load first interstitial
        loadInterstitial(BackActivity.this);
    }

    public final void fetchExitData() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The request path is fixed; the response body is stored unparsed, so any text the server
        // returns replaces the cached list.
        String url = baseUrl + "app_link/exit_1/136";
        exitRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Marks the fetch before re-checking so the follow-up showExitApps will
                        // not fetch again on an empty or malformed list.
                        fetchAttempted = true;
                        System.out.println("Response-" + response);
                        prefs.putString("exit_json", response);
                        // Saving the time before checkExitTimeout makes the next check compute 0
                        // hours, so it shows the just-stored list instead of fetching again.
                        saveExitTime();
                        checkExitTimeout();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the grid keeps whatever it showed, and no retry is
                // scheduled here.
                Log.i(tag, "Error :" + error.toString());
            }
        });

        requestQueue.add(exitRequest);
    }

    /**
     * Counts a network that is still connecting as online.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Return true if the device is connected to the internet and has an active network connection
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * Computes whole hours since the last successful fetch and chooses between the cached list and
     * a new download. Formatting now and parsing it back drops the milliseconds, so both dates
     * have second precision. If the stored time is absent or cannot be parsed, the catch treats it
     * as 0 hours, which shows the cache; with an empty cache, showExitApps then fetches.
     */
    public final void checkExitTimeout() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String nowStr = sdf.format(now.getTime());
        String timeOfGetAppExit = prefs.getString("time_of_get_app_EXIT");
        try {
            Date now_date = sdf.parse(nowStr);
            Date timeOfGetAppExit_date = sdf.parse(timeOfGetAppExit);
            long difference = now_date.getTime() - timeOfGetAppExit_date.getTime();
            // Integer division truncates: 5 h 59 min gives 5 and the cache is shown, exactly 6 h
            // gives 6 and a fetch starts; a clock moved back by 2 h gives -2, which is outside 0
            // to 5 and fetches when online.
            hoursSinceExit = (int) (difference / (1000 * 60 * 60));
        } catch (Exception e1) {
            e1.printStackTrace();
            hoursSinceExit = 0;
        }

        // If 6 hours were not passed yet, show last available ads
        if (0 <= hoursSinceExit && hoursSinceExit < 6 || !isOnline()) {
            showExitApps();
        } else {
            fetchExitData();
        }
    }

    /**
     * Stores the current time in the same pattern checkExitTimeout parses; the two patterns must
     * match or every check falls into the catch and reads as 0 hours.
     */
    public void saveExitTime() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String nowStr = sdf.format(now.getTime());
        prefs.putString("time_of_get_app_EXIT", nowStr);
    }


    /**
     * Turns the cached JSON, an object whose data array holds entries with application_name,
     * application_link and icon, into AppEntry items for the grid. An empty cache always triggers
     * a fetch. An empty array or a parse error triggers one only if no fetch has succeeded yet.
     * The click listener is attached in every case.
     */
    public final void showExitApps() {
        String exit_json = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(exit_json)) {
            try {
                JSONObject object = new JSONObject(exit_json);
                JSONArray exit_array = object.getJSONArray("data");
                if (exit_array.length() > 0) {

                    apps.clear();
                    for (int j = 0; j < exit_array.length(); j++) {
                        JSONObject jsonObject = exit_array.getJSONObject(j);
                        String app_name = jsonObject.getString("application_name");
                        String app_link = jsonObject.getString("application_link");
                        // The icon field is a file name joined onto the fixed images URL.
                        String app_icon = "http://appserver.example/ws/images/" + jsonObject.getString("icon");
                        System.out.println("app_name -" + app_name);
                        System.out.println("app_link -" + app_link);
                        System.out.println("app_icon -" + app_icon);
                        apps.add(new AppEntry(app_name, app_link, app_icon));
                    }
                    AppAdapter adapter = new AppAdapter(this, apps);


                    // Keeps the adapter change on the UI thread; when called from the main thread,
                    // as from onCreate, runOnUiThread runs it at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridView.setAdapter(adapter);
                        }
                    });
                } else {
                    if (!fetchAttempted) {
                        fetchExitData();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (!fetchAttempted) {
                    fetchExitData();
                }
            }
        } else {
            fetchExitData();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//grid onclick
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Wraps the grid position into the apps list, the same as position % apps.size():
                // with 3 apps, position 7 gives 7 / 3 = 2 and 7 - 6 = 1.
                int realposition = position;
                if ((position) / apps.size() >= 1) {
                    realposition -= (position) / apps.size() * apps.size();
                    selectedUri = Uri.parse(apps.get(realposition).link);
                }
                selectedUri = Uri.parse(apps.get(realposition).link);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, selectedUri);
                // BROWSABLE plus a cleared component and selector let the system resolve the link
                // to any matching browser or store app.
                goToMarket.addCategory(Intent.CATEGORY_BROWSABLE);
                goToMarket.setComponent(null);
                goToMarket.setSelector(null);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Shown whenever no app handles the link, not only for store links.
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens a rating dialog instead of leaving. Tapping star k of five fills stars 1 to k and
     * empties the rest, and stars 3 to 5 also open this app's store page. No returns to
     * StartActivity and ends this screen. Yes shows the interstitial or opens ThankYouActivity.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(BackActivity.this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView btnYes = dialog.findViewById(R.id.btn_yes);
        ImageView btnNo = dialog.findViewById(R.id.btn_no);


        final ImageView smile1 = dialog.findViewById(R.id.smile_1);
        final ImageView smile2 = dialog.findViewById(R.id.smile_2);
        final ImageView smile3 = dialog.findViewById(R.id.smile_3);
        final ImageView smile4 = dialog.findViewById(R.id.smile_4);
        final ImageView smile5 = dialog.findViewById(R.id.smile_5);

        smile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.rate1));

            }
        });
        smile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
            }
        });
        smile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                // The market scheme needs a store app; without one, startActivity throws and the
                // toast is shown.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        smile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.rate1));
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        smile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                smile5.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile1.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile2.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile4.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                smile3.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Cancels the dialog before starting StartActivity and finishing, so its window is not
        // left on the finishing activity.
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.cancel();

                Intent i = new Intent(BackActivity.this, StartActivity.class);
                startActivity(i);
                finish();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If adLoaded is true but the ad is not ready, the tap does nothing and the dialog
                // stays open.
                if (adLoaded) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();

                    }
                } else {
                    Intent adIntent = new Intent(BackActivity.this, ThankYouActivity.class);
                    startActivity(adIntent);
                }

            }
        });
        dialog.show();
    }
}
