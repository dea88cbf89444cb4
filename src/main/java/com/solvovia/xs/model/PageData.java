package com.solvovia.xs.model;

import java.util.ArrayList;

/** One page of a list response: {"data": [...], "total": n}. */
public class PageData<T> {

    private ArrayList<T> data;
    private int total;

    public ArrayList<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
