/*
 * Tracks each ad placement's lifecycle in static, process-wide state and decides what a tap on a
 * placement does. Placement names are appended to five StringBuilders that stand for requested,
 * loaded, ready, shown and clicked, and membership is tested by substring search. start routes
 * AdConfig events to AdsCallbackAdapter and runs App with AdRequestCallback. loadAd marks a
 * placement requested before asking AdConfig to load it, and display chooses between showing the
 * ad, a delayed check through DelayedShowTask, or closing straight to the callback. The adapter
 * and the task update this state through package-private members, and clearPlacement resets a
 * placement everywhere.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.belmera.volumebooster.musicequalizer.f.AdConfig;
import com.belmera.volumebooster.musicequalizer.f.App;

public class AdManager {
    /**
     * Placement for the startup ad; the adapter and DelayedShowTask treat it apart from tapped
     * placements.
     */
    static String splashPlacement = "run_app";
    /**
     * Substrings that AdsCallbackAdapter.onError looks for: "Not have" stops error handling early,
     * and "Not time" suppresses a reload.
     */
    static final CharSequence notHaveMessage = "Not have";
    static final CharSequence notTimeMessage = "Not time";

    /**
     * Last activity passed to start or showAd; the adapter and request callback direct their calls
     * to it.
     */
    static Activity activity;
    static AdCallback callback;
    /**
     * Taken from start's loadDefaultOn; while false, loadAd requests nothing and display does not
     * show a loaded ad.
     */
    static boolean enabled = true;
    /**
     * Error counter used by onError to allow at most two automatic reloads; reset and a close on
     * error set it back to 0.
     */
    static int failCount = 0;

    /**
     * Each builder holds placement names back to back. Adding appends a name only if indexOf
     * misses it, and removing deletes the first match.
     */
    private static StringBuilder loadedPlacements = new StringBuilder();
    private static StringBuilder readyPlacements = new StringBuilder();
    private static StringBuilder requestedPlacements = new StringBuilder();
    private static StringBuilder shownPlacements = new StringBuilder();
    private static StringBuilder clickedPlacements = new StringBuilder();

    /**
     * Created at class initialization with the current thread's Looper, so AdManager must first be
     * used on a Looper thread, normally the main thread.
     */
    private static Handler handler = new Handler();
    private static Runnable delayedTask;


    /**
     * Empties four of the sets and zeroes failCount; the shown set is kept.
     */
    public static void reset() {
        try {
            failCount = 0;
            if (loadedPlacements != null)
                loadedPlacements.setLength(0);
            if (readyPlacements != null)
                readyPlacements.setLength(0);
            if (requestedPlacements != null)
                requestedPlacements.setLength(0);
            if (clickedPlacements != null)
                clickedPlacements.setLength(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the adapter before the network check, so AdConfig events are routed even when
     * start returns early.
     */
    public static void start(Activity act, int numberSplashDefaul, boolean loadDefaultOn, AdCallback adCallback) {
        AdManager.callback = adCallback;
        AdManager.activity = act;
        AdManager.enabled = loadDefaultOn;
        AdConfig.setAdListener(new AdsCallbackAdapter(adCallback, act));

        // With no connection, neither onAdShown nor App.start runs for this call.
        if (!isNetworkAvailable(AdManager.activity)) {
            return;
        }
        if (callback != null && isNetworkAvailable(AdManager.activity) && enabled) {
            callback.onAdShown(AdManager.activity);
        }
        App.start(act, numberSplashDefaul, new AdRequestCallback(act));
    }


    /**
     * The placement is marked requested before the load, so repeat calls are ignored until
     * onLoaded or onError removes the mark. If AdConfig throws, the mark stays set.
     */
    public static void loadAd(Activity activity, String placement) {
        try {
            if (!isLoaded(placement) && !isRequested(placement) && enabled) {
                markRequested(placement);
                AdConfig.loadAds(placement, activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void removeFromShown(String placement) {
        try {
            int index = shownPlacements.indexOf(placement);
            if (index < 0) {
                return;
            }
            shownPlacements.delete(index, index + placement.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * False when there is no active network or it is not connected; needs the network-state
     * permission.
     */
    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * Tap entry point. The click is recorded first so that onLoaded or DelayedShowTask knows the
     * user is waiting. A loaded ad is shown when enabled. A ready placement (an error was seen) is
     * cleared and closed at once. A requested placement gets a 2000 ms wait through scheduleShow.
     * Anything else is cleared and closed immediately.
     */
    public static void display(Activity activity, String placement) {
        markClicked(placement);

        if (isLoaded(placement) && enabled) {
            showAd(activity, placement);
        } else if (isReady(placement)) {
            clearPlacement(placement);
            if (callback != null) {
                callback.onAdRequested(activity);
                callback.onAdClosed(activity, placement);
            }
        } else if (isRequested(placement)) {
            scheduleShow(activity, placement);
            if (isNetworkAvailable(activity) && enabled) {
                if (callback != null) {
                    callback.onAdShown(activity);
                }
            }
        } else {
            // Without a callback this branch does nothing, and the click mark stays set.
            if (callback != null) {
                clearPlacement(placement);
                callback.onAdRequested(activity);
                callback.onAdClosed(activity, placement);
            }
        }
    }


    public static boolean isShown(String placement) {
        return shownPlacements.indexOf(placement) != -1;
    }


    /**
     * A placement not yet marked shown is shown and marked. If it is already marked shown, a
     * callback gets it cleared and closed; without a callback it is shown again and left marked
     * only as shown. Any exception clears the placement.
     */
    static void showAd(Activity act, String placement) {
        try {
            activity = act;
            if (!isShown(placement)) {
                AdConfig.showAds(placement, activity);
                markShown(placement);
            } else {
                if (callback != null) {
                    clearPlacement(placement);
                    callback.onAdRequested(activity);
                    callback.onAdClosed(activity, placement);
                } else {
                    try {
                        AdConfig.showAds(placement, activity);
                        clearPlacement(placement);
                        markShown(placement);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        clearPlacement(placement);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            clearPlacement(placement);
        }
    }


    /**
     * Cancels any pending task before posting, so only the latest placement is checked 2000 ms
     * later.
     */
    static void scheduleShow(Activity activity, String placement) {
        try {
            if (handler != null && delayedTask != null) {
                handler.removeCallbacks(delayedTask);
                delayedTask = null;
            }
            delayedTask = new DelayedShowTask(activity, placement);
            if (handler != null) {
                handler.postDelayed(delayedTask, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like the other mark methods, this uses substring matching. For example, if "ab_c" is
     * present, marking "ab" is skipped because indexOf finds it.
     */
    private static void markClicked(String placement) {
        try {
            if (clickedPlacements.indexOf(placement) == -1) {
                clickedPlacements.append(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static void markLoaded(String placement) {
        try {
            if (loadedPlacements.indexOf(placement) == -1) {
                loadedPlacements.append(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static void markReady(String placement) {
        try {
            if (readyPlacements.indexOf(placement) == -1) {
                readyPlacements.append(placement);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void markShown(String placement) {
        try {
            if (shownPlacements.indexOf(placement) == -1) {
                shownPlacements.append(placement);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void markRequested(String placement) {
        if (requestedPlacements.indexOf(placement) == -1) {
            requestedPlacements.append(placement);
        }
    }


    static boolean isLoaded(String placement) {
        return loadedPlacements.indexOf(placement) != -1;
    }


    private static boolean isReady(String placement) {
        try {
            return readyPlacements.indexOf(placement) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    static boolean isRequested(String placement) {
        return requestedPlacements.indexOf(placement) != -1;
    }


    static boolean isClicked(String placement) {
        return clickedPlacements.indexOf(placement) != -1;
    }


    /**
     * A name that was never added returns early, because indexOf gives -1.
     */
    private static void removeLoaded(String placement) {
        try {
            int index = loadedPlacements.indexOf(placement);
            if (index < 0) {
                return;
            }
            loadedPlacements.delete(index, index + placement.length());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static void removeClicked(String placement) {
        try {
            int index = clickedPlacements.indexOf(placement);
            if (index < 0) {
                return;
            }
            clickedPlacements.delete(index, index + placement.length());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the placement from all five sets, so the next display or loadAd starts from scratch.
     */
    static void clearPlacement(String placement) {
        removeLoaded(placement);
        removeReady(placement);
        removeRequested(placement);
        removeFromShown(placement);
        removeClicked(placement);
    }

    private static void removeReady(String placement) {
        try {
            int index = readyPlacements.indexOf(placement);
            if (index < 0) {
                return;
            }
            readyPlacements.delete(index, index + placement.length());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static void removeRequested(String placement) {
        try {
            int index = requestedPlacements.indexOf(placement);
            if (index < 0) {
                return;
            }
            requestedPlacements.delete(index, index + placement.length());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
