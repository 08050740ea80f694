package app.splash;

import network.ServerResponse;
import requests.TextRequest;

import com.norreren.Splash.StartActivity;

import java.util.HashMap;
import java.util.Map;

public class StartRequest extends TextRequest {

  public StartRequest(StartActivity activity, int method, String url,
      ServerResponse.Listener listener, ServerResponse.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  //This is the part where you can assign parameters
  @Override
  public Map<String, String> getParams() {
    Map<String, String> params = new HashMap<String, String>();

    String deviceToken = "Smoke Name Art";

    params.put("app_id", 136 + "");
    params.put("device_token", deviceToken);
    return params;
  }
}
