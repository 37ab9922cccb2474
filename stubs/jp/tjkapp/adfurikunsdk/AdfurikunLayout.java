/*
 * Stand-in for the Adfurikun ad SDK's banner layout. No ad network is reached: it shows a plain
 * placeholder banner, a solid colour with the current ad's number, and keeps the state that the
 * rotation and lifecycle calls set.
 */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdfurikunLayout extends FrameLayout {

    public int adNumber = 1;
    public boolean rotating;
    public boolean paused;
    public boolean destroyed;
    private final TextView banner;

    public AdfurikunLayout(Context context) {
        super(context);
        banner = new TextView(context);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(0x30, 0x30, 0x90));
        banner.setTextColor(Color.WHITE);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showAd();
    }

    /**
     * Here this only sets a flag and ads never change by themselves, unlike the SDK, which then
     * rotates ads on its own.
     */
    public void startRotateAd() {
        rotating = true;
    }

    public void nextAd() {
        adNumber++;
        showAd();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void destroy() {
        rotating = false;
        destroyed = true;
    }

    private void showAd() {
        banner.setText("AD " + adNumber);
    }
}
