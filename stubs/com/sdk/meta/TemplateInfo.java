/*
 * Stand-in for the ad SDK's template annotation; the SDK is not rebuilt. It only carries the
 * values TemplateProvider declares.
 */
package com.sdk.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TemplateInfo {
    int[] values();
}
