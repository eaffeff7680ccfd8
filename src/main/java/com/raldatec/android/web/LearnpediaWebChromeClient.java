/*
 * Sends each JavaScript console message from a web page to the Android debug log as its text, line
 * number and source id.
 */
package com.raldatec.android.web;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class LearnpediaWebChromeClient extends WebChromeClient {

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		Log.d("LearnpediaWebChromeClient", new StringBuilder()
				.append(consoleMessage.message()).append(" -- From line ")
				.append(consoleMessage.lineNumber()).append(" of ")
				.append(consoleMessage.sourceId()).toString());
		
		// Returning true tells WebView the message was handled, so WebView skips its own default
		// handling of it.
		return true;
	}
}
