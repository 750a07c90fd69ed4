/*
 * Pins the three model namespace strings that ModelFileHelper exposes as static fields, one each
 * for translate, custom and base models.
 */
package ml.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModelFileHelperTest {

    @Test
    public void namespacesNameEachModelKind() {
        assertEquals("com.google.mlkit.translate.models", ModelFileHelper.translateModels);
        assertEquals("com.google.mlkit.custom.models", ModelFileHelper.customModels);
        assertEquals("com.google.mlkit.base.models", ModelFileHelper.baseModels);
    }
}
