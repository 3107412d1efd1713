package com.cyridor.supd;

/**
 * View ids that screens look up in code rather than through a binding; each equals its R.id.
 */
public final class ViewIds {
    public static final int topbar = R.id.topbar;
}
