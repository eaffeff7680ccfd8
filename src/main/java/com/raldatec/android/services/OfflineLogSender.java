/*
 * Appends tracking events to tracking.log in the app's files directory. Commands arrive two ways:
 * as local broadcasts on "logsBroadcast", with the action in the UserTracking.ACTION extra, or as
 * service start intents, with the action as the Intent action. Both paths go through handle. On
 * writeLog, handle opens one shared writer in append mode if none is open. It flushes that writer
 * on flushWriters, and closes and clears it on closeAllWriters. A later writeLog reopens the file
 * and keeps appending.
 */
package com.raldatec.android.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.raldatec.android.utils.tracking.UserTracking;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class OfflineLogSender extends Service {

	/**
	 * Null until the first writeLog and again after closeAllWriters; flush and close requests are
	 * ignored while it is null.
	 */
	private BufferedWriter writer;

	@Override
	public void onCreate() {
		LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handle(intent.getStringExtra(UserTracking.ACTION), intent);
			}
		}, new IntentFilter("logsBroadcast"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handle(intent.getAction(), intent);
		// Not sticky: if the process is killed, the service is not restarted just to receive a
		// null intent.
		return START_NOT_STICKY;
	}

	private void handle(String action, Intent intent) {
		try {
			if ("writeLog".equals(action)) {
				Object tracker = intent.getSerializableExtra("tracker");
				if (writer == null) {
					writer = new BufferedWriter(new FileWriter(getFilesDir() + "/tracking.log", true));
				}
				// One entry per line: the tracker's simple class name, a space, then its toString,
				// e.g. "Click home".
				writer.write(tracker.getClass().getSimpleName() + " " + tracker);
				writer.newLine();
			} else if (writer != null && "flushWriters".equals(action)) {
				writer.flush();
			} else if (writer != null && "closeAllWriters".equals(action)) {
				writer.close();
				writer = null;
			}
		} catch (IOException e) {
			// I/O errors are logged, not rethrown, so one failed write does not stop the service
			// from handling later commands.
			Log.e("OfflineLogSender", e.getMessage(), e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
