/*
 * Runs third-party setup at startup only when the user has already agreed. Otherwise
 * initThirdParty can be called later, and the thirdPartyInitialized flag plus a second agreement
 * check make repeated or premature calls return without doing anything.
 */
package com.feidian.dict.dict;

import android.app.Application;

import util.AdLog;
import util.ThirdPartyInitializer;

/**
 * The application. Its third-party setup waits for the user's agreement and runs once.
 */
public class DictApplication extends Application {
    public boolean thirdPartyInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        if (ThirdPartyInitializer.isAgreed(this)) {
            initThirdParty();
        }
    }

    public void initThirdParty() {
        if (thirdPartyInitialized || !ThirdPartyInitializer.isAgreed(this)) {
            return;
        }
        thirdPartyInitialized = true;
        AdLog.info("DictApplication:: third-party setup done");
    }
}
