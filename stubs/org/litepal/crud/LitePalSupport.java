/*
 * Stand-in for LitePal's LitePalSupport (see org.litepal.LitePal): the base class of the stored
 * entities, with save() only.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /**
     * Stores this object's fields as a new row of its class's table.
     */
    public boolean save() {
        return LitePal.insert(this) != -1;
    }
}
