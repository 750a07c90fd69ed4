/*
 * Checks that AdResultList.create wraps the given list without copying it, and that buildConfig
 * produces an AdRequestConfig with the default source and caching switched on.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import config.AdRequestConfig;

public class AdResultListTest {

    @Test
    public void createKeepsTheItems() {
        List items = Arrays.asList("banner", "feed");
        // assertSame rather than assertEquals: getItems must return the very list object that was
        // passed to create.
        assertSame(items, AdResultList.create(items).getItems());
    }

    @Test
    public void buildConfigGivesTheDefaultSourceWithCaching() {
        AdRequestConfig config = AdResultList.buildConfig();
        assertEquals(AdConfigs.DEFAULT_CONFIG, config.source);
        assertTrue(config.cacheEnabled);
        // Two calls must return two distinct config objects.
        assertNotSame(config, AdResultList.buildConfig());
    }
}
