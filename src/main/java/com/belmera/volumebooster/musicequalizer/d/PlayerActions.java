/*
 * Holds broadcast action strings and process-wide playback state in static fields, plus a helper
 * that broadcasts a bare action. Each action string is built once at class load by concatenating
 * the class's Package with a suffix.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.content.Context;
import android.content.Intent;

public class PlayerActions {
    /**
     * Package.toString() gives "package " followed by the name, and no separator comes before the
     * suffix. Senders and receivers must therefore use these fields, not hand-written strings.
     */
    public static String clickNotificationAction = PlayerActions.class.getPackage() + "ACTION_CLICK_NOTIFICATION";
    public static String closeNotificationAction = PlayerActions.class.getPackage() + "ACTION_CLOSE_NOTIFICATION";
    public static String playAction = PlayerActions.class.getPackage() + "ACTION_PLAY";
    public static String preAction = PlayerActions.class.getPackage() + "ACTION_PRE";
    public static String nextAction = PlayerActions.class.getPackage() + "ACTION_NEXT";
    public static String shuffleAction = PlayerActions.class.getPackage() + "ACTION_SHUFFLE";
    public static String repeatAction = PlayerActions.class.getPackage() + "ACTION_REPEAT";
    public static String favouriteAction = PlayerActions.class.getPackage() + "ACTION_FAVOURITE";
    public static String updateDiskAction = PlayerActions.class.getPackage() + "ACTION_UPDATE_DISK";
    public static String updateListAction = PlayerActions.class.getPackage() + "ACTION_UPDATE_LIST";
    public static String clickPositionAction = PlayerActions.class.getPackage() + "ACTION_CLICK_POSITION";
    public static String updateSeekbarAction = PlayerActions.class.getPackage() + "ACTION_UPDATESEEKBAR";
    public static String changeSeekbarAction = PlayerActions.class.getPackage() + "ACTION_CHANGESEEKBAR";
    public static String changeSongAction = PlayerActions.class.getPackage() + "ACTION_CHANGESONG";
    public static String closeNotificationToBoosterAction = PlayerActions.class.getPackage() + "ACTION_CLOSE_NOTIFICATION_TO_BOOSTER";
    public static String clickRepeatAction = PlayerActions.class.getPackage() + "ACTION_CLICK_REPEAT";
    public static String clickRandomAction = PlayerActions.class.getPackage() + "ACTION_CLICK_RANDOM";
    /**
     * Plain static fields without locking; changes are seen across the process but are not
     * persisted.
     */
    public static int songIndex = 0;

    public static int repeatMode = 1;
    public static boolean shuffleEnabled = false;
    public static boolean notificationShown = false;
    public static boolean playing = false;
    public static int songPosition = 0;
    /**
     * The Intent carries only the action, with no extras or target package, so it reaches
     * receivers registered for that action string.
     */
    public static void sendAction(Context c, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        c.sendBroadcast(intent);
    }
}
