/*
 * Builds a frame holding a transparent image button that closes an overlay, and tapping either the
 * frame or the button ends the hosting activity. Padding and button size come from the config's dp
 * values converted to pixels. A click records close reason 1 on the listener before finishing the
 * listener's activity.
 */
package app.overlay;

import adscore.AdsSdk;
import adscore.Keep;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Close button layout that contains a image resource close button.
 */
@Keep
public final class CloseButtonLayout extends FrameLayout implements View.OnClickListener {
  public final ImageButton closeButton;
  public final OverlayCloseListener listener;

  public CloseButtonLayout(Context context, ButtonConfig config, OverlayCloseListener listener) {
    super(context);
    this.listener = listener;
    // The frame itself is also a click target, so taps in the padding around the button close the
    // overlay too.
    setOnClickListener(this);

    closeButton = new ImageButton(context);
    closeButton.setImageResource(android.R.drawable.btn_dialog);
    closeButton.setBackgroundColor(Color.TRANSPARENT);
    closeButton.setOnClickListener(this);
    closeButton.setPadding(AdsSdk.instance.displayUtils
        .dpToPx(context.getResources().getDisplayMetrics(), config.left),
        AdsSdk.instance.displayUtils.dpToPx(
        context.getResources().getDisplayMetrics(), 0),
        AdsSdk.instance.displayUtils.dpToPx(
        context.getResources().getDisplayMetrics(), config.right),
        AdsSdk.instance.displayUtils.dpToPx(
        context.getResources().getDisplayMetrics(), config.bottom));
    closeButton.setContentDescription("Interstitial close button");
    // Width adds both horizontal paddings to the icon size, while height adds only the bottom
    // padding because the top padding is zero; for example size 32, left 8, right 8 and bottom 4
    // gives 48 by 36 dp before conversion.
    int buttonWidth = AdsSdk.instance.displayUtils
        .dpToPx(context.getResources().getDisplayMetrics(),
        config.size + config.left + config.right);
    int buttonHeight = AdsSdk.instance.displayUtils
            .dpToPx(context.getResources().getDisplayMetrics(),
            config.size + config.bottom);

    addView(closeButton, new FrameLayout.LayoutParams(
        buttonWidth, buttonHeight, Gravity.CENTER));
  }

  @Override
  public final void onClick(View view) {
    if (listener != null) {
      // The listener must be an OverlayActivityBase, because its close reason and activity are set
      // directly.
      OverlayActivityBase overlay = (OverlayActivityBase) listener;
      overlay.closeReason = 1;
      overlay.activity.finish();
    }
  }
}
