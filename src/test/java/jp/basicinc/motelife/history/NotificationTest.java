/*
 * Robolectric tests for local notifications. addNotification takes a body and a "cid,epochSeconds"
 * string. It schedules an RTC_WAKEUP alarm whose broadcast reaches AlarmBroadcastReceiver, and the
 * receiver then posts the notification. The clock is fixed in setUp before the activity is
 * launched, so trigger times can be compared exactly and "past" and "future" are measured from one
 * known second.
 */
package jp.basicinc.motelife.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * A fixed time in epoch seconds. Notification times are this plus or minus an offset, while
     * alarms are set in milliseconds, hence the factor of 1000 in the checks.
     */
    private static final long NOW_SECONDS = 1500000000L;

    private ActivityController<MoteLifeHistory> controller;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // The clock is set before the launch, so any time read during launch or later starts from
        // NOW_SECONDS.
        SystemClock.setCurrentTimeMillis(NOW_SECONDS * 1000);
        controller = Robolectric.buildActivity(MoteLifeHistory.class).setup();
        alarms = shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void futureTimeSetsAWakeUpAlarmForTheReceiver() {
        // For "5,1500000600", cid 5 fires ten minutes from now, so the alarm should trigger at
        // 1500000600 × 1000 = 1500000600000 ms.
        MoteLifeHistory.addNotification("come back", "5," + (NOW_SECONDS + 600));

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
        assertEquals((NOW_SECONDS + 600) * 1000, scheduled.get(0).getTriggerAtMs());
        // The PendingIntent's saved intent holds everything the receiver will get when the alarm
        // fires.
        Intent intent = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("come back", intent.getStringExtra("body"));
        // The key is "chara_" followed by the cid.
        assertEquals("chara_5", intent.getStringExtra("key"));
        assertEquals(5, intent.getIntExtra("cid", -1));
    }

    @Test
    public void pastTimeSetsNoneAndSameCidReplaces() {
        // A time even one second before now must set no alarm.
        MoteLifeHistory.addNotification("too late", "5," + (NOW_SECONDS - 1));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        MoteLifeHistory.addNotification("first", "5," + (NOW_SECONDS + 600));
        // Two calls with the same cid must leave one alarm, and that alarm must carry the newer
        // body and time.
        MoteLifeHistory.addNotification("second", "5," + (NOW_SECONDS + 900));
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals("second", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("body"));
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensTheGameAndResumeClearsAll() {
        MoteLifeHistory.addNotification("come back", "7," + (NOW_SECONDS + 600));
        // fireAlarm sends the alarm's broadcast, and idle() then runs the receiver's onReceive on
        // the main looper.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up under the cid, 7, because the receiver posts it with that
        // id.
        Notification posted = notifications.getNotification(7);
        assertEquals("come back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(controller.get().getString(R.string.app_name),
                posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Auto-cancel must be set, so a tap removes the notification.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A tap must open the game activity itself.
        assertEquals(MoteLifeHistory.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cid 8 is scheduled but never fired, so the check after resume covers pending alarms as
        // well as posted notifications.
        MoteLifeHistory.addNotification("later", "8," + (NOW_SECONDS + 600));
        // Resuming must cancel every pending alarm and clear every posted notification.
        controller.pause().resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, notifications.size());
    }
}
