/*
 * A Volley error listener for StartActivity's request that only logs the error's text under the
 * tag HomeActivity; the activity argument is not stored.
 */
package app.splash;

import android.util.Log;

import com.norreren.Splash.StartActivity;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class StartErrorListener implements Response.ErrorListener {

  public StartErrorListener(StartActivity activity) {

  }

  @Override
  public void onErrorResponse(VolleyError error) {

    Log.i("HomeActivity", "Error :" + error.toString());
  }
}
