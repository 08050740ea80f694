package app.splash;

import com.norreren.Splash.StartActivity;

import com.android.volley.Response;

public class StartResponseListener implements Response.Listener {
  public StartResponseListener(StartActivity activity) {
  }

  /**
   * Assumes the response is a String, otherwise the cast throws.
   */
  @Override
  public void onResponse(Object response) {
    // The response is cast to text but not used further.
    String body = (String) response;
  }
}
