/*
 * Drives the pixel editor on a new 4x4 blank project. Tests tap cells with synthetic touch events,
 * switch tools and palette chips, and read the board back by saving it and reloading it from the
 * repository; each cell holds a palette index, or E when it is empty. The export tests install
 * TestMediaStore before opening the editor, pick an export mode from a dialog, and check the
 * export records, the media-store inserts and the local file, with the storage permission granted
 * and denied. openBlank sets editor, and every other helper needs that field.
 */
package com.cyridor.supd.pixel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyridor.supd.R;
import com.cyridor.supd.TestMediaStore;
import com.cyridor.supd.TestViews;
import com.cyridor.supd.catalog.ExportRecord;
import com.cyridor.supd.catalog.PixelProjectRepository;
import com.cyridor.supd.pixel.model.PixelPalettes;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.view.PixelCanvasView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PixelEditorActivityTest {
    /**
     * Value of an empty cell in the board matrix, as the expected arrays below show; it is also
     * passed as createBlankProject's last argument.
     */
    private static final int E = -1;
    private final Context context = RuntimeEnvironment.getApplication();
    private final PixelProjectRepository repository = PixelProjectRepository.INSTANCE;
    private PixelEditorActivity editor;

    /** Opens the editor on a new empty 4x4 board. */
    private void openBlank() {
        // The project uses the candy palette, so chip indexes below are positions in
        // getCandyColors().
        PixelProject project = repository.createBlankProject(context, 4, 4, PixelPalettes.INSTANCE.getCandyColors(), E);
        editor = Robolectric.buildActivity(PixelEditorActivity.class,
                new Intent(context, PixelEditorActivity.class).putExtra("projectId", project.getProjectId())).setup().get();
    }

    /** Saves the board and reads it back from the store. */
    private static int[][] boardOf(PixelEditorActivity editor) {
        // Saving comes first because the board is compared as stored; the toast check confirms the
        // save happened. The read relies on the editor's project being the most recent one.
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        return PixelProjectRepository.INSTANCE.getRecentProject(editor).getMatrix();
    }

    /** Taps the centre of a cell of the 4x4 board. */
    private void tap(int row, int col) {
        PixelCanvasView canvas = editor.findViewById(R.id.canvas);
        // Cells are square, sized to fit the smaller side, and the board is centred. For a 400x300
        // view, cell = min(100, 75) = 75, the board is 300 wide, and the left margin is
        // (400-300)/2 = 50, so column 1's centre is x = 50 + 1.5*75 = 162.5 and row 0's centre is
        // y = 0 + 0.5*75 = 37.5.
        float cell = Math.min(canvas.getWidth() / 4f, canvas.getHeight() / 4f);
        float x = (canvas.getWidth() - 4 * cell) / 2 + (col + 0.5f) * cell;
        float y = (canvas.getHeight() - 4 * cell) / 2 + (row + 0.5f) * cell;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make one tap on that cell.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        TestViews.idle();
    }

    private void mirror(int item) {
        // The mirror button opens a list dialog, and the item index picks the mode.
        click(R.id.btnMirror);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        TestViews.idle();
    }

    @Test
    public void penEraserFillUndoAndRedoEditTheBoard() {
        openBlank();
        tap(0, 0);
        // The info text reports a 1-based position, so cell (0,0) reads 1,1. This first pen tap
        // uses the chip selected at start, and the erase below clears it again.
        assertTrue(((TextView) editor.findViewById(R.id.infoText)).getText().toString().endsWith("位置 1,1"));
        ((LinearLayout) editor.findViewById(R.id.paletteContainer)).getChildAt(2).performClick();
        // With chip 2 selected, (1,1) gets index 2; after (0,0) is erased, only that cell remains.
        tap(1, 1);
        click(R.id.btnErase);
        tap(0, 0);
        assertArrayEquals(new int[][]{{E, E, E, E}, {E, 2, E, E}, {E, E, E, E}, {E, E, E, E}}, boardOf(editor));

        click(R.id.btnFill);
        // Fill starts from an empty cell and the board becomes all 2, including (1,1), which
        // already held 2.
        tap(3, 3);
        assertArrayEquals(new int[][]{{2, 2, 2, 2}, {2, 2, 2, 2}, {2, 2, 2, 2}, {2, 2, 2, 2}}, boardOf(editor));

        // Undo removes only the fill, leaving row 1 with its single 2; redo puts the fill back.
        click(R.id.btnUndo);
        assertArrayEquals(new int[]{E, 2, E, E}, boardOf(editor)[1]);
        click(R.id.btnRedo);
        assertArrayEquals(new int[]{2, 2, 2, 2}, boardOf(editor)[1]);
        // four edits to undo, and a fifth undo with nothing left
        for (int i = 0; i < 5; i++) {
            click(R.id.btnUndo);
        }
        // Pen, pen, erase and fill make up the four steps, so the saves done by boardOf add no
        // undo entries.
        assertEquals("没有可撤销的操作", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[][]{{E, E, E, E}, {E, E, E, E}, {E, E, E, E}, {E, E, E, E}}, boardOf(editor));
    }

    @Test
    public void pickerSymmetryAndFlips() {
        openBlank();
        ((LinearLayout) editor.findViewById(R.id.paletteContainer)).getChildAt(3).performClick();
        // Chip 3 paints (0,0); chip 1 is selected next, so the picker's pick of (0,0) must switch
        // the selection back to chip 3 and name colour 3 in the toast.
        tap(0, 0);
        ((LinearLayout) editor.findViewById(R.id.paletteContainer)).getChildAt(1).performClick();
        click(R.id.btnPicker);
        tap(0, 0);
        assertEquals("已吸取：" + PixelPalettes.INSTANCE.getCandyColors().get(3).getName(), ShadowToast.getTextOfLatestToast());
        assertTrue(((LinearLayout) editor.findViewById(R.id.paletteContainer)).getChildAt(3).isSelected());
        // the fill pours the picked colour, not the chip selected before the pick
        click(R.id.btnFill);
        tap(3, 3);
        assertArrayEquals(new int[][]{{3, 3, 3, 3}, {3, 3, 3, 3}, {3, 3, 3, 3}, {3, 3, 3, 3}}, boardOf(editor));
        // Undoing the fill leaves (0,0) as the only painted cell again.
        click(R.id.btnUndo);

        // Mirror item 2 turns on symmetric drawing, shown on the button label.
        mirror(2);
        assertEquals("✣ 对称", ((TextView) editor.findViewById(R.id.btnMirror)).getText().toString());
        // The pen is chosen again because the fill tool is still active after the undo.
        click(R.id.btnPen);
        tap(1, 0);
        // One tap at (1,0) paints four cells mirrored across both axes of the 4x4 board, row 1 to
        // row 2 and column 0 to column 3: (1,0), (1,3), (2,0) and (2,3), next to the earlier
        // (0,0).
        assertArrayEquals(new int[][]{{3, E, E, E}, {3, E, E, 3}, {3, E, E, 3}, {E, E, E, E}}, boardOf(editor));

        // Items 0 and 1 flip the whole board. Item 0 is left-right, turning row 0 from {3,E,E,E}
        // into {E,E,E,3}. Item 1 is top-bottom, moving that row to row 3 and bringing the empty
        // old row 3 to the top.
        mirror(0);
        assertArrayEquals(new int[]{E, E, E, 3}, boardOf(editor)[0]);
        mirror(1);
        assertArrayEquals(new int[]{E, E, E, 3}, boardOf(editor)[3]);
        assertArrayEquals(new int[]{E, E, E, E}, boardOf(editor)[0]);
    }

    /** Draws a bead and exports it in the given mode. */
    private void export(int mode) {
        // TestMediaStore is installed under the cache dir before the editor opens, so gallery
        // inserts land where the tests can read them.
        TestMediaStore.install(context.getCacheDir());
        openBlank();
        // One bead at (2,2) gives the export something drawn.
        tap(2, 2);
        click(R.id.btnExport);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode);
        TestViews.idle();
    }

    @Test
    public void exportWithPermissionSavesToGalleryAndRecordsBoth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mode item 1 is recorded as "图纸加网格". With the permission granted, one record holds both
        // the gallery URI and the local file.
        export(1);

        List<ExportRecord> records = repository.getExportRecords(context);
        assertEquals(1, records.size());
        assertEquals("图纸加网格", records.get(0).getModeName());
        Uri uri = Uri.parse(records.get(0).getAlbumUri());
        assertEquals("image/png", TestMediaStore.inserted.get(0).getAsString("mime_type"));
        assertTrue(TestMediaStore.fileOf(uri).length() > 0);
        assertTrue(new File(records.get(0).getLocalPath()).length() > 0);
        assertEquals("已导出到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportWithoutPermissionRecordsTheCacheFileAloneAndHistorySharesIt() {
        export(0);
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // The denial is fed straight back to the editor; nothing is recorded yet, because a
        // settings dialog comes first.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestViews.idle();
        assertTrue(repository.getExportRecords(context).isEmpty());
        // denied for good: the export goes on when the settings dialog is cancelled
        TestViews.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");

        List<ExportRecord> records = repository.getExportRecords(context);
        assertEquals(1, records.size());
        // An empty album URI marks that the gallery step was skipped; the local file still exists
        // and nothing was inserted into the media store.
        assertEquals("", records.get(0).getAlbumUri());
        assertEquals("仅图纸", records.get(0).getModeName());
        assertTrue(new File(records.get(0).getLocalPath()).length() > 0);
        assertTrue(TestMediaStore.inserted.isEmpty());

        ExportHistoryActivity history = Robolectric.buildActivity(ExportHistoryActivity.class).setup().get();
        LinearLayout list = history.findViewById(R.id.exportList);
        assertEquals(1, list.getChildCount());
        assertTrue(TestViews.findText(list, "分享") != null);
        // Sharing starts a chooser that wraps ACTION_SEND, whose stream is a FileProvider URI
        // ending in the cached file's name.
        TestViews.click(list, "分享");
        Intent chooser = shadowOf(history).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyridor.supd.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith(new File(records.get(0).getLocalPath()).getName()));
    }
}
