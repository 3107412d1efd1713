/*
 * Stand-in for the ad SDK's render context; the SDK is not rebuilt and TemplateProvider reads
 * nothing from it.
 */
package com.sdk.model;

public class TemplateContext {
}
