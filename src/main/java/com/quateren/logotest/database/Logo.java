/*
 * A Realm-stored logo: its id, level, answer name, image resource name and solved flag. MyDatabase
 * creates the rows from the data file, queries them by id or level, and afterwards changes only
 * solved, inside a transaction.
 */
package com.quateren.logotest.database;

import io.realm.RealmObject;

public class Logo extends RealmObject {

    private int id;
    private int level;
    /**
     * LogoFragment compares the trimmed user answer with this value, ignoring case.
     */
    private String name;
    /**
     * A resource name, turned into a drawable id by MyUtils.getDrawableId when the logo is shown.
     */
    private String image;
    private boolean solved;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }
}
