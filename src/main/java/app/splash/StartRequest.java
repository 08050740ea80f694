/*
 * A Volley string request whose form parameters are a fixed app_id of 136 and a fixed device_token
 * string, whatever the device. The activity argument is accepted but not kept.
 */
package app.splash;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.norreren.Splash.StartActivity;

import java.util.HashMap;
import java.util.Map;

public class StartRequest extends StringRequest {

  public StartRequest(StartActivity activity, int method, String url,
      Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  //This is the part where you can assign parameters
  @Override
  public Map<String, String> getParams() {
    Map<String, String> params = new HashMap<String, String>();

    String deviceToken = "Smoke Name Art";

    // Volley sends these parameters as the body of POST or PUT requests, and 136 + "" turns the
    // number into the string "136".
    params.put("app_id", 136 + "");
    params.put("device_token", deviceToken);
    return params;
  }
}
