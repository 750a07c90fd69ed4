/*
 * Decides whether the app runs as an instant app and caches the answer in static fields, keyed by
 * application context. Calls are synchronized, so the check and the cache update happen together.
 */
package app.system;

import android.content.Context;

import platform.ApiLevel;

public abstract class InstantAppChecker {
	public static Boolean instantAppResult;
	public static Context appContext;

	/**
	 * 인스턴트 앱 여부를 판정한다. 결과는 Application Context 별로 캐시된다.
	 * 
	 * @param context
	 *            Any Context
	 * @return 인스턴트 앱인지 결과
	 */
	public synchronized static boolean isInstantApp(Context context) {
		Context cx = context.getApplicationContext();

		// A different application context discards the cache and checks again.
		if (appContext != null && instantAppResult != null && appContext == cx) return instantAppResult;
		instantAppResult = null;

		if (ApiLevel.isAtLeastO()) {
			instantAppResult = cx.getPackageManager()
				.isInstantApp();
		} else {
			// Before API 26, the presence of the instant apps runtime class is taken as the
			// answer.
			try {
				context.getClassLoader()
					.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
				instantAppResult = Boolean.TRUE;
			} catch (ClassNotFoundException ex) {
				instantAppResult = Boolean.FALSE;
			}
		}

		appContext = cx;
		return instantAppResult.booleanValue();
	}
}
