/*
 * Stores pixel-art projects, favourite template ids and export history. It keeps them as JSON in
 * the SharedPreferences file "pixel_project_store" and, for projects, custom palettes and exports,
 * also in LitePal tables. Project reads go to the project table first and fall back to the
 * preference JSON, which is then copied into the table. Every project change loads the whole list,
 * alters it and writes it back through saveProjectsToPrefs, which rewrites both the preference
 * string and every table row. Projects store a palette key, not the colours, resolved against
 * built-in schemes or saved custom scheme rows. Checked JSONExceptions are rethrown through
 * sneakyThrow, except in loadExportLogs, which declares them.
 */
package com.cyridor.supd.catalog;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyridor.supd.pixel.model.PatternTemplate;
import com.cyridor.supd.pixel.model.PixelColor;
import com.cyridor.supd.pixel.model.PixelExportRecordEntity;
import com.cyridor.supd.pixel.model.PixelPaletteScheme;
import com.cyridor.supd.pixel.model.PixelPaletteSchemeEntity;
import com.cyridor.supd.pixel.model.PixelPalettes;
import com.cyridor.supd.pixel.model.PixelProject;
import com.cyridor.supd.pixel.model.PixelProjectEntity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class PixelProjectRepository {
    /**
     * Shared instance. The class has no other fields, so all state lives in the preferences file
     * and the LitePal tables.
     */
    public static final PixelProjectRepository INSTANCE = new PixelProjectRepository();

    private PixelProjectRepository() {}

    /**
     * Defaults wrapper: bits 2, 4, 8 and 16 of mask replace width, height, palette and bgColor
     * with 24, 24, candy colors and -1. For example, mask 6 gives a 24x24 grid with the caller's
     * palette and bgColor. The last argument is ignored.
     */
    public static PixelProject createBlankProjectDefaults(PixelProjectRepository repository, Context context, int width, int height, List<PixelColor> palette, int bgColor, int mask, Object marker) {
        if ((mask & 2) != 0) {
            width = 24;
        }
        if ((mask & 4) != 0) {
            height = 24;
        }
        if ((mask & 8) != 0) {
            palette = PixelPalettes.INSTANCE.getCandyColors();
        }
        if ((mask & 16) != 0) {
            bgColor = -1;
        }
        // Delegates to createBlankProject, which also saves the project and marks it as the recent
        // one.
        return repository.createBlankProject(context, width, height, palette, bgColor);
    }

    /**
     * Turns a cellsJson string into a possibly ragged int grid. A row that is not an array becomes
     * an empty row, and a cell that is not a number becomes -1. For example [[1,"x"],5] gives
     * {{1,-1},{}}. Text that is not a JSON array throws.
     */
    private final int[][] parseMatrix(String json) {
        try {
            // An empty column value reads as a grid with no rows; toModel then returns null for it
            // instead of the parse failing.
            if (json.length() == 0) {
                json = "[]";
            }

            JSONArray matrixArray = new JSONArray(json);
            int rows = matrixArray.length();
            int[][] result = new int[rows][];

            int row = 0;
            while (row < rows) {
                JSONArray rowArray = matrixArray.optJSONArray(row);
                if (rowArray == null) {
                    rowArray = new JSONArray();
                }
                int cols = rowArray.length();
                int[] rowData = new int[cols];
                for (int col = 0; col < cols; col++) {
                    rowData[col] = rowArray.optInt(col, -1);
                }
                result[row] = rowData;
                row++;
            }
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the JSON project list under "projects", used by getAllProjects only when the table
     * yields nothing. Entries that are not objects or lack a "matrix" array are skipped, and each
     * missing field gets a default, so one partial entry does not stop the load.
     */
    private final List<PixelProject> loadProjectsFromPrefs(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
            String json = prefs.getString("projects", "[]");
            JSONArray arr = new JSONArray(json);
            List<PixelProject> projects = new ArrayList<>();

            int projectCount = arr.length();
            for (int i = 0; i < projectCount; i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    JSONArray matrixJson = obj.optJSONArray("matrix");
                    if (matrixJson != null) {

                        // Parse matrix
                        int rows = matrixJson.length();
                        // Same cell rules as parseMatrix: non-array rows become empty and
                        // non-numeric cells become -1.
                        int[][] matrix = new int[rows][];
                        for (int r = 0; r < rows; r++) {
                            JSONArray rowArray = matrixJson.optJSONArray(r);
                            if (rowArray == null) {
                                rowArray = new JSONArray();
                            }
                            int cols = rowArray.length();
                            int[] rowData = new int[cols];
                            for (int c = 0; c < cols; c++) {
                                rowData[c] = rowArray.optInt(c, -1);
                            }
                            matrix[r] = rowData;
                        }

                        long id = obj.optLong("id");
                        String name = obj.optString("name", "\u672a\u547d\u540d\u56fe\u7eb8");
                        // Size defaults come from the grid. With "matrix": [[1,2,3],[4,5,6]] and
                        // no sizes, the project is 3 wide and 2 high; an empty matrix gives width
                        // 0 and height 0.
                        int[] topRow = ArraysKt.firstOrNull(matrix);
                        int width = obj.optInt("width", topRow != null ? topRow.length : 0);
                        int height = obj.optInt("height", rows);

                        String paletteKey = obj.optString("paletteKey", "candy");
                        // An unknown or missing key still loads, with the candy colours, through
                        // paletteForKey.
                        List<PixelColor> palette = paletteForKey(paletteKey);

                        int cellSize = obj.optInt("cellSize", 24);
                        String sourceType = obj.optString("sourceType", "blank");
                        int difficulty = obj.optInt("difficulty", 1);
                        int bgColor = obj.optInt("backgroundColor", -1);
                        long updatedAt = obj.optLong("updatedAt", System.currentTimeMillis());
                        // createdAt falls back to updatedAt, then to the current time, so an entry
                        // that only has updatedAt takes that value as its creation time.
                        long createdAt = obj.optLong("createdAt", obj.optLong("updatedAt", System.currentTimeMillis()));

                        boolean finished = obj.optBoolean("isFinished", false);
                        boolean favorite = obj.optBoolean("isFavorite", false);

                        projects.add(new PixelProject(id, name, width, height, palette, matrix, cellSize, sourceType, difficulty, bgColor, updatedAt, createdAt, finished, favorite));
                    }
                }
            }
            // Most recent updatedAt first.
            return CollectionsKt.sortedWith(projects, new SavedProjectComparator());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Inverse of parseMatrix for the cellsJson column. Each row keeps its own length, so a ragged
     * grid is written back as it was read.
     */
    private final String matrixToJson(int[][] matrix) {
        JSONArray matrixArray = new JSONArray();

        int rows = matrix.length;
        for (int r = 0; r < rows; r++) {
            int[] rowData = matrix[r];
            JSONArray rowArray = new JSONArray();

            int cols = rowData.length;
            for (int c = 0; c < cols; c++) {
                rowArray.put(rowData[c]);
            }
            matrixArray.put(rowArray);
        }

        return matrixArray.toString();
    }

    /**
     * Resolves a stored key to its palette: a built-in scheme first, then a kept custom scheme. An
     * unknown key, or a scheme with no palette, gives the candy colors, so a load never fails on
     * the palette.
     */
    private final List<PixelColor> paletteForKey(String key) {
        PixelPaletteScheme matchedStyle = null;

        // Built-in keys are checked before custom ones, so a custom scheme with a built-in key is
        // never reached here.
        for (PixelPaletteScheme style : PixelPalettes.INSTANCE.getStyles()) {
            if (Intrinsics.areEqual(style.getKey(), key)) {
                matchedStyle = style;
                break;
            }
        }

        if (matchedStyle != null) {
            List<PixelColor> palette = matchedStyle.getPalette();
            if (palette != null) {
                return palette;
            }
        }
        // Scans all saved custom schemes on each call. The matching row's colours go through
        // parsePalette, whose strict getters throw on a malformed entry rather than falling back
        // to candy colours.
        for (PixelPaletteSchemeEntity scheme : LitePal.findAll(PixelPaletteSchemeEntity.class)) {
            if (Intrinsics.areEqual(scheme.getSchemeKey(), key)) {
                return parsePalette(scheme.getColorsJson());
            }
        }
        return PixelPalettes.INSTANCE.getCandyColors();
    }

    /**
     * Serialises every colour with its code, name and packed value, so two palettes sharing their
     * codes still differ.
     */
    private final String paletteToJson(List<PixelColor> palette) {
        try {
            JSONArray colorsArray = new JSONArray();
            for (PixelColor color : palette) {
                colorsArray.put(new JSONObject().put("code", color.getCode()).put("name", color.getName()).put("color", color.getColor()));
            }
            return colorsArray.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the format written by paletteToJson. Unlike the project readers, it uses strict
     * getters, so a colour missing code, name or color throws.
     */
    private final List<PixelColor> parsePalette(String json) {
        try {
            JSONArray colorsArray = new JSONArray(json);
            ArrayList<PixelColor> palette = new ArrayList<>();
            for (int i = 0; i < colorsArray.length(); i++) {
                JSONObject color = colorsArray.getJSONObject(i);
                palette.add(new PixelColor(color.getString("code"), color.getString("name"), color.getInt("color")));
            }
            return palette;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reverse lookup: the key of the first scheme whose color codes equal this palette's codes in
     * the same order. A palette that matches no scheme, such as an image's sampled colours, is
     * kept as a PixelPaletteSchemeEntity: an entity holding the same colours gives its key, else a
     * new one is saved under the next "custom_" key.
     */
    private final String paletteKeyFor(List<PixelColor> palette) {
        List<String> paletteCodes = new ArrayList<>();

        for (PixelColor color : palette) {
            paletteCodes.add(color.getCode());
        }

        for (PixelPaletteScheme style : PixelPalettes.INSTANCE.getStyles()) {
            List<String> colorCodes = new ArrayList<>();

            for (PixelColor color : style.getPalette()) {
                colorCodes.add(color.getCode());
            }

            // Matching is by code only, so a palette whose codes equal a built-in scheme's, in the
            // same order, takes that key even if its names or values differ.
            if (Intrinsics.areEqual(colorCodes, paletteCodes)) {
                String key = style.getKey();
                // A matched built-in scheme with no key ends the built-in search, and the palette
                // is then matched against the custom schemes.
                if (key != null) {
                    return key;
                }
                break;
            }
        }

        // Custom schemes match on the full JSON text, so the same colours in another order, or
        // with another name, make a new scheme row.
        String colorsJson = paletteToJson(palette);
        List<PixelPaletteSchemeEntity> customSchemes = LitePal.findAll(PixelPaletteSchemeEntity.class);
        for (PixelPaletteSchemeEntity scheme : customSchemes) {
            if (Intrinsics.areEqual(scheme.getColorsJson(), colorsJson)) {
                return scheme.getSchemeKey();
            }
        }
        PixelPaletteSchemeEntity scheme = new PixelPaletteSchemeEntity();
        // Numbering is the current custom scheme count plus one; with two stored schemes the new
        // key is custom_3.
        scheme.setSchemeKey("custom_" + (customSchemes.size() + 1));
        scheme.setColorsJson(colorsJson);
        scheme.setUpdatedAt(System.currentTimeMillis());
        scheme.save();
        return scheme.getSchemeKey();
    }

    /**
     * Writes the list as the new "projects" JSON, then rebuilds the project table from the same
     * list, so both stores hold the same set. The preference copy must stay current: when the
     * table is empty, getAllProjects reloads from it, and a stale copy would bring deleted
     * projects back.
     */
    private final void saveProjectsToPrefs(Context context, List<PixelProject> projects) {
        try {
            JSONArray projectsArray = new JSONArray();

            for (PixelProject project : projects) {
                JSONObject obj = new JSONObject();

                obj.put("id", project.getProjectId());
                obj.put("name", project.getProjectName());
                obj.put("width", project.getWidth());
                obj.put("height", project.getHeight());
                obj.put("cellSize", project.getCellSize());
                obj.put("updatedAt", project.getUpdatedAt());
                obj.put("createdAt", project.getCreatedAt());
                obj.put("isFinished", project.isFinished());
                obj.put("isFavorite", project.isFavorite());

                // This call may save a new custom scheme row. toEntity calls paletteKeyFor again
                // for the same project during the sync, and that second call finds the row saved
                // here and returns the same key.
                String paletteKey = paletteKeyFor(project.getPalette());
                obj.put("paletteKey", paletteKey);
                obj.put("sourceType", project.getSourceType());
                obj.put("difficulty", project.getDifficulty());
                obj.put("backgroundColor", project.getBackgroundColor());

                JSONArray matrixArray = new JSONArray();
                int[][] matrix = project.getMatrix();

                for (int r = 0; r < matrix.length; r++) {
                    int[] rowData = matrix[r];
                    JSONArray rowArray = new JSONArray();

                    for (int c = 0; c < rowData.length; c++) {
                        rowArray.put(rowData[c]);
                    }
                    matrixArray.put(rowArray);
                }

                obj.put("matrix", matrixArray);
                projectsArray.put(obj);
            }

            SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.putString("projects", projectsArray.toString()).apply();
            syncProjectEntities(projects);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Replaces the whole project table: every row is deleted, then one row is saved per project. A
     * project missing from the list therefore leaves the table, and each save path costs a full
     * rewrite.
     */
    private final void syncProjectEntities(List<PixelProject> projects) {
        LitePal.deleteAll(PixelProjectEntity.class);

        for (PixelProject project : projects) {
            PixelProjectEntity entity = toEntity(project);
            entity.save();
        }
    }

    /**
     * Maps a model to a new, unsaved row. The matrix becomes cellsJson and the palette becomes a
     * key, which can save a custom scheme row as a side effect.
     */
    private final PixelProjectEntity toEntity(PixelProject project) {
        PixelProjectEntity entity = new PixelProjectEntity();

        entity.setProjectId(project.getProjectId());
        entity.setName(project.getProjectName());
        entity.setWidth(project.getWidth());
        entity.setHeight(project.getHeight());
        entity.setCellSize(project.getCellSize());

        String cellsJson = matrixToJson(project.getMatrix());
        entity.setCellsJson(cellsJson);

        String paletteKey = paletteKeyFor(project.getPalette());
        entity.setPaletteKey(paletteKey);

        entity.setSourceType(project.getSourceType());
        entity.setDifficulty(project.getDifficulty());
        entity.setBackgroundColor(project.getBackgroundColor());
        entity.setCreatedAt(project.getCreatedAt());
        entity.setUpdatedAt(project.getUpdatedAt());
        entity.setFinished(project.isFinished());
        entity.setFavorite(project.isFavorite());

        return entity;
    }

    /**
     * Builds a model from a table row, or returns null when cellsJson has no rows so that
     * getAllProjects skips the row.
     */
    private final PixelProject toModel(PixelProjectEntity entity) {
        int[][] matrix = parseMatrix(entity.getCellsJson());

        if (matrix.length == 0) {
            return null;
        }

        long projectId = entity.getProjectId();
        String projectName = entity.getName();

        // An empty name, non-positive size and empty source type get the same defaults as in
        // loadProjectsFromPrefs.
        if (projectName.length() == 0) {
            projectName = "\u672a\u547d\u540d\u56fe\u7eb8";
        }

        int width;
        if (entity.getWidth() > 0) {
            width = entity.getWidth();
        } else {
            int[] topRow = ArraysKt.firstOrNull(matrix);
            width = topRow != null ? topRow.length : 0;
        }

        int projectHeight = entity.getHeight() > 0 ? entity.getHeight() : matrix.length;

        List<PixelColor> palette = paletteForKey(entity.getPaletteKey());
        int cellSize = entity.getCellSize();
        String sourceType = entity.getSourceType();

        if (sourceType.length() == 0) {
            sourceType = "blank";
        }

        int difficulty = entity.getDifficulty();
        int backgroundColor = entity.getBackgroundColor();

        // Timestamps fall back in turn. createdAt 0 with updatedAt 1000 gives createdAt 1000; if
        // both are 0, createdAt stays 0 and updatedAt becomes the current time.
        long finalCreatedAt = entity.getCreatedAt() > 0 ? entity.getCreatedAt() : entity.getUpdatedAt();
        long finalUpdatedAt = entity.getUpdatedAt() > 0 ? entity.getUpdatedAt() : System.currentTimeMillis();

        return new PixelProject(projectId, projectName, width, projectHeight, palette, matrix, cellSize, sourceType, difficulty, backgroundColor, finalUpdatedAt, finalCreatedAt, entity.isFinished(), entity.isFavorite());
    }

    /**
     * Flips one template id in the favourite list and returns true only when it was added. New ids
     * go to the front, so getFavoriteTemplates lists the latest favourite first. An empty id is
     * written but filtered out on the next read, so adding it returns true every time.
     */
    public final boolean toggleFavoriteTemplate(Context context, String templateId) {
        List<String> currentList = CollectionsKt.toMutableList(getFavoriteTemplates(context));
        boolean isAdded = false;

        if (currentList.contains(templateId)) {
            currentList.remove(templateId);
        } else {
            currentList.add(0, templateId);
            isAdded = true;
        }

        SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("favorite_templates", new JSONArray(currentList).toString()).apply();

        return isAdded;
    }

    /**
     * Flips the finished flag of the project with this id and bumps its updatedAt, so it sorts
     * first on the next read. It then rewrites every store; an unknown id rewrites the list
     * unchanged.
     */
    public final void toggleFinished(Context context, long projectId) {
        List<PixelProject> projects = getAllProjects(context);
        List<PixelProject> updatedProjects = new ArrayList<>();

        for (PixelProject project : projects) {
            if (project.getProjectId() == projectId) {
                project.setFinished(!project.isFinished());
                project.setUpdatedAt(System.currentTimeMillis());
            }
            updatedProjects.add(project);
        }

        saveProjectsToPrefs(context, updatedProjects);
    }

    /**
     * Adds one export to both stores: a JSON string at the front of the "exports" preference list
     * and a PixelExportRecordEntity row.
     */
    public final void recordExport(Context context, String projectName, String albumUri, String localPath, String modeName) {
        try {
            List<String> logs = CollectionsKt.toMutableList(loadExportLogs(context));

            JSONObject logObj = new JSONObject();
            logObj.put("projectName", projectName);
            logObj.put("time", System.currentTimeMillis());
            logObj.put("albumUri", albumUri);
            logObj.put("localPath", localPath);
            logObj.put("modeName", modeName);
            logs.add(0, logObj.toString());

            PixelExportRecordEntity entity = new PixelExportRecordEntity();
            entity.setProjectName(projectName);
            // The time is read back from the JSON object, so the row and the preference entry
            // carry the same millisecond value.
            entity.setExportTime(logObj.optLong("time"));
            entity.setAlbumUri(albumUri);
            entity.setLocalPath(localPath);
            entity.setModeName(modeName);
            entity.save();

            SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("exports", new JSONArray(logs).toString()).apply();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies a project under a new id taken from the current time and a name with a fixed suffix,
     * passing false for finished and favourite. Returns null when the id is unknown. saveProject
     * then stamps updatedAt and makes the copy the recent project.
     */
    public final PixelProject duplicateProject(Context context, long projectId) {
        PixelProject sourceProject = findProject(context, projectId);
        if (sourceProject == null) {
            return null;
        }

        String newName = sourceProject.getProjectName() + " \u526f\u672c";
        PixelProject duplicatedProject = new PixelProject(System.currentTimeMillis(), newName, sourceProject.getWidth(), sourceProject.getHeight(), sourceProject.getPalette(), PixelCatalog.INSTANCE.copyMatrix(sourceProject.getMatrix()), sourceProject.getCellSize(), sourceProject.getSourceType(), sourceProject.getDifficulty(), sourceProject.getBackgroundColor(), 0L, 0L, false, false, 15360, null);

        saveProject(context, duplicatedProject);
        return duplicatedProject;
    }

    /**
     * Builds and saves a grid of height rows of width cells, each set to backgroundColor. The name
     * is a fixed prefix followed by the size, such as 16x16 for width 16 and height 16. A height
     * of 0 gives a grid with no rows, which is written as [] and dropped by toModel on the next
     * load.
     */
    public final PixelProject createBlankProject(Context context, int width, int height, List<PixelColor> palette, int backgroundColor) {
        // The creation time doubles as the project id.
        long timestamp = System.currentTimeMillis();
        String projectName = "\u81ea\u7531\u521b\u4f5c " + width + "x" + height;

        int[][] matrix = new int[height][];
        for (int r = 0; r < height; r++) {
            int[] rowData = new int[width];
            for (int c = 0; c < width; c++) {
                rowData[c] = backgroundColor;
            }
            matrix[r] = rowData;
        }

        PixelProject newProject = new PixelProject(timestamp, projectName, width, height, palette, matrix, 0, "blank", 0, backgroundColor, 0L, 0L, false, false, 15680, null);
        saveProject(context, newProject);
        return newProject;
    }

    /**
     * Assumes findById returns a template. Width is the template's first row, so other rows stay
     * ragged in the copied matrix.
     */
    public final PixelProject createFromTemplate(Context context, String templateId) {
        // Size comes from the template's column and row counts. The matrix goes through
        // PixelCatalog.copyMatrix, and the project is passed source type "template" and saved as
        // the recent project.
        PixelCatalog catalog = PixelCatalog.INSTANCE;
        PatternTemplate template = catalog.findById(templateId);

        PixelProject newProject = new PixelProject(System.currentTimeMillis(), template.getTitle(), template.getColumnCount(), template.getRowCount(), template.getPalette(), catalog.copyMatrix(template.getMatrix()), 0, "template", template.getDifficulty(), 0, 0L, 0L, false, false, 15936, null);

        saveProject(context, newProject);
        return newProject;
    }

    /**
     * Rewrites the list without the matching project. Deleting the last one also writes an empty
     * preference list, so getAllProjects has nothing to re-import.
     */
    public final void deleteProject(Context context, long projectId) {
        List<PixelProject> allProjects = getAllProjects(context);
        List<PixelProject> remainingProjects = new ArrayList<>();

        for (PixelProject project : allProjects) {
            if (project.getProjectId() != projectId) {
                remainingProjects.add(project);
            }
        }

        saveProjectsToPrefs(context, remainingProjects);
    }

    /**
     * Linear search over getAllProjects, which may first copy preference data into the table.
     * Returns null when no id matches.
     */
    public final PixelProject findProject(Context context, long projectId) {
        for (PixelProject project : getAllProjects(context)) {
            if (project.getProjectId() == projectId) {
                return project;
            }
        }

        return null;
    }

    /**
     * Returns the project last passed to setRecentProjectId. When none is stored (read as -1) or
     * that project is gone, it returns the most recently updated project, and null if there are
     * none.
     */
    public final PixelProject getRecentProject(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
        long recentId = prefs.getLong("recent_project_id", -1L);
        PixelProject project = findProject(context, recentId);

        if (project == null) {
            return CollectionsKt.firstOrNull(getAllProjects(context));
        }
        return project;
    }

    public final boolean isFavoriteTemplate(Context context, String templateId) {
        return getFavoriteTemplates(context).contains(templateId);
    }

    /**
     * Reads exports from the table, newest first, with defaults for an empty name or mode. Only
     * when the table is empty does it parse the preference log, then copy those records into the
     * table so later calls take the first path.
     */
    public final List<ExportRecord> getExportRecords(Context context) {
        try {
            List<PixelExportRecordEntity> litepalRecords = LitePal.findAll(PixelExportRecordEntity.class);
            List<PixelExportRecordEntity> sortedRecords = CollectionsKt.sortedWith(litepalRecords, new ExportTimeComparator<>());
            List<ExportRecord> exportRecords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedRecords, 10));

            for (PixelExportRecordEntity entity : sortedRecords) {
                String name;
                String projectName = entity.getProjectName();
                if (projectName.length() == 0) {
                    name = "\u672a\u547d\u540d\u4f5c\u54c1";
                } else {
                    name = projectName;
                }

                long exportTime = entity.getExportTime();
                String albumUri = entity.getAlbumUri();
                String localPath = entity.getLocalPath();
                String modeName = entity.getModeName();

                if (modeName.length() == 0) {
                    modeName = "\u56fe\u7eb8";
                }

                exportRecords.add(new ExportRecord(name, exportTime, albumUri, localPath, modeName));
            }

            if (!exportRecords.isEmpty()) {
                return exportRecords;
            }

            List<String> logs = loadExportLogs(context);
            List<ExportRecord> logRecords = new ArrayList<>();

            for (String log : logs) {
                ExportRecord record;
                String trimmedLog = StringsKt.trim(log).toString();

                // Entries starting with "{" are JSON objects from recordExport. Any other entry is
                // text split on a fixed separator, with the name in the first field and the time
                // in the second.
                if (StringsKt.startsWith(trimmedLog, "{", false)) {
                    JSONObject logJson = new JSONObject(log);
                    String projectName = logJson.optString("projectName", "\u672a\u547d\u540d\u4f5c\u54c1");
                    long exportTime = logJson.optLong("time", 0L);
                    String albumUri = logJson.optString("albumUri", "");
                    String localPath = logJson.optString("localPath", "");
                    String modeName = logJson.optString("modeName", "\u56fe\u7eb8");
                    record = new ExportRecord(projectName, exportTime, albumUri, localPath, modeName);
                } else {
                    String name;
                    List<String> parts = StringsKt.split(log, new String[]{"\uff0c"}, false, 0);
                    String nameStr = CollectionsKt.firstOrNull(parts);
                    if (nameStr == null) {
                        nameStr = "";
                    }

                    if (nameStr.length() == 0) {
                        name = "\u672a\u547d\u540d\u4f5c\u54c1";
                    } else {
                        name = nameStr;
                    }

                    String timeStr = CollectionsKt.getOrNull(parts, 1);
                    long exportTime = 0L;

                    if (timeStr != null) {
                        // A missing or unparsable time becomes 0, so a text entry holding only a
                        // name gets time 0.
                        Long parsedTime = StringsKt.toLongOrNull(timeStr);
                        if (parsedTime != null) {
                            exportTime = parsedTime.longValue();
                        }
                    }

                    // Text entries pass null for album URI, local path and mode.
                    record = new ExportRecord(name, exportTime, null, null, null, 28, null);
                }

                logRecords.add(record);
            }

            // The returned list keeps preference order, which is newest first because recordExport
            // prepends each entry.
            if (!logRecords.isEmpty()) {
                for (ExportRecord record : logRecords) {
                    PixelExportRecordEntity entity = new PixelExportRecordEntity();

                    entity.setProjectName(record.getProjectName());
                    entity.setExportTime(record.getExportTime());
                    entity.setAlbumUri(record.getAlbumUri());
                    entity.setLocalPath(record.getLocalPath());
                    entity.setModeName(record.getModeName());
                    entity.save();
                }
            }

            return logRecords;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the raw "exports" entries as strings, in stored order; an absent key reads as an
     * empty list.
     */
    public final List<String> loadExportLogs(Context context) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
        String json = prefs.getString("exports", "[]");
        JSONArray arr = new JSONArray(json);

        List<String> logs = new ArrayList<>();
        int count = arr.length();

        for (int i = 0; i < count; i++) {
            logs.add(arr.optString(i));
        }
        return logs;
    }

    /**
     * Reads the "favorite_templates" JSON array in stored order, newest favourite first, and drops
     * empty entries.
     */
    public final List<String> getFavoriteTemplates(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
            String json = prefs.getString("favorite_templates", "[]");
            JSONArray arr = new JSONArray(json);
            List<String> rawList = new ArrayList<>();

            int count = arr.length();
            for (int i = 0; i < count; i++) {
                rawList.add(arr.optString(i));
            }

            List<String> filteredList = new ArrayList<>();
            for (String item : rawList) {
                if (item.length() > 0) {
                    filteredList.add(item);
                }
            }

            return filteredList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Table rows come first, sorted by updatedAt with the newest first; rows with an empty matrix
     * are skipped. If none remain, the preference list is loaded and, when non-empty, written back
     * through saveProjectsToPrefs. That fills the table, so later reads take the first path.
     */
    public final List<PixelProject> getAllProjects(Context context) {
        List<PixelProject> projectList = new ArrayList<>();

        for (PixelProjectEntity entity : LitePal.findAll(PixelProjectEntity.class)) {
            PixelProject model = toModel(entity);
            if (model != null) {
                projectList.add(model);
            }
        }

        List<PixelProject> sortedList = CollectionsKt.sortedWith(projectList, new ProjectListComparator<>());
        if (!sortedList.isEmpty()) {
            return sortedList;
        }

        List<PixelProject> prefProjects = loadProjectsFromPrefs(context);
        if (!prefProjects.isEmpty()) {
            saveProjectsToPrefs(context, prefProjects);
        }

        return prefProjects;
    }

    /**
     * Same load, change and rewrite cycle as toggleFinished. The new name is stored as given, with
     * no check for empty text, though toModel shows an empty name as the default name on the next
     * read.
     */
    public final void renameProject(Context context, long projectId, String newName) {
        List<PixelProject> projects = getAllProjects(context);
        List<PixelProject> updatedProjects = new ArrayList<>();

        for (PixelProject project : projects) {
            if (project.getProjectId() == projectId) {
                project.setProjectName(newName);
                project.setUpdatedAt(System.currentTimeMillis());
            }
            updatedProjects.add(project);
        }
        saveProjectsToPrefs(context, updatedProjects);
    }

    /**
     * Inserts or replaces by id: an existing project keeps its list position and a new one goes
     * first. updatedAt is set to now in both cases, and the project becomes the recent one.
     */
    public final void saveProject(Context context, PixelProject project) {
        List<PixelProject> projects = CollectionsKt.toMutableList(getAllProjects(context));
        int existingIndex = -1;

        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getProjectId() == project.getProjectId()) {
                existingIndex = i;
                break;
            }
        }
        project.setUpdatedAt(System.currentTimeMillis());
        if (existingIndex >= 0) {
            projects.set(existingIndex, project);
        } else {
            projects.add(0, project);
        }

        saveProjectsToPrefs(context, projects);
        setRecentProjectId(context, project.getProjectId());
    }

    /**
     * Read back by getRecentProject.
     */
    public final void setRecentProjectId(Context context, long projectId) {
        SharedPreferences prefs = context.getSharedPreferences("pixel_project_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("recent_project_id", projectId).apply();
    }

    /**
     * Flips the favourite flag of the matching project and bumps its updatedAt, then rewrites
     * every store.
     */
    public final void toggleFavorite(Context context, long projectId) {
        List<PixelProject> projects = getAllProjects(context);
        List<PixelProject> updatedProjects = new ArrayList<>();

        for (PixelProject project : projects) {
            if (project.getProjectId() == projectId) {
                project.setFavorite(!project.isFavorite());
                project.setUpdatedAt(System.currentTimeMillis());
            }
            updatedProjects.add(project);
        }
        saveProjectsToPrefs(context, updatedProjects);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
