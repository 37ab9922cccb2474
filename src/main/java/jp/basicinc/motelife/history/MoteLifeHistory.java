/*
 * Hosts the game's native graphics view inside an Android activity and offers static helpers that
 * reach the running activity through the static field me, which onCreate sets. The helpers show or
 * hide a rotating banner ad pinned to the bottom of the screen, log analytics views and events,
 * open share flows for Twitter, Facebook and LINE, open web, store and app links, copy text to the
 * clipboard and show dialogs. Helpers that touch views or dialogs post their work with
 * runOnUiThread. Reminders are scheduled with AlarmManager as broadcasts keyed by a character id;
 * every resume cancels ids 0 to 99 and clears all notifications, and every pause calls the two
 * native hooks. Share images are copied from assets into a folder on external storage and
 * registered with the media store, so other apps can read them by content URI.
 */
package jp.basicinc.motelife.history;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.ClipboardManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MoteLifeHistory extends Cocos2dxActivity {

    static {
        // Runs when the class loads, so the native library is bound before either native method or
        // any engine call can run.
        System.loadLibrary("cocos2dcpp");
    }    

    public static final String PACKAGE_LINE = "jp.naver.line.android";
    public static final String PACKAGE_TWITTER = "com.twitter.android";
	/**
	 * Media store table that addImageAsApplication inserts share images into.
	 */
	private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String APPLICATION_NAME = "歴史的返信ください";
    /**
     * Computed once at class load from the external storage root; every saved share image goes
     * into this folder.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().toString() + "/" + APPLICATION_NAME;

    /**
     * Full-screen layout with bottom gravity that holds the ad view; it is kept static alongside
     * me.
     */
    private static LinearLayout container;
    /**
     * Top-gravity layout that is added over the screen but never given children here.
     */
    private static LinearLayout containerBanner;

	/**
	 * Set in onCreate and read by every static helper; calling a helper before onCreate has run
	 * throws a NullPointerException.
	 */
	static MoteLifeHistory me = null; //インスタンス

    GameFeatAppController gfAppController;
	
	private AdfurikunLayout adfurikunView;      // -- あd -- 
	
	// ネイティブメソッド
	public static native void setNotification();

	public static native void becomeBackground();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must happen before any static helper is used, because they all reach the activity and
		// its fields through me.
		me = this; //インスタンス自身を保持する

        // Google Analytics
        EasyTracker.getInstance().setContext(this);

        // Gamefeat
        gfAppController = new GameFeatAppController();

//-- あd -- form start -----------------------------------------------------------------------------------------

    	// 広告用レイアウトの作成とアドフリ広告のViewの作成を行う
    	LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
    	// Built with me, which was assigned a few lines above, so it is the same context as this.
    	container = new LinearLayout(me);
    	container.setLayoutParams(matchParams);

    	// The ad strip spans the full width and is ad_height pixels tall, read from resources so
    	// the value can differ by screen density.
    	int ad_height = this.getResources().getDimensionPixelSize(R.dimen.ad_height);
    	LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, ad_height );

    	adfurikunView = new AdfurikunLayout( this );
        // Bottom gravity inside a layout that matches the parent pins the ad strip to the bottom
        // edge of the screen.
        container.setGravity(Gravity.BOTTOM);
        container.addView(adfurikunView, adParams);

        containerBanner = new LinearLayout(me);
        containerBanner.setLayoutParams(matchParams);
        containerBanner.setGravity(Gravity.TOP);
        
        // addContentView layers both layouts over the GL view that the base activity has already
        // installed, so the ad draws on top of the game.
        me.addContentView(container, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        me.addContentView(containerBanner, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

    	// ローテートさせる
    	adfurikunView.startRotateAd();

//-- あd -- form end  -----------------------------------------------------------------------------------------


		
	}

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The engine's base activity calls this to obtain its rendering surface.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Activates the Gamefeat controller again on every start, so it is ready before
        // showGameFeat can be called.
        gfAppController.activateGF(this, false, false, false);
    }
	
	@Override
	protected void onPause() {
	    // The framework requires super.onPause to be called. After it, the ad is paused and then
	    // the two native hooks run, in that order, each time the activity leaves the foreground.
	    super.onPause();
	    
		adfurikunView.onPause();
		Log.d(this.getPackageName(), "onPause *******");
	    setNotification();
	    MoteLifeHistory.becomeBackground();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    adfurikunView.onResume();
		Log.d(this.getPackageName(), "onResume *******");
        // Cancels any pending reminder alarm for ids 0 to 99. Alarms scheduled with a cid outside
        // that range survive a resume.
        AlarmManager  alermManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        for( int i = 0; i < 100; i++ ) {
            // The alarm is matched by action and type, which both come from cid, and extras are
            // ignored. So this body-less intent still matches the one that addNotification
            // scheduled.
            PendingIntent alarmIntent = getAlarmIntent(this, i);
            alermManager.cancel(alarmIntent);
        }
        NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Also removes notifications that have already been posted, so none stay visible while the
        // app is open.
        nm.cancelAll();
		
	}

    @Override
	protected void onStop() {
		super.onStop();
		Log.d(this.getPackageName(), "onStop *******");
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    
		// Releases the ad view, which onCreate created and which has been rotating since then.
		adfurikunView.destroy();
		Log.d(this.getPackageName(), "onDestroy *******");
	}


    /**
     * The url travels to WebActivity as the "url" extra; it does not go through runOnUiThread
     * because it only starts an activity.
     */
    public static void showHelpWebView(String url){
        Intent i = new Intent(me.getApplication(), WebActivity.class);
        i.putExtra("url",url);
        me.startActivity(i);
    }
    
    public static void showGameFeat(){
        // Relies on onStart having already called activateGF on the same controller.
        me.gfAppController.show(me);
    }

    // Google Analytics
    public static void trackView(String view){
        Log.d("GoogleAnalytics", "trackView");
        EasyTracker.getTracker().trackView(view);
    }    

    public static void trackEvent(String category, String action, String label, int value ){
        Log.d("GoogleAnalytics", "trackEvent");
        // The int value is widened to long, as the tracker's event call expects a long.
        EasyTracker.getTracker().trackEvent(category, action, label, (long)value);
    }

    /**
     * Like hideAd and nextAd, this can be called from any thread; the change to the view is posted
     * to the UI thread because views may only be changed there.
     */
    public static void showAd() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
    			me.adfurikunView.setVisibility(View.VISIBLE);
    	    }
    	});
    }
    
    public static void hideAd() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
    			// INVISIBLE hides the ad but keeps its space in the layout, so the strip's height
    			// stays reserved.
    			me.adfurikunView.setVisibility(View.INVISIBLE);
    	    }
    	});
    }
    
    public static void nextAd() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	me.adfurikunView.nextAd();
    	    }
    	});
    }

    // Twitter送信表示
    public static void postTwitter(String _status, String _url, int _charaId) {
        // Copied into finals so the anonymous Runnable can capture them.
        final String status = _status;
        final String url = _url;
        final int charaId = _charaId;
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Boolean flg = false;
                // A charaId of 0 uses the shared image; any other id uses the per-character asset,
                // for example 3 gives "res/chara/3/sns.png".
                if(charaId != 0){
                    flg = me.shareTwitterIntent(status + " " + url, MoteLifeHistory.PACKAGE_TWITTER,"res/chara/"+ charaId +"/sns.png");
                }else{
                    flg = me.shareTwitterIntent(status + " " + url, MoteLifeHistory.PACKAGE_TWITTER,"res/common/sns.png");
                }
                // When the share attempt fails, fall back to the web tweet page in a browser.
                if(!flg){
                    // The text is URL-encoded so spaces and symbols survive in the query string.
                    String encodedUrl = "http://twitter.com/intent/tweet?text=" + URLEncoder.encode(status + " " + url);
                    me.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl)));
                }
    	    }
    	});
    }
    
    private Boolean shareTwitterIntent(String message,String nameApp,String imagePath) {
        try{
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/png");
            List<ResolveInfo> resInfo = this.getPackageManager().queryIntentActivities(share, 0);
            // If no activity accepts image/png, false is returned, so the web fallback opens.
            if (!resInfo.isEmpty()){
                for (ResolveInfo info : resInfo) {
                    Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                    targetedShare.setType("image/*");
                    // Only the activity's names are lowercased, so nameApp must already be
                    // lowercase to match; both package constants are.
                    if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || 
                    		info.activityInfo.name.toLowerCase().contains(nameApp)) {
                        targetedShare.putExtra(Intent.EXTRA_TEXT, message);
                        if(imagePath != null){
                            try{
                                // Each matching activity triggers its own decode and save, so two
                                // matches write two image files.
                                InputStream is = me.getResources().getAssets().open(imagePath);
                                Bitmap bm = BitmapFactory.decodeStream(is);
                                is.close();
                                ContentResolver cr = getContentResolver();
                                Uri imageuri = addImageAsApplication(cr,bm);
                                if(imageuri != null){
                                    targetedShare.putExtra(Intent.EXTRA_STREAM, imageuri);
                                }
                            }catch (IOException e){
                            }
                        }
                        targetedShare.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                // When no activity matched nameApp, the list is empty and remove(0) throws. The
                // outer catch then returns false and the browser fallback opens.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
                startActivity(chooserIntent);
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }
    
    public static Uri addImageAsApplication(ContentResolver cr, Bitmap bitmap) {
        long dateTaken = System.currentTimeMillis();
        // Builds a file name from the current time down to the second; kk is the hour of the day
        // from 1 to 24, and ".png" is appended.
        String name = createName(dateTaken) + ".png";
        // The same string serves as both the title and the file name, and the file is placed in
        // PATH.
        return addImageAsApplication(cr, name, dateTaken, PATH, name ,bitmap, null);
    }
    
    private static String createName(long dateTaken) {
        return DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString();
    }
    
    /**
     * Writes source as PNG, or jpegData when source is null, to directory/filename, creating the
     * folders as needed. It then inserts a media store row that points at that path and returns
     * its content URI. Any I/O failure returns null before the insert.
     */
    public static Uri addImageAsApplication(ContentResolver cr, String name, long dateTaken, String directory, String filename, Bitmap source, byte[] jpegData) {
        OutputStream outputStream = null;
        String filePath = directory + "/" + filename;
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(directory, filename);
            // createNewFile returns false if the file already exists; then nothing is written, but
            // the row below is still inserted.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (source != null) {
                    // PNG is lossless, so the quality argument of 75 has no effect on the output.
                    source.compress(Bitmap.CompressFormat.PNG, 75, outputStream);
                } else {
                    outputStream.write(jpegData);
                }
            }
        } catch (FileNotFoundException ex) {
            return null;
        } catch (IOException ex) {
            return null;
    
    
        } finally {
            // Closing in finally releases the stream on both the success and the error paths; a
            // failure to close is ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
        }
        ContentValues values = new ContentValues(7);
        values.put(Images.Media.TITLE, name);
        values.put(Images.Media.DISPLAY_NAME, filename);
        values.put(Images.Media.DATE_TAKEN, dateTaken);
        values.put(Images.Media.MIME_TYPE, "image/png");
        // DATA stores the absolute path so the media store entry refers to the file that was just
        // written.
        values.put(Images.ImageColumns.DATA, filePath);
        return cr.insert(IMAGE_URI, values);
    }
    
    // Facebook送信表示
    public static void postFacebook(String _status, String _url, int _charaId) {
        final String status = _status;
        final String url = _url;
        final int charaId = _charaId;        
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Text, URL and an optional photo are passed to FacebookShareActivity as extras
                // under the FACEBOOK_ keys.
                Intent i = new Intent(me, FacebookShareActivity.class);
                i.putExtra("FACEBOOK_STATUS", status);
                i.putExtra("FACEBOOK_URL", url);
                
                // A charaId of 0 sends no photo. Otherwise the thumbnail is taken from assets, for
                // example 5 gives "images/thum/5.jpg"; if that fails to load, the intent is sent
                // without it.
                if(charaId != 0){
                    try{
                        InputStream is = me.getResources().getAssets().open("images/thum/"+ charaId +".jpg");
                        Bitmap bm = BitmapFactory.decodeStream(is);
                        is.close();
                        // The decoded Bitmap itself goes into the intent as a Parcelable extra.
                        i.putExtra("FACEBOOK_PHOTO", bm);
                    }catch (IOException e){
                    }
                }
                me.startActivity(i);
    	    }
    	});
    }

    // Line送信表示
    public static void postLine(String _status, String _url) {
        final String status = _status;
        final String url = _url;     
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(me.getPackageName(), "++++++++++++postLine++++++++++");
        		// Without the LINE package installed, a dismissible dialog asks the user to
        		// install it instead of launching a line: link that no app could handle.
        		if(!isPackageExists(me,PACKAGE_LINE)){
            		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);
            		alertDialogBuilder.setTitle("");
            		// ダイアログのメッセージ
            		alertDialogBuilder.setMessage("LINEで共有する場合は、LINEアプリをインストールしてね！");
            		// The empty handler is enough because the dialog closes itself when the button
            		// is pressed.
            		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            		    }
            		});
                    // ダイアログの作成
                    alertDialogBuilder.setCancelable(true);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }else{
            		   shareLineIntent(me, status + " " + url);
                }
    	    }
    	});
    }

    public static void shareLineIntent(Context context,String message) {
        // Uri.encode escapes the whole message into one path segment, for example "a b" becomes
        // "a%20b".
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + Uri.encode(message))));
    }

    
    /**
     * cidAndTime must hold "cid,seconds since the epoch". A missing comma or a non-numeric part
     * throws to the caller.
     */
    public static void addNotification(String body, String cidAndTime) {
        String[] strs = cidAndTime.split(",");
        // 秒をミリ秒に変換
        long time = Long.parseLong(strs[1]) * 1000;

        // Times already past are skipped rather than fired at once; for example "7,100" gives
        // 100000 ms, which is in the past, so nothing is scheduled.
        if(System.currentTimeMillis() < time) {
            PendingIntent alarmIntent = getAlarmIntent(me, Integer.parseInt(strs[0]), body);
            AlarmManager alermManager = (AlarmManager)me.getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP fires at that wall-clock time even if the device is asleep. A later call
            // with the same cid replaces the earlier alarm, because the PendingIntent below is
            // made with FLAG_CANCEL_CURRENT.
            alermManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        }
    }
    
    public static PendingIntent getAlarmIntent(Context context, int cid){
        return getAlarmIntent(context, cid, null);
    }

    public static PendingIntent getAlarmIntent(Context context, int cid, String body){

        // The key sets both the action and the type, which makes the intent for each cid distinct
        // even though every PendingIntent uses request code 0; for example cid 4 gives "chara_4".
        String key = "chara_"+cid;
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.setAction(key);
        if(body != null){
            intent.putExtra("body",body);
        }
        intent.putExtra("key",key);
        intent.putExtra("cid",cid);
        intent.setType(key);
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first, so the extras it
        // carries are always the ones from this call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

	public static boolean isPackageExists(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        boolean flg = false;
        try {
        	// getPackageInfo throws NameNotFoundException for a package that is not installed,
        	// which leaves flg false.
        	pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        	flg = true;
        } catch (PackageManager.NameNotFoundException e) {
        	
        }
        return flg;
    }
	
	public static boolean isPackageExists(String targetPackage) {
	    return isPackageExists(me, targetPackage);
	}
	
	public static void loadPackage(String targetPackage) {
		PackageManager pm = me.getPackageManager();
		// Returns null when the package is missing or has no launcher activity; in that case the
		// method does nothing.
		Intent intent = pm.getLaunchIntentForPackage(targetPackage);
		if (intent == null) {
			return;
		}
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets the app open as its own task when started from this static helper.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		me.startActivity(intent);		
	}

	public static void showAppStore(String url, String packageName) {
		// The store link is built from packageName alone; the url argument does not affect it.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+packageName);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		me.startActivity(i);
	}

	public static void launchUrl(String path) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		me.startActivity(i);
	}

	public static void showVersionUpAlert(String text, final String url) {
		me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);
        		// The message is captured from the enclosing method's parameter.
        		alertDialogBuilder.setMessage(text);
        		// Here this is the Runnable, which is passed to each listener as parent.
        		alertDialogBuilder.setPositiveButton("OK", new VersionUpOkListener(this, url));
        		alertDialogBuilder.setNegativeButton("キャンセル", new VersionUpCancelListener(this));
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
		});
	}

	public static void copyClipBoard(final String text) {
		me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        		ClipboardManager cManager = (ClipboardManager)me.getSystemService(CLIPBOARD_SERVICE);
        		// Overwrites whatever text the clipboard held before.
        		cManager.setText(text);
        		
        		// ダイアログ部品の作成
        		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);
        	
        		// ダイアログの準備

        		// ダイアログのメッセージ（2013/12/20 16:00より前は受け取り開始時刻も表示）
                Calendar cal0 = Calendar.getInstance();
                cal0.setTime(new Date());
                Calendar cal1 = Calendar.getInstance();
                // Calendar months are zero-based, hence 12 - 1. Only the fields passed are set, so
                // the seconds and milliseconds keep their current values.
                cal1.set(2013, 12 - 1, 20, 16, 00);
                
                // Before the instant in cal1 the longer message is shown; at or after it, the
                // shorter one.
                if(cal0.compareTo(cal1) < 0){
                    alertDialogBuilder.setMessage("クリップボードにシリアルコードを保存しました。\nファルキューレの紋章をインストールして入力してみよう！\n※コピーできない場合はこちらを入力してね：rscl7t\n※20日16時から受け取りスタート！");
                } else {
                    alertDialogBuilder.setMessage("クリップボードにシリアルコードを保存しました。\nファルキューレの紋章をインストールして入力してみよう！\n※コピーできない場合はこちらを入力してね：rscl7t");
        		}
        		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        			
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
    		        }
        		});
        	
                // ダイアログの作成
                AlertDialog alertDialog = alertDialogBuilder.create();
        	 
                // ダイアログの表示
                alertDialog.show();
            }
		});
	}

	static class VersionUpOkListener implements DialogInterface.OnClickListener {
	    final Runnable parent;
	    private final String url;

	    VersionUpOkListener(Runnable parent, 
	            String url) {
	        this.parent = parent;
	        this.url = url;
	    }

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        Uri uri = Uri.parse(this.url);
	        Intent i = new Intent(Intent.ACTION_VIEW, uri);
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        MoteLifeHistory.me.startActivity(i);
	    }
	}

	static class VersionUpCancelListener implements
	        DialogInterface.OnClickListener {
	    final Runnable parent;

	    VersionUpCancelListener(Runnable parent) {
	        this.parent = parent;
	    }

	    /**
	     * Does nothing, so Cancel only closes the dialog.
	     */
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    }
	}

}
