package com.raldatec.android.utils.tracking;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.raldatec.android.pojos.tracking.AbstractTracker;
import com.raldatec.android.services.OfflineLogSender;

/**
 * The tool which performs a write operation to a buffered file writer. This is
 * done by calling writeLog() for writing to a file, flush() to flush the file
 * writers and close() to close them. writeLog() and flush() send a local
 * broadcast, close() starts
 * {@link com.raldatec.android.services.OfflineLogSender}.
 *
 * @see com.raldatec.android.services.OfflineLogSender
 */
public class UserTracking {

    // Intent action key
    public static final String ACTION = "action";

    /**
     * Performs the job of writing to buffered writer
     */
    public static <T extends AbstractTracker> void writeLog(T tracker,
                                                            Context mContext) {
        Log.i("UserTracking", "Tracker is: " + tracker.getClass().getSimpleName());
        // put the values to the intent
        Intent intent = new Intent("logsBroadcast");
        // Receivers of "logsBroadcast" tell requests apart by the ACTION extra, so this value must
        // match what they check.
        intent.putExtra(ACTION, "writeLog");
        intent.putExtra("tracker", tracker);
        // for broadcast across application
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Flush the BufferedWriter into the log file
     */
    public static void flush(Context mContext) {
        Intent i = new Intent("logsBroadcast");
        i.putExtra(ACTION, "flushWriters");
        // for broadcast across application
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }

    /**
     * Close the BufferedWriters
     */
    public static void close(Context mContext) {
        Intent i = new Intent(mContext, OfflineLogSender.class);
        // Closing is signalled by the intent action, not the ACTION extra.
        i.setAction("closeAllWriters");
        mContext.startService(i);
    }
}
