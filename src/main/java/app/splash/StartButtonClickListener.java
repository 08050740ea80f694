/*
 * On click, opens MainsplshActivity from StartActivity and tags the intent with the integer extra
 * "from" set to 100.
 */
package app.splash;

import android.content.Intent;
import android.view.View;

import com.norreren.Splash.MainsplshActivity;
import com.norreren.Splash.StartActivity;

public class StartButtonClickListener implements View.OnClickListener {
  public final StartActivity activity;

  public StartButtonClickListener(StartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(activity, MainsplshActivity.class).putExtra("from", 100));
  }
}
