/*
 * Wraps a SQLiteOpenHelper whose onCreate builds the database by running a bundled SQL script one
 * statement at a time. The constructor opens nothing: the script runs on the first
 * getReadableDatabase or getWritableDatabase call on openHelper, and only when the database file
 * does not exist yet.
 */
package app.share.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The app's own database of categories and messages. When first opened it is created from the
 * statements in assets/sweetsms.sql, each ending with ';' at the end of a line.
 */
public final class DatabaseAccess {
    /**
     * Static slot shared by callers; tests set it to null, or to their own instance, before
     * starting a screen.
     */
    public static DatabaseAccess instance;
    public SQLiteOpenHelper openHelper;
    public SQLiteDatabase database;

    public DatabaseAccess(final Context context) {
        openHelper = new SQLiteOpenHelper(context, "sweetsms.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try (Scanner statements = new Scanner(context.getAssets().open("sweetsms.sql"), "UTF-8")) {
                    // A statement ends at ';' followed by a line break, with spaces allowed around
                    // both, so a ';' inside a line stays in its statement; 'CREATE TABLE t(a);'
                    // and 'INSERT INTO t VALUES(1);' on two lines run as two statements without
                    // their semicolons.
                    statements.useDelimiter(";\\s*\\n\\s*");
                    while (statements.hasNext()) {
                        db.execSQL(statements.next());
                    }
                } catch (IOException e) {
                    // A missing or unreadable script becomes an unchecked exception, so opening
                    // the database fails rather than returning one without tables.
                    throw new SQLiteException("sweetsms.sql: " + e.getMessage());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
