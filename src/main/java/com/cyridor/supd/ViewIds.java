package com.cyridor.supd;

/**
 * View ids that screens look up in code rather than through a binding; each equals its R.id.
 */
public final class ViewIds {
    public static final int topbar = R.id.topbar;
    public static final int btnImage = R.id.btnImage;
    public static final int btnVideo = R.id.btnVideo;
    public static final int btnAudio = R.id.btnAudio;
    public static final int btnMulti = R.id.btnMulti;
}
