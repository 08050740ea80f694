/*
 * Opens the ACTION_VIEW link of the splash app at a fixed index of StartActivity.splashApps, and
 * shows a toast if no activity can handle it. The index is captured at construction, so the list
 * must still contain that position when the user clicks.
 */
package app.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norreren.Splash.ShareActivity;
import com.norreren.Splash.StartActivity;

public class ShareStoreClickListener implements View.OnClickListener {
  public final int index;
  public final ShareActivity activity;

  public ShareStoreClickListener(ShareActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    Uri uri = Uri.parse(StartActivity.splashApps.get(index).link);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
    }
  }
}
