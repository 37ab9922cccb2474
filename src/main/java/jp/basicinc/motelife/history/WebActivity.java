/*
 * Creates a WebView in code, sets it as the whole content view and loads the "url" extra into it,
 * with no layout file and no WebView settings.
 */
package jp.basicinc.motelife.history;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page at the "url" extra in a WebView that fills the screen.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
