/* Stand-in for the LitePal library: entry point of a small ORM over Android's SQLite. */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalDb;

import java.util.List;

/**
 * Entities extend LitePalSupport; the table is the entity's simple name in lower case, its
 * columns the entity's own non-static fields, made on first use.
 */
public class LitePal {

    /** Called once by the Application before any other use. */
    public static void initialize(Context context) {
        LitePalDb.init(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalDb.query(modelClass, null, null, null);
    }

    /** conditions[0] is the where clause with ? marks, the rest are its values in order. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
