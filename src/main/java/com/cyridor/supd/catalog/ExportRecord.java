package com.cyridor.supd.catalog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One export as listed in the history: the project's name, when it was exported, where the image
 * went (album uri and cache path, either may be empty) and which export mode made it.
 */
public final class ExportRecord {
    private final String projectName;
    private final long exportTime;
    private final String albumUri;
    private final String localPath;
    private final String modeName;

    public ExportRecord(String projectName, long exportTime, String albumUri, String localPath, String modeName) {
        // Each non-null parameter is checked on entry, so a null fails here rather than later;
        // exportTime is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(projectName, "projectName");
        Intrinsics.checkNotNullParameter(albumUri, "albumUri");
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(modeName, "modeName");
        this.projectName = projectName;
        this.exportTime = exportTime;
        this.albumUri = albumUri;
        this.localPath = localPath;
        this.modeName = modeName;
    }

    // Default-argument constructor: bits 4, 8 and 16 of mask give an empty album uri, an empty
    // local path and the mode name "图纸", the same defaults as PixelExportRecordEntity.
    public ExportRecord(String projectName, long exportTime, String albumUri, String localPath, String modeName, int mask, DefaultConstructorMarker marker) {
        // The project name and the export time are never defaulted; only the album uri, the local
        // path and the mode name can be.
        this(projectName, exportTime, (mask & 4) != 0 ? "" : albumUri, (mask & 8) != 0 ? "" : localPath, (mask & 16) != 0 ? "图纸" : modeName);
    }

    public final String getProjectName() {
        return projectName;
    }

    public final long getExportTime() {
        return exportTime;
    }

    public final String getAlbumUri() {
        return albumUri;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final String getModeName() {
        return modeName;
    }
}
