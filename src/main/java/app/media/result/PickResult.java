/*
 * Holds the outcome of one pick: the mode it started with and a copy of the picked items, with
 * hasData set once setItems runs.
 */
package app.media.result;

import androidx.annotation.NonNull;

import app.picker.model.MediaModel;

import java.util.ArrayList;

public final class PickResult {
    private final int pickMode;
    private final ArrayList<MediaModel> items;

    private boolean hasData;

    public PickResult(int pickMode) {
        this.pickMode = pickMode;
        items = new ArrayList<>();
    }

    public void setItems(@NonNull ArrayList<MediaModel> data) {
        hasData = true;
        items.clear();
        items.addAll(data);
    }

    /**
     * Needs at least one item; on an empty result ArrayList.get(0) throws
     * IndexOutOfBoundsException, so check getCount or isHasData first.
     */
    public String getFirstPath() {
        return items.get(0).getPath();
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in getCount and
     * getFirstPath.
     */
    public ArrayList<MediaModel> getItems() {
        return items;
    }

    public int getPickMode() {
        return pickMode;
    }

    public boolean isHasData() {
        return hasData;
    }

    public int getCount() {
        return items.size();
    }
}
