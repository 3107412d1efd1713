package com.cyridor.supd.catalog;

import java.util.List;

import kotlin.Pair;

/**
 * One tutorial of the catalog: its card texts, the icon it shows, and the detail page's materials,
 * numbered steps (title and body), tips, checklist and action buttons.
 */
public final class PixelGuide {
    private final String id;
    private final String title;
    private final String subtitle;
    private final String level;
    private final int minutes;
    private final String audience;
    private final int iconType;
    private final List<String> materials;
    private final List<Pair<String, String>> steps;
    private final List<String> tips;
    private final List<String> checklist;
    private final List<PixelGuideAction> actions;

    /**
     * Nothing is checked, and the lists are stored as passed, so a later change to a list shows
     * through the getters.
     */
    public PixelGuide(String id, String title, String subtitle, String level, int minutes, String audience, int iconType,
                      List<String> materials, List<Pair<String, String>> steps, List<String> tips, List<String> checklist,
                      List<PixelGuideAction> actions) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.level = level;
        this.minutes = minutes;
        this.audience = audience;
        this.iconType = iconType;
        this.materials = materials;
        this.steps = steps;
        this.tips = tips;
        this.checklist = checklist;
        this.actions = actions;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getLevel() {
        return level;
    }

    public final int getMinutes() {
        return minutes;
    }

    public final String getAudience() {
        return audience;
    }

    public final int getIconType() {
        return iconType;
    }

    public final List<String> getMaterials() {
        return materials;
    }

    /**
     * Each pair is a step's title (first) and its body (second); GuideDetailActivity numbers them
     * from 1.
     */
    public final List<Pair<String, String>> getSteps() {
        return steps;
    }

    public final List<String> getTips() {
        return tips;
    }

    public final List<String> getChecklist() {
        return checklist;
    }

    public final List<PixelGuideAction> getActions() {
        return actions;
    }
}
