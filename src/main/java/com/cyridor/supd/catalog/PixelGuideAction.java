package com.cyridor.supd.catalog;

/**
 * A button on a tutorial's detail page: its label and the kind of screen it opens ("timer",
 * "image", "text", "works" or "practice").
 */
public final class PixelGuideAction {
    private final String label;
    private final String type;

    /**
     * GuideDetailActivity.open acts on the five known types; any other type makes a button that
     * does nothing.
     */
    public PixelGuideAction(String label, String type) {
        this.label = label;
        this.type = type;
    }

    public final String getLabel() {
        return label;
    }

    public final String getType() {
        return type;
    }
}
