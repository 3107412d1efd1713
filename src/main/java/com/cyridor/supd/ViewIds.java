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
    public static final int topBar = R.id.topBar;
    public static final int canvas = R.id.canvas;
    public static final int infoText = R.id.infoText;
    public static final int paletteContainer = R.id.paletteContainer;
    public static final int btnPen = R.id.btnPen;
    public static final int btnErase = R.id.btnErase;
    public static final int btnFill = R.id.btnFill;
    public static final int btnPicker = R.id.btnPicker;
    public static final int btnMove = R.id.btnMove;
    public static final int btnUndo = R.id.btnUndo;
    public static final int btnRedo = R.id.btnRedo;
    public static final int btnMirror = R.id.btnMirror;
    public static final int btnGrid = R.id.btnGrid;
    public static final int btnReset = R.id.btnReset;
    public static final int btnSave = R.id.btnSave;
    public static final int btnExport = R.id.btnExport;
}
