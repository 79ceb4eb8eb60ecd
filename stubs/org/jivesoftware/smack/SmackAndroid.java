// Stand-in for Smack's SmackAndroid (org.jivesoftware.smack; Smack 4.0.7 on the class path has no
// smack-android part). The app connects to a configured host and port, so no DNS SRV resolver is
// needed; init only runs Smack's start-up (smack-config.xml: initializers and providers) once,
// before the first connection is made.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid instance;

	private SmackAndroid() {
		SmackConfiguration.getVersion();
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid();
		}
		return instance;
	}
}
