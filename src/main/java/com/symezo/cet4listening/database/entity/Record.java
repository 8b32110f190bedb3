/*
 * Plain data holder for one stored result row. RecordDao persists it in the record table keyed by
 * questionid, so the table holds at most one row per questionid.
 */
package com.symezo.cet4listening.database.entity;

public class Record {
    private String questionid;
    private String originalid;
    private int year;
    private int month;
    private int setnum;
    private String section;
    /**
     * RecordDao stores isright as 1 or 0 and reads any non-zero value back as true.
     */
    private boolean isright;

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOriginalid(String originalid) {
        this.originalid = originalid;
    }

    public void setIsright(boolean isright) {
        this.isright = isright;
    }

    /**
     * The getter is named isRight while the setter is setIsright; RecordDao calls exactly these
     * names.
     */
    public boolean isRight() {
        return isright;
    }

    public int getMonth() {
        return month;
    }

    public void setSetnum(int setnum) {
        this.setnum = setnum;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getOriginalid() {
        return originalid;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getQuestionid() {
        return questionid;
    }

    public String getSection() {
        return section;
    }

    public int getSetnum() {
        return setnum;
    }

    public int getYear() {
        return year;
    }
}
