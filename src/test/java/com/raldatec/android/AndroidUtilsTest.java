/*
 * Robolectric tests covering two things. The first writes tracker entries through UserTracking and
 * checks that OfflineLogSender's file gains lines across flush and close without losing earlier
 * ones. The second checks the log line LearnpediaWebChromeClient produces for a console message.
 */
package com.raldatec.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.webkit.ConsoleMessage;
import com.raldatec.android.pojos.tracking.AbstractTracker;
import com.raldatec.android.services.OfflineLogSender;
import com.raldatec.android.utils.tracking.UserTracking;
import com.raldatec.android.web.LearnpediaWebChromeClient;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

	/**
	 * Minimal tracker whose toString is the payload, so each logged entry reads "Click home".
	 */
	static class Click extends AbstractTracker {
		public String toString() {
			return "home";
		}
	}

	@Test
	public void writeFlushCloseAppendToLog() throws Exception {
		OfflineLogSender service = Robolectric.setupService(OfflineLogSender.class);
		Path log = service.getFilesDir().toPath().resolve("tracking.log");
		UserTracking.writeLog(new Click(), service);
		UserTracking.flush(service);
		// Runs queued main-looper tasks so work posted by the UserTracking calls finishes before
		// the file is read.
		idleMainLooper();
		// After the flush the file holds exactly the first entry.
		assertEquals("Click home\n", Files.readString(log));
		UserTracking.writeLog(new Click(), service);
		UserTracking.close(service);
		idleMainLooper();
		// Replays the next intent started against the service through onStartCommand. The
		// assertion below then expects both entries, so the reopened file must be appended to, not
		// truncated.
		service.onStartCommand(shadowOf(service).getNextStartedService(), 0, 1);
		assertEquals("Click home\nClick home\n", Files.readString(log));
	}

	@Test
	public void consoleMessageIsLogged() {
		// The client must report the console message as handled by returning true.
		assertTrue(new LearnpediaWebChromeClient().onConsoleMessage(
				new ConsoleMessage("hi", "a.js", 3, ConsoleMessage.MessageLevel.LOG)));
		// Expected log format is the message, then " -- From line N of " and the source, under the
		// client's class-name tag.
		assertEquals("hi -- From line 3 of a.js",
				ShadowLog.getLogsForTag("LearnpediaWebChromeClient").get(0).msg);
	}
}
