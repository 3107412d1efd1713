/*
 * Plain JUnit checks of two catalog singletons. PixelCatalog.filterByCategory must keep only
 * templates of the asked category, return all 86 templates for 全部 and nothing for an unknown
 * category. TutorialCatalog.findGuide must accept either a guide id or its title, and return the
 * beginner_flow guide when neither matches.
 */
package com.cyridor.supd.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyridor.supd.pixel.model.PatternTemplate;

import org.junit.Test;

import java.util.List;

public class CatalogTest {
    @Test
    public void categoryFilterKeepsOnlyThatCategory() {
        PixelCatalog catalog = PixelCatalog.INSTANCE;
        List<PatternTemplate> food = catalog.filterByCategory("食物");

        assertFalse(food.isEmpty());
        for (PatternTemplate template : food) {
            assertEquals("食物", template.getCategory());
        }
        assertEquals(86, catalog.filterByCategory("全部").size());
        assertTrue(catalog.filterByCategory("没有").isEmpty());
    }

    @Test
    public void findGuideMatchesIdOrTitleAndFallsBackToTheFirst() {
        TutorialCatalog tutorials = TutorialCatalog.INSTANCE;

        assertEquals("文字拼豆技巧", tutorials.findGuide("text_pixel").getTitle());
        assertEquals("text_pixel", tutorials.findGuide("文字拼豆技巧").getId());
        assertEquals("beginner_flow", tutorials.findGuide("no_such_guide").getId());
    }
}
