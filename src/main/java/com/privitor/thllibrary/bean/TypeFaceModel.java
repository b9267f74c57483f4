package com.privitor.thllibrary.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded font file, kept in LitePal (columns path, name).
 */
public class TypeFaceModel extends LitePalSupport {

    /**
     * LitePal maps these fields to table columns, so renaming one changes the stored schema.
     */
    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
