/*
 * Robolectric tests for sharing to Twitter, Facebook and LINE. Fake sharing apps are activities
 * registered in the shadow package manager with an ACTION_SEND image/png filter. Saved share
 * images are checked by reading back the last media-store insert and decoding the file it points
 * at. Each target is tested both with its app present and absent, because each share method falls
 * back to a web page or a dialog when the app is missing.
 */
package jp.basicinc.motelife.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private MoteLifeHistory activity;
    private ShadowActivity shadowActivity;
    private ShadowPackageManager packages;
    private ShadowContentResolver media;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MoteLifeHistory.class).setup().get();
        shadowActivity = shadowOf(activity);
        packages = shadowOf(activity.getPackageManager());
        media = shadowOf(activity.getContentResolver());
    }

    /**
     * Registers an activity in the given package that accepts ACTION_SEND with image/png, so a
     * query for image senders finds it.
     */
    private void addPngSharer(String packageName) throws Exception {
        ComponentName sharer = new ComponentName(packageName, packageName + ".ShareActivity");
        packages.addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/png");
        packages.addIntentFilterForActivity(sharer, filter);
    }

    /**
     * The colour of the image file that the last media row points at. The file is removed, so a
     * later test that saves in the same second does not find it left in place.
     */
    private int takeSavedImageColour() {
        List<ShadowContentResolver.InsertStatement> inserts = media.getInsertStatements();
        // The newest insert is taken, because each share adds one row and rows from earlier calls
        // stay in the list.
        ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        File file = new File(row.getAsString(MediaStore.Images.ImageColumns.DATA));
        // The file must sit in the app's own folder, which is matched by the last component of its
        // parent path.
        assertTrue(file.getParent().endsWith("/歴史的返信ください"));
        // Masking with 0xFFFFFF drops the alpha byte, so an opaque pixel 0xFF20A040 compares as
        // 0x20A040.
        int colour = BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0) & 0xFFFFFF;
        assertTrue(file.delete());
        return colour;
    }

    @Test
    public void twitterGetsChooserWithTextAndSavedCharacterOrCommonImage() throws Exception {
        // Twitter has to be among the registered image senders for the app path to be taken.
        // Without it the web page opens, as the next test shows.
        addPngSharer(MoteLifeHistory.PACKAGE_TWITTER);
        addPngSharer("com.example.mail");

        MoteLifeHistory.postTwitter("hello", "http://example.com", 1);
        Intent chooser = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent sits inside the chooser under EXTRA_INTENT, aimed at the Twitter
        // package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MoteLifeHistory.PACKAGE_TWITTER, share.getPackage());
        assertEquals("hello http://example.com", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Character 1 and character 0 must give images of different colours, which separates a
        // character's own image from the common one.
        assertEquals(0x20A040, takeSavedImageColour());

        MoteLifeHistory.postTwitter("hello", "http://example.com", 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowActivity.getNextStartedActivity().getAction());
        assertEquals(0x2060D0, takeSavedImageColour());
    }

    @Test
    public void twitterFallsBackToWebTweetPageWithoutTheApp() throws Exception {
        addPngSharer("com.example.mail");
        // Only another app can take images here, so Twitter is treated as missing.
        MoteLifeHistory.postTwitter("hello", "http://example.com", 1);
        Intent web = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Text and URL are joined by a space and then form-encoded: the space becomes "+", and ":"
        // and "/" become %3A and %2F.
        assertEquals("http://twitter.com/intent/tweet?text=hello+http%3A%2F%2Fexample.com", web.getDataString());
    }

    @Test
    public void imageWriteFailureGivesNull() throws Exception {
        // A plain file used as a folder, so creating "sub" under it must fail. The method must
        // then return null and insert no media row.
        File notADirectory = File.createTempFile("plain", ".file");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertNull(MoteLifeHistory.addImageAsApplication(activity.getContentResolver(), "x", 0L,
                notADirectory.getPath() + "/sub", "x.png", bitmap, null));
        assertTrue(media.getInsertStatements().isEmpty());
    }

    @Test
    public void facebookGetsStatusUrlAndPhotoAndHandsThemOn() {
        // The URL contains a space to show each path's encoding: it stays raw in the extras and in
        // the app's text, and becomes "+" in the web sharer URL.
        MoteLifeHistory.postFacebook("hello", "http://example.com/a b", 1);
        Intent started = shadowActivity.getNextStartedActivity();
        assertEquals(FacebookShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra("FACEBOOK_STATUS"));
        assertEquals("http://example.com/a b", started.getStringExtra("FACEBOOK_URL"));
        assertNotNull(started.getParcelableExtra("FACEBOOK_PHOTO"));

        // Without the Facebook package installed, building the activity opens the web sharer and
        // finishes.
        FacebookShareActivity web = Robolectric.buildActivity(FacebookShareActivity.class, started).setup().get();
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fexample.com%2Fa+b", page.getDataString());
        assertTrue(web.isFinishing());

        packages.addPackage(FacebookShareActivity.PACKAGE_FACEBOOK);
        // A second activity built from the same intent now takes the app path.
        FacebookShareActivity app = Robolectric.buildActivity(FacebookShareActivity.class, started).setup().get();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FacebookShareActivity.PACKAGE_FACEBOOK, share.getPackage());
        assertEquals("hello http://example.com/a b", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Masking with 0xF0F0F0 ignores the low four bits of each channel; for example, 0xC5223A
        // masked gives 0xC02030.
        assertEquals(0xC02030, takeSavedImageColour() & 0xF0F0F0);
    }

    @Test
    public void facebookWithoutPhotoSendsTextOnly() {
        packages.addPackage(FacebookShareActivity.PACKAGE_FACEBOOK);
        // Neither 0 nor 99 gives a photo, so there is no FACEBOOK_PHOTO extra and the share stays
        // text/plain with no stream.
        for (int charaId : new int[] {0, 99}) {
            MoteLifeHistory.postFacebook("hello", "http://example.com", charaId);
            Intent started = shadowActivity.getNextStartedActivity();
            assertFalse(started.hasExtra("FACEBOOK_PHOTO"));
            FacebookShareActivity app = Robolectric.buildActivity(FacebookShareActivity.class, started).setup().get();
            Intent share = shadowOf(app).getNextStartedActivity();
            assertEquals("text/plain", share.getType());
            assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void lineOpensMessageWhenInstalledElseAsksToInstall() {
        MoteLifeHistory.postLine("hello", "http://example.com");
        // Without LINE installed, a dialog appears and nothing is started.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowActivity.getNextStartedActivity());

        packages.addPackage(MoteLifeHistory.PACKAGE_LINE);
        // The message contains "#" and "?", and the whole of it comes back as the last path
        // segment. That can only happen if it was percent-encoded into the URI path.
        MoteLifeHistory.postLine("hello #1", "http://example.com/?a=1");
        Intent line = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        // The LINE URI's host is "msg".
        assertEquals("msg", line.getData().getHost());
        assertEquals("hello #1 http://example.com/?a=1", line.getData().getLastPathSegment());
    }
}
