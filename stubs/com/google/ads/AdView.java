// Stand-in for the ad service's banner (the ad service cannot be had here): a banner-sized plain
// placeholder that loads no ad and uses no network.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
  private final AdSize adSize;

  public AdView(Activity activity, AdSize adSize, String adUnitId) {
    super(activity);
    this.adSize = adSize;
    setBackgroundColor(Color.GRAY);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
  }

  /**
   * Unlike the SDK's, this fetches no ad.
   */
  public void loadAd(AdRequest request) {
  }
}
