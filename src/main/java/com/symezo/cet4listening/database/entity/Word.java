/*
 * Plain data holder for a word, its translate string and an int chapter; WordDao reads and writes
 * it.
 */
package com.symezo.cet4listening.database.entity;

public class Word {
    /**
     * id is WordDao's primary key; as an int it is 0 until set, and inserts use it unchanged as
     * the key.
     */
    private int id;
    private String word;
    private String translate;
    private int chapter;

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTranslate() {
        return translate;
    }

    public String getWord() {
        return word;
    }
}
