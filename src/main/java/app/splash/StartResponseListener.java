/*
 * A Volley success listener for StartActivity that keeps no reference to the activity and whose
 * handler does nothing.
 */
package app.splash;

import com.norreren.Splash.StartActivity;

import com.android.volley.Response;

public class StartResponseListener implements Response.Listener {
  public StartResponseListener(StartActivity activity) {
  }

  /**
   * The registration's answer is not used.
   */
  @Override
  public void onResponse(Object response) {
  }
}
