/*
 * Calls TemplateProvider.renderTemplate with a null context and checks which template text each ad
 * type gets, and that the four static template arrays hold brace-opened strings. Types 2, 4, 1 and
 * 15 each give a distinct layout. Types 3, 5 and 16 share type 2's layout, and 0, -1, 6 and 99
 * fall back to type 1's, whatever index is passed.
 */
package com.lorradex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TemplateProviderTest {
    private final TemplateProvider provider = new TemplateProvider();

    @Test
    public void renderTemplatePicksTheLayoutOfTheType() {
        // The context is null, so these calls pass only if the provider never reads it.
        String layout1 = provider.renderTemplate(null, 0, 2);
        String layout2 = provider.renderTemplate(null, 0, 4);
        String layout3 = provider.renderTemplate(null, 0, 1);
        String layout4 = provider.renderTemplate(null, 0, 15);

        assertTrue(layout1.contains("sdk_version: \"1.0.0\"") && layout1.contains("id: \"flex_layout\""));
        assertTrue(layout2.startsWith("{\n  \"template_info\""));
        assertTrue(layout3.contains("flexDirection: \"row\"") && !layout3.contains("1.0.0"));
        assertTrue(layout4.contains("name: \"FrameLayout\""));
        // Indexes 7 and 1 differ from the 0 used above, which shows that the index does not change
        // the layout chosen for these types.
        for (int type : new int[]{3, 5, 16}) {
            assertEquals(layout1, provider.renderTemplate(null, 7, type));
        }
        for (int type : new int[]{0, -1, 6, 99}) {
            assertEquals(layout3, provider.renderTemplate(null, 1, type));
        }
    }

    @Test
    public void staticTemplateArraysAreFilled() {
        for (String[] templates : new String[][]{TemplateProvider.layoutTemplates, TemplateProvider.cardTemplates,
                TemplateProvider.flexTemplates, TemplateProvider.liveTemplates}) {
            // Each entry of every array must be non-null and begin with an opening brace.
            for (String template : templates) {
                assertNotNull(template);
                assertTrue(template.startsWith("{"));
            }
        }
    }
}
