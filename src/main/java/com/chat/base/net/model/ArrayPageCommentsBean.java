/*
 * Holds one page of a paged comment listing: the payload typed by T, the paging counters and a
 * scoring value kept as a string. It is a plain getter and setter holder with no validation.
 */
package com.chat.base.net.model;

public class ArrayPageCommentsBean<T> {
    private int current_page;
    private T data;
    private int last_page;
    private int per_page;
    /**
     * Kept as a String, so any numeric use must parse it. Null until set.
     */
    private String scoring;
    private int total;

    public int getCurrent_page() {
        return current_page;
    }

    public T getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public String getScoring() {
        return scoring;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
