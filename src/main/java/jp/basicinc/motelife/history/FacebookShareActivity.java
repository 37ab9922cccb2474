/*
 * Reads the status, URL and optional photo that postFacebook put into the extras. If the Facebook
 * app is installed, it sends them with ACTION_SEND aimed at that package. Otherwise it opens the
 * web sharer with only the URL. It finishes in both cases, so the activity is only a relay and
 * never stays on screen.
 */
package jp.basicinc.motelife.history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLEncoder;

/**
 * Hands the share that postFacebook starts on to the Facebook app, or to Facebook's web share
 * page when the app is not installed, then finishes.
 */
public class FacebookShareActivity extends Activity {

    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String status = getIntent().getStringExtra("FACEBOOK_STATUS");
		String url = getIntent().getStringExtra("FACEBOOK_URL");
		Bitmap photo = getIntent().getParcelableExtra("FACEBOOK_PHOTO");

		if(MoteLifeHistory.isPackageExists(this, PACKAGE_FACEBOOK)){
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setPackage(PACKAGE_FACEBOOK);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, status + " " + url);
			if(photo != null){
				// EXTRA_STREAM needs a content URI, so the bitmap is saved to the media store
				// first. If saving gives null, the share stays text/plain with no stream.
				Uri imageuri = MoteLifeHistory.addImageAsApplication(getContentResolver(), photo);
				if(imageuri != null){
					share.setType("image/png");
					share.putExtra(Intent.EXTRA_STREAM, imageuri);
				}
			}
			startActivity(share);
		}else{
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + URLEncoder.encode(url);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)));
		}
		// finish() runs right after either start, so this activity never stays on the back stack.
		finish();
	}
}
