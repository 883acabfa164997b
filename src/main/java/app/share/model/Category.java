/*
 * Plain holder of three strings stored exactly as passed to the constructor, nulls included; every
 * field stays public and reassignable.
 */
package app.share.model;

/**
 * One row of the app's database: a category (code, title, picture) on the home screen, or a
 * message (code, text, category code) on the message screen.
 */
public final class Category {
    public String code;
    public String memtitle;
    public String mempicture;

    public Category(String code, String memtitle, String mempicture) {
        this.code = code;
        this.memtitle = memtitle;
        this.mempicture = mempicture;
    }
}
