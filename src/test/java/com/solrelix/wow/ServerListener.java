package com.solrelix.wow;

import java.io.File;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import promoserver.PromoServer;

/** Starts the stand-in promotions server once, before the tests of this JVM run. */
public class ServerListener extends RunListener {
	@Override
	public void testRunStarted(Description description) {
		// Port 80 matches the app's http URLs, which name no port. The data path is relative to
		// the working directory.
		PromoServer.start(80, new File("stubs/server/data"));
	}
}
