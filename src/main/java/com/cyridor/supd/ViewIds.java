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
    public static final int schemeLabel = R.id.schemeLabel;
    public static final int paletteRow = R.id.paletteRow;
    public static final int sizeRow = R.id.sizeRow;
    public static final int btnNewBlank = R.id.btnNewBlank;
    public static final int btnFromImage = R.id.btnFromImage;
    public static final int btnFromText = R.id.btnFromText;
    public static final int btnPickProject = R.id.btnPickProject;
    public static final int btnContinue = R.id.btnContinue;
    public static final int et_text_pixel_content = R.id.et_text_pixel_content;
    public static final int preview_text = R.id.preview_text;
    public static final int btn_render_text = R.id.btn_render_text;
    public static final int btn_generate_text = R.id.btn_generate_text;
    public static final int layout_fonts = R.id.layout_fonts;
    public static final int layoutMainColor = R.id.layoutMainColor;
    public static final int layoutAccentColor = R.id.layoutAccentColor;
    public static final int layoutBgColor = R.id.layoutBgColor;
    public static final int previewImage = R.id.previewImage;
    public static final int previewPlaceholder = R.id.previewPlaceholder;
    public static final int pickImageButton = R.id.pickImageButton;
    public static final int sizeOptionsLayout = R.id.sizeOptionsLayout;
    public static final int colorOptionsLayout = R.id.colorOptionsLayout;
    public static final int primaryOptionButton = R.id.primaryOptionButton;
    public static final int secondaryOptionButton = R.id.secondaryOptionButton;
    public static final int generateButton = R.id.generateButton;
    public static final int statusText = R.id.statusText;
    public static final int recycler_projects = R.id.recycler_projects;
    public static final int txt_project_picker_empty = R.id.txt_project_picker_empty;
    public static final int categoryBar = R.id.categoryBar;
    public static final int sizeButton = R.id.sizeButton;
    public static final int difficultyButton = R.id.difficultyButton;
    public static final int colorButton = R.id.colorButton;
    public static final int patternList = R.id.patternList;
    public static final int patternPreview = R.id.patternPreview;
    public static final int patternInfo = R.id.patternInfo;
    public static final int favoriteButton = R.id.favoriteButton;
    public static final int useButton = R.id.useButton;
    public static final int recyclerView = R.id.recyclerView;
    public static final int emptyView = R.id.emptyView;
}
