/* Stand-in for the LitePal library: the base of a stored entity. */
package org.litepal.crud;

public class LitePalSupport {

    /** Row id; 0 while not stored. */
    long baseObjId;

    /** Inserts the row, or updates it when it is already stored. */
    public boolean save() {
        return LitePalDb.save(this);
    }

    /** Deletes the stored row; returns the number of rows deleted. */
    public int delete() {
        return LitePalDb.delete(this);
    }
}
