/*
 * Plain serializable data holder with a getter and setter for each field; OriginalDao fills it
 * from the original table and writes it back, matching columns to fields by ordinal.
 */
package com.symezo.cet4listening.database.entity;

import java.io.Serializable;

public class Original implements Serializable {
    /**
     * A fixed UID keeps older serialized forms readable after compatible field additions; fields
     * missing from the stream come back with default values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * OriginalDao stores this as column 0, an ordinary column that is not flagged as a key.
     */
    private String originalid;
    private int year;
    private int month;
    private int setnum;
    private String section;
    private String original;
    private String title;
    private String preview;
    /**
     * audio and duration are plain strings; nothing here parses them.
     */
    private String audio;
    private int index;
    private String duration;
    /**
     * level has no column in OriginalDao, so that DAO neither loads nor saves it, and it stays 0
     * unless something sets it in memory.
     */
    private int level;

    public String getAudio() {
        return audio;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getDuration() {
        return duration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getIndex() {
        return index;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public int getLevel() {
        return level;
    }

    public void setSetnum(int setnum) {
        this.setnum = setnum;
    }

    public void setOriginalid(String originalid) {
        this.originalid = originalid;
    }

    public int getMonth() {
        return month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getOriginal() {
        return original;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getOriginalid() {
        return originalid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreview() {
        return preview;
    }

    public String getSection() {
        return section;
    }

    public int getSetnum() {
        return setnum;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }
}
