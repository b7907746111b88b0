/*
 * Schedules local notifications on one background handler thread and shows each one only if the
 * app is not in the foreground when its time comes. Each notification is built at once by
 * buildNotification, then posted with a token taken from its id, so cancelScheduled and
 * replaceDelayed can remove the pending posts for that id. scheduleNotification takes a delay in
 * seconds, while scheduleDaily works out its delay from a time of day and a day count held in a
 * '|'-separated message. Pending posts live only in the handler's queue, so they last only as long
 * as this process.
 */
package com.RT9.RT9.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.RT9.RT9.util.DateUtils;

import java.util.Date;
import java.util.List;

public class NotificationScheduler {
    private static boolean initialized;
    private static Handler handler;

    /**
     * Starts the "Notifier" thread the first time it is needed and reuses it afterwards, so every
     * post runs on that one thread in deadline order.
     */
    private static Handler getHandler() {
        if (!initialized) {
            initialized = true;
            HandlerThread thread = new HandlerThread("Notifier");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void scheduleNotification(final Context context, long delaySeconds, String message, final int id) {
        System.out.println("register=====message==================" + message);
        long delayMs = delaySeconds * 1000;
        final Notification notification = buildNotification(context, message, delayMs, id);
        // buildNotification returns null below Jelly Bean, and then nothing is scheduled.
        if (notification != null) {
            // The deadline is measured on SystemClock.uptimeMillis, which does not advance during
            // deep sleep. Because the foreground check runs when the post fires, a notification
            // that falls due while the app is in front is dropped, not deferred.
            getHandler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (!isGameForeground(context)) {
                        NotificationManager manager = getNotificationManager(context);
                        manager.notify(id, notification);
                    }
                }
            }, token(id), SystemClock.uptimeMillis() + delayMs);
        }
    }

    /**
     * Message format: "hours-minutes[-offset...]|text|days|...". Schedules the
     * notification for the given time of day, "days" days ahead.
     */
    public static void scheduleDaily(final Context context, String message, final int id) {
        System.out.println("message==============" + message);
        NotificationManager nm = getNotificationManager(context);
        // Removes a notification with this id that is already showing. A pending post for the same
        // id is not removed here.
        nm.cancel(id);
        String[] parts = message.split("\\|");
        String[] timeParts = parts[0].split("\\-");
        long hours = Integer.parseInt(timeParts[0]);
        long minutes = Integer.parseInt(timeParts[1]);
        long seconds = 0;
        // The third part is read only when the time field has more than three dash-separated
        // parts, and it is then scaled by 1000. With "20-30", seconds stays 0.
        if (timeParts.length > 3) {
            seconds = Integer.parseInt(timeParts[2]) * 1000L;
        }
        int days = Integer.parseInt(parts[2]);
        String text = parts[1];

        Date now = DateUtils.getCurrentDate();
        // Formatting with a date-only pattern and parsing the result back gives the start of the
        // current day, so diff is the time elapsed today in milliseconds.
        Date today = DateUtils.parseDate(DateUtils.formatDate(now, "yyyy-MM-dd"));
        long diff = now.getTime() - today.getTime();
        long delay = hours * 60 * 60 * 1000 + minutes * 60 * 1000;

        // If the target time has not passed yet today, the delay runs to that time plus the given
        // days; otherwise one more day is added. For "20-30" with 0 days at 18:00, diff is
        // 64,800,000 and the target is 73,800,000, giving 9,000,000 ms (2.5 h). At 21:00, diff is
        // 75,600,000, giving 73,800,000 + 86,400,000 - 75,600,000 = 84,600,000 ms (23.5 h).
        if (diff <= delay) {
            delay = delay + seconds + days * 24L * 60 * 60 * 1000 - (now.getTime() - today.getTime());
        } else {
            delay = delay + seconds + 24 * 60 * 60 * 1000 + days * 24L * 60 * 60 * 1000 - (now.getTime() - today.getTime());
        }
        // Only the text field becomes the notification body, not the whole message.
        final Notification n = buildNotification(context, text, delay, id);
        if (n != null) {
            getHandler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    System.out.println("推送ing==================");
                    if (!isGameForeground(context)) {
                        System.out.println("游戏在后台开启推送==================");
                        NotificationManager nm = getNotificationManager(context);
                        nm.notify(id, n);
                    }
                }
            }, token(id), SystemClock.uptimeMillis() + delay);
        }
    }

    /**
     * The handler matches tokens by identity, so an id's token is always the same interned string.
     */
    private static String token(int id) {
        return Integer.toString(id).intern();
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Drops any pending posts for this id before posting the new one, so the new post replaces
     * them.
     */
    public static void replaceDelayed(final Context context, long delaySeconds, String message, final int id) {
        getHandler().removeCallbacksAndMessages(token(id));
        scheduleNotification(context, delaySeconds, message, id);
    }

    public static void cancelScheduled(int id) {
        getHandler().removeCallbacksAndMessages(token(id));
    }

    /**
     * A null token makes the handler remove every pending callback and message, whatever its id.
     */
    public static void cancelAll() {
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 判断游戏是否是前台状态
     */
    public static boolean isGameForeground(Context ctx) {
        System.out.println("判断游戏当前状态==================");
        // Finds the process whose name equals the package name and returns true only if its
        // importance is foreground or visible. If no such process is listed, the result is false.
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procGroup = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procGroup) {
            if (appProcess.processName.equals(ctx.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    System.out.println("游戏当前为进入后台==================");
                    return false;
                } else {
                    System.out.println("游戏当前为屏幕前端==================");
                    return true;
                }
            }
        }
        return false;
    }

    private static Notification buildNotification(final Context context, String message, long delay, int id) {
        Resources rs = context.getResources();
        // The icon and title come from resources named "icon" and "app_name" in the app package,
        // which are looked up by name at run time.
        int smallIcon = rs.getIdentifier("icon", "drawable", context.getPackageName());
        int appNameId = rs.getIdentifier("app_name", "string", context.getPackageName());
        String defaultLabel = context.getString(appNameId);
        String text = message.replace("!", "");
        // Tapping the notification opens the class of the given context. Because request code 0 is
        // used with FLAG_UPDATE_CURRENT, all these notifications share one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, context.getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = getNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             // From Android O on, a channel is created whose id is the notification id and whose
             // name is the app label; creating an existing channel again is allowed.
             NotificationChannel channel = new NotificationChannel(id + "", defaultLabel, NotificationManager.IMPORTANCE_DEFAULT);
             nm.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(context, id + "");
            // setWhen shows the time the notification falls due, which is now plus delay, not the
            // time it is posted.
            builder.setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setContentTitle(defaultLabel)
                    .setContentText(text)
                    .setSmallIcon(smallIcon)
                    .setWhen(System.currentTimeMillis() + delay);
            return builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Notification.Builder builder = new Notification.Builder(context);
            // Marshmallow through Nougat also set a ticker and the default sound.
            builder.setTicker(defaultLabel)
                    .setAutoCancel(true)
                    .setContentTitle(defaultLabel)
                    .setContentText(text)
                    .setSmallIcon(smallIcon)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setWhen(System.currentTimeMillis() + delay)
                    .setContentIntent(contentIntent);
            return builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setContentTitle(defaultLabel)
                    .setContentText(text)
                    .setSmallIcon(smallIcon)
                    .setWhen(System.currentTimeMillis() + delay);
            return builder.build();
        } else {
            // Below Jelly Bean no notification is built, and callers then skip scheduling.
            return null;
        }
    }


}
