/*
 * Wraps PackageManager lookups around a held Context. Each method fetches the manager afresh and
 * passes NameNotFoundException through to the caller.
 */
package app.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * {@link PackageManager} 조회를 감싸는 Helper 컴포넌트
 */
public class PackageInfoHelper {
	public final Context context;

	public PackageInfoHelper(Context context) {
		this.context = context;
	}

	public ApplicationInfo getApplicationInfo(String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager()
				.getApplicationInfo(packageName, flags);
	}

	public CharSequence getApplicationLabel(String packageName)
			throws PackageManager.NameNotFoundException {
		// The inner getApplicationInfo call always uses flags 0, so an unknown package throws
		// before any label is read.
		return this.context.getPackageManager()
				.getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
	}

	public PackageInfo getPackageInfo(String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager()
				.getPackageInfo(packageName, flags);
	}
}
