/*
 * Builds MoteLifeHistory with Robolectric through create, start and resume. It lays the content
 * view out at 480 by 800 pixels and prints each layer's class and size, plus the first child of
 * each layer group. It then runs pause and resume, so a failure in those lifecycle hooks shows up
 * as an exception here.
 */
package jp.basicinc.motelife.history;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game screen as Android would and prints the layers it holds; not a test
 * (`mvn -q test -Dtest=Launch`).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        ActivityController<MoteLifeHistory> controller = Robolectric.buildActivity(MoteLifeHistory.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Measuring and laying out by hand at a fixed 480 by 800 makes the printed widths, heights
        // and tops the same whatever screen the test environment reports.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        System.out.println("MoteLifeHistory started; layers from bottom to top:");
        for (int i = 0; i < content.getChildCount(); i++) {
            View layer = content.getChildAt(i);
            System.out.println("  " + layer.getClass().getSimpleName() + " " + layer.getWidth() + "x" + layer.getHeight());
            // Only a group's first child is printed, so for the ad layer this is the ad view and
            // nothing after it.
            if (layer instanceof ViewGroup && ((ViewGroup) layer).getChildCount() > 0) {
                View row = ((ViewGroup) layer).getChildAt(0);
                System.out.println("    " + row.getClass().getSimpleName() + " at y=" + row.getTop() + ", height " + row.getHeight());
            }
        }
        // Pausing and then resuming the same controller runs onPause and onResume once each after
        // launch.
        controller.pause();
        System.out.println("paused");
        controller.resume();
        System.out.println("resumed");
    }
}
