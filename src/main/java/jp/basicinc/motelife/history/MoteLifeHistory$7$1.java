package jp.basicinc.motelife.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MoteLifeHistory$7$1 implements DialogInterface.OnClickListener {
    final Runnable parent;
    private final String url;

    MoteLifeHistory$7$1(Runnable parent, 
            String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the stored url in a viewer; it starts from the static activity, so that must
        // already be set.
        Uri uri = Uri.parse(this.url);
        Intent i = new Intent("android.intent.action.VIEW", uri);
        i.setFlags(268435456);
        MoteLifeHistory.me.startActivity(i);
    }
}
