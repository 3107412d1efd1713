/*
 * Robolectric tests of PixelProjectRepository against the LitePal database and shared preferences.
 * One follows a project through creation, save, reload, duplicate, rename, toggles and delete.
 * Others show that two palettes sharing a colour code keep their own colours, that favourite
 * template ids toggle and list newest first, and that export records read back newest first, with
 * old log lines in shared preferences moved into the empty export table. TestViews.later runs
 * between creations so the next item gets a later time and id, which the order asserts need.
 */
package com.cyridor.supd.catalog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.cyridor.supd.TestViews;
import com.cyridor.supd.pixel.model.PixelColor;
import com.cyridor.supd.pixel.model.PixelExportRecordEntity;
import com.cyridor.supd.pixel.model.PixelPaletteSchemeEntity;
import com.cyridor.supd.pixel.model.PixelPalettes;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.model.PixelProjectEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PixelProjectRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PixelProjectRepository repository = PixelProjectRepository.INSTANCE;

    @Test
    public void projectLifecycleIsStoredInTheDatabase() {
        // A 3 by 2 project filled with -1 has two rows of three empty cells, so setting [1][2]
        // changes only the last cell of the second row.
        PixelProject project = repository.createBlankProject(context, 3, 2, PixelPalettes.INSTANCE.getMacaronColors(), -1);
        project.getMatrix()[1][2] = 4;
        repository.saveProject(context, project);

        PixelProject found = repository.findProject(context, project.getProjectId());
        assertArrayEquals(new int[]{-1, -1, 4}, found.getMatrix()[1]);
        assertEquals(PixelPalettes.INSTANCE.getMacaronColors(), found.getPalette());
        // Saving after creation updates the same row rather than adding a second one.
        assertEquals(1, LitePal.findAll(PixelProjectEntity.class).size());

        // Moves the clock on so the copy gets a later time and id than the original, which makes
        // it the recent project.
        TestViews.later();
        PixelProject copy = repository.duplicateProject(context, project.getProjectId());
        assertNotEquals(project.getProjectId(), copy.getProjectId());
        // The copy takes the original's name plus the suffix " 副本".
        assertEquals(project.getProjectName() + " 副本", copy.getProjectName());
        assertEquals(copy.getProjectId(), repository.getRecentProject(context).getProjectId());

        repository.renameProject(context, project.getProjectId(), "小猫");
        repository.toggleFinished(context, project.getProjectId());
        repository.toggleFavorite(context, project.getProjectId());
        found = repository.findProject(context, project.getProjectId());
        assertEquals("小猫", found.getProjectName());
        assertTrue(found.isFinished());
        assertTrue(found.isFavorite());
        // After the edits the original comes ahead of the newer copy in getAllProjects.
        assertEquals(found.getProjectId(), repository.getAllProjects(context).get(0).getProjectId());

        repository.deleteProject(context, project.getProjectId());
        assertNull(repository.findProject(context, project.getProjectId()));
        // Deleting leaves only the copy, both in the repository's list and in the entity table.
        assertEquals(1, repository.getAllProjects(context).size());
        assertEquals(1, LitePal.findAll(PixelProjectEntity.class).size());
    }

    @Test
    public void customPalettesSharingCodesKeepTheirOwnColours() {
        List<PixelColor> red = Arrays.asList(new PixelColor("I01", "取样色1", Color.RED));
        List<PixelColor> green = Arrays.asList(new PixelColor("I01", "取样色1", Color.GREEN));
        // Both palettes use the code I01 with different colours; fill 0 puts that colour in every
        // cell.
        PixelProject first = repository.createBlankProject(context, 2, 2, red, 0);
        TestViews.later();
        PixelProject second = repository.createBlankProject(context, 2, 2, green, 0);

        // A lookup by code alone could not tell the two apart, so each project must get its own
        // colour back.
        assertEquals(red, repository.findProject(context, first.getProjectId()).getPalette());
        assertEquals(green, repository.findProject(context, second.getProjectId()).getPalette());
        // every save rewrites all projects, and each palette is still kept once
        assertEquals(2, LitePal.findAll(PixelPaletteSchemeEntity.class).size());
    }

    @Test
    public void favouriteTemplatesToggleNewestFirst() {
        // toggleFavoriteTemplate returns true when it adds the id and false when it removes it.
        assertTrue(repository.toggleFavoriteTemplate(context, "star_16"));
        assertTrue(repository.toggleFavoriteTemplate(context, "bow_16"));
        // The id favourited later comes first.
        assertEquals(Arrays.asList("bow_16", "star_16"), repository.getFavoriteTemplates(context));
        assertTrue(repository.isFavoriteTemplate(context, "star_16"));

        assertFalse(repository.toggleFavoriteTemplate(context, "star_16"));
        assertFalse(repository.isFavoriteTemplate(context, "star_16"));
    }

    @Test
    public void exportsAreRecordedAndReadBackNewestFirst() {
        // The album uri may be empty, as in the second record; both values must read back
        // unchanged.
        repository.recordExport(context, "爱心", "content://media/1", "/cache/a.png", "图纸加网格");
        TestViews.later();
        repository.recordExport(context, "星星", "", "/cache/b.png", "仅图纸");

        assertEquals(2, LitePal.findAll(PixelExportRecordEntity.class).size());
        List<ExportRecord> records = repository.getExportRecords(context);
        assertEquals("星星", records.get(0).getProjectName());
        assertEquals("", records.get(0).getAlbumUri());
        assertEquals("爱心", records.get(1).getProjectName());
        assertEquals("content://media/1", records.get(1).getAlbumUri());
        assertEquals("/cache/a.png", records.get(1).getLocalPath());
        assertEquals("图纸加网格", records.get(1).getModeName());
    }

    @Test
    public void legacyExportLogLinesFillTheEmptyTable() {
        // The legacy value is a JSON array of strings, each a name and a number joined by a
        // full-width comma; the second line has no name and a number that does not parse.
        context.getSharedPreferences("pixel_project_store", 0).edit()
                .putString("exports", "[\"旧作品，1700000000000\",\"，abc\"]").apply();

        // With the export table empty, reading the records moves these lines into it, which the
        // final count checks.
        List<ExportRecord> records = repository.getExportRecords(context);

        assertEquals("旧作品", records.get(0).getProjectName());
        assertEquals(1700000000000L, records.get(0).getExportTime());
        assertEquals("图纸", records.get(0).getModeName());
        // An empty name becomes 未命名作品 and a time that does not parse becomes 0; the first line
        // holds no mode, yet it reads back as 图纸.
        assertEquals("未命名作品", records.get(1).getProjectName());
        assertEquals(0L, records.get(1).getExportTime());
        assertEquals(2, LitePal.findAll(PixelExportRecordEntity.class).size());
    }
}
