package app.splash;

import android.util.Log;

import com.norreren.Splash.StartActivity;

import network.RequestError;
import network.ServerResponse;

public class StartErrorListener implements ServerResponse.ErrorListener {

  public StartErrorListener(StartActivity activity) {

  }

  /**
   * Only logs the error, and no retry is made.
   */
  @Override
  public void onErrorResponse(RequestError error) {

    Log.i("HomeActivity", "Error :" + error.toString());
  }
}
