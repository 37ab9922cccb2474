package jp.basicinc.motelife.history;

import android.content.DialogInterface;

class MoteLifeHistory$7$2 implements
        DialogInterface.OnClickListener {
    final Runnable parent;

    MoteLifeHistory$7$2(Runnable parent) {
        this.parent = parent;
    }

    /**
     * Does nothing; the dialog closes on its own when pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
