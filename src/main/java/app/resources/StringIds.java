/*
 * Holds the app name string resource id as a constant for lookups.
 */
package app.resources;

import com.feidian.dict.R;

public abstract class StringIds {

    public static final int APP_NAME = R.string.app_name;
}
