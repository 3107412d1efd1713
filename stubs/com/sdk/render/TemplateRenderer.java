/*
 * Stand-in for the ad SDK's template renderer base; the SDK is not rebuilt. A renderer returns the
 * template JSON for an ad of the given index and type.
 */
package com.sdk.render;

import com.sdk.model.TemplateContext;

public abstract class TemplateRenderer {
    public abstract String renderTemplate(TemplateContext context, int index, int type);
}
