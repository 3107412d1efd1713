/*
 * Records one export as a LitePal-backed row: the project name, the local file path and album
 * location, when the export happened and in which mode. Every field starts non-null and each
 * string setter refuses null with an exception, so the string getters never return null.
 */
package com.cyridor.supd.pixel.model;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class PixelExportRecordEntity extends LitePalSupport {
    private String projectName = "";
    private String albumUri = "";
    /**
     * Stays 0 until setExportTime is called; nothing in this class fills in the current time.
     */
    private long exportTime;
    private String localPath = "";
    /**
     * Default mode label, kept until setModeName replaces it.
     */
    private String modeName = "图纸";

    public PixelExportRecordEntity() {
    }

    public final String getAlbumUri() {
        return this.albumUri;
    }

    public final long getExportTime() {
        return this.exportTime;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final String getModeName() {
        return this.modeName;
    }

    public final String getProjectName() {
        return this.projectName;
    }

    public final void setAlbumUri(String albumUri) {
        Intrinsics.checkNotNullParameter(albumUri, "<set-?>");
        this.albumUri = albumUri;
    }

    public final void setExportTime(long exportTime) {
        this.exportTime = exportTime;
    }

    public final void setLocalPath(String localPath) {
        Intrinsics.checkNotNullParameter(localPath, "<set-?>");
        this.localPath = localPath;
    }

    public final void setModeName(String modeName) {
        Intrinsics.checkNotNullParameter(modeName, "<set-?>");
        this.modeName = modeName;
    }

    public final void setProjectName(String projectName) {
        Intrinsics.checkNotNullParameter(projectName, "<set-?>");
        this.projectName = projectName;
    }
}
