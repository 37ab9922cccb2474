/*
 * Robolectric tests for MoteLifeHistory's static methods, run against the stub SDKs. Each test
 * launches a fresh activity in setUp, calls static methods and checks their effect. It reads
 * either the stubs' public fields or Robolectric's shadows. The static methods take no activity
 * argument, so they rely on the activity setUp has just built. getNextStartedActivity removes each
 * intent it returns and gives null when none is left, so reads follow the order of the calls.
 */
package jp.basicinc.motelife.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MoteLifeHistoryTest {

    /**
     * Kept so tests can drive the lifecycle after launch, such as pause, resume and destroy.
     */
    private ActivityController<MoteLifeHistory> controller;
    private MoteLifeHistory activity;
    /**
     * Shadow of the activity, used to read back the intents it started.
     */
    private ShadowActivity shadowActivity;
    private ViewGroup content;
    private AdfurikunLayout ad;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MoteLifeHistory.class).setup();
        activity = controller.get();
        shadowActivity = shadowOf(activity);
        content = activity.findViewById(android.R.id.content);
        // The ad view is the first child of the content's second layer;
        // launchStacksGlViewAdRowAndBanner checks that this layer order holds.
        ad = (AdfurikunLayout) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void launchStacksGlViewAdRowAndBanner() {
        // The static field must point at the activity that was just launched.
        assertSame(activity, MoteLifeHistory.me);
        assertEquals(3, content.getChildCount());
        Cocos2dxGLSurfaceView gl = (Cocos2dxGLSurfaceView) content.getChildAt(0);
        // The six values are the sizes the stub records, in the order red, green, blue, alpha,
        // depth, stencil. So the view asks for 5-6-5 colour, no alpha, 16 depth bits and 8 stencil
        // bits.
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, gl.eglConfig);
        LinearLayout adLayer = (LinearLayout) content.getChildAt(1);
        // The mask keeps only the vertical part of the gravity. For example,
        // BOTTOM|CENTER_HORIZONTAL masked gives BOTTOM, so a horizontal flag does not fail the
        // check.
        assertEquals(Gravity.BOTTOM, adLayer.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // The height is compared in pixels from the ad_height dimension, so the check holds at any
        // screen density.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.ad_height), ad.getLayoutParams().height);
        assertEquals(Gravity.TOP, ((LinearLayout) content.getChildAt(2)).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // Only the stubs' own methods set these fields. Together they show that launch called
        // startRotateAd, activateGF, and setContext with this activity.
        assertTrue(ad.rotating);
        assertTrue(activity.gfAppController.activated);
        assertSame(activity, EasyTracker.getInstance().context);
    }

    @Test
    public void lifecyclePausesResumesAndDestroysTheAd() {
        // Each controller step must reach the ad view's matching lifecycle method.
        controller.pause();
        assertTrue(ad.paused);
        controller.resume();
        assertFalse(ad.paused);
        // The second pause is needed because the activity is resumed again at this point, and
        // Android order is pause, stop, destroy.
        controller.pause().stop().destroy();
        assertTrue(ad.destroyed);
    }

    @Test
    public void adControlShowsHidesAndMovesOn() {
        MoteLifeHistory.hideAd();
        // Hiding leaves the view INVISIBLE rather than GONE, so its layout space stays reserved.
        assertEquals(View.INVISIBLE, ad.getVisibility());
        MoteLifeHistory.showAd();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The stub starts adNumber at 1, so the test reads it first and expects exactly one more;
        // 1 would give 2.
        int before = ad.adNumber;
        MoteLifeHistory.nextAd();
        assertEquals(before + 1, ad.adNumber);
    }

    @Test
    public void analyticsHitsReachTheTracker() {
        // The stub tracker is one static instance shared by every test in the same JVM, so only
        // the hits added after "before" are compared.
        List<String> hits = EasyTracker.getTracker().hits;
        int before = hits.size();
        MoteLifeHistory.trackView("Top");
        MoteLifeHistory.trackEvent("Share", "Twitter", "chara", 3);
        // The stub writes each hit as its kind followed by its arguments joined by commas. The
        // label "chara" and the value 3 therefore end the event string.
        assertEquals(List.of("view Top", "event Share,Twitter,chara,3"), hits.subList(before, hits.size()));
    }

    @Test
    public void gameFeatWallIsShown() {
        // wallShown changes only through the stub's show(), so a true value proves the wall call
        // reached the controller.
        MoteLifeHistory.showGameFeat();
        assertTrue(activity.gfAppController.wallShown);
    }

    @Test
    public void helpPageOpensWebActivityOnTheUrl() {
        // The URL reaches WebActivity only through the intent's "url" extra.
        MoteLifeHistory.showHelpWebView("http://example.com/help.html");
        Intent started = shadowActivity.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());

        // Building WebActivity from the captured intent runs its onCreate, as Android would after
        // the start.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The WebView is the only child of the content, because WebActivity sets it as the whole
        // content view.
        ShadowWebView shadowWeb = shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://example.com/help.html", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void otherAppsAndPages() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Two packages are registered, but only com.example.game gets an activity with a
        // MAIN/LAUNCHER filter, which is what a package's launch intent is resolved from.
        // com.example.nolauncher has none, so loading it must start nothing.
        packages.addPackage("com.example.game");
        packages.addPackage("com.example.nolauncher");
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        assertTrue(MoteLifeHistory.isPackageExists("com.example.game"));
        assertFalse(MoteLifeHistory.isPackageExists("com.example.missing"));

        MoteLifeHistory.loadPackage("com.example.nolauncher");
        assertNull(shadowActivity.getNextStartedActivity());
        MoteLifeHistory.loadPackage("com.example.game");
        Intent launched = shadowActivity.getNextStartedActivity();
        assertEquals(main, launched.getComponent());
        // The flags must equal NEW_TASK exactly, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launched.getFlags());

        // The first argument is ignored: the store URL is built from the package name alone.
        MoteLifeHistory.showAppStore("unused", "com.example.game");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game",
                shadowActivity.getNextStartedActivity().getDataString());
        MoteLifeHistory.launchUrl("http://example.com/news");
        Intent page = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://example.com/news", page.getDataString());
    }

    @Test
    public void versionUpAlertOkOpensTheUrlAndCancelCloses() {
        MoteLifeHistory.showVersionUpAlert("新しいバージョンがあります", "http://example.com/store");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新しいバージョンがあります", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Button clicks dismiss the dialog through a message posted to the main looper, so idle()
        // must run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel must only close the dialog and start nothing.
        assertNull(shadowActivity.getNextStartedActivity());

        // A second dialog is shown because getLatestAlertDialog returns only the newest one.
        MoteLifeHistory.showVersionUpAlert("新しいバージョンがあります", "http://example.com/store");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/store", opened.getDataString());
        // Only the NEW_TASK bit is checked here, while loadPackage requires the flags to be
        // exactly NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void serialCodeIsCopiedAndDialogShown() {
        MoteLifeHistory.copyClipBoard("ABC123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code must be the first item of the clipboard's primary clip.
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
