/*
 * Plain data holder with a getter and setter for each field: a questionid, the question text, four
 * option strings, an answer, an analysis and an originalid string. QuestionDao maps the first ten
 * fields to columns.
 */
package com.symezo.cet4listening.database.entity;

public class Question {
    /**
     * QuestionDao has no key column, so questionid is stored as an ordinary string column.
     */
    private String questionid;
    private String question;
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;
    /**
     * answer is a free string; nothing here checks it against the four options.
     */
    private String answer;
    private String analysis;
    private String originalid;
    /**
     * index is an int, so a new instance reports 0 until it is set.
     */
    private int index;
    /**
     * rank, tag and note have no columns in QuestionDao, so that DAO neither reads nor writes
     * them; they keep whatever values they have in memory.
     */
    private int rank;
    private String tag;
    private String note;

    public String getAnalysis() {
        return analysis;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionc(String optionc) {
        this.optionc = optionc;
    }

    public String getOptionc() {
        return optionc;
    }

    public void setOptiond(String optiond) {
        this.optiond = optiond;
    }

    public String getOptiond() {
        return optiond;
    }

    public void setOriginalid(String originalid) {
        this.originalid = originalid;
    }

    public String getOriginalid() {
        return originalid;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getRank() {
        return rank;
    }

    public String getNote() {
        return note;
    }
}
