/*
 * Checks that StringIds.APP_NAME and DimenIds.CANDIDATE_VIEW_PADDING_WIDTH resolve through the
 * app's Resources to the app name and to an 8dp padding.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void idsResolveToTheAppNameAndTheDimension() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("词根词缀词典", resources.getString(StringIds.APP_NAME));
        // getDimension returns pixels, so 8dp scales with density: at density 2.0 that is 16
        // pixels.
        assertEquals(8 * resources.getDisplayMetrics().density,
                resources.getDimension(DimenIds.CANDIDATE_VIEW_PADDING_WIDTH), 0.001f);
    }
}
