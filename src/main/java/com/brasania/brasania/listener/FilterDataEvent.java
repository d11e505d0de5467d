/*
 * Mutable holder for one set of filter choices: a search key, an item code and a status text, plus
 * the two list positions they were picked from. The constructor sets all five values and the
 * setters allow later changes.
 */
package com.brasania.brasania.listener;

public class FilterDataEvent {
    private String searchKey = "";
    private String itemCode = "";
    private String status = "";
    private int itemCodeIndex = 0;
    private int itemStatusIndex = 0;

    /**
     * The argument order is status index then item code index, the reverse of the field order, so
     * swapping the last two arguments silently mixes up the positions. Nulls passed here replace
     * the empty-string defaults.
     */
    public FilterDataEvent(String searchKey, String itemCode, String status, int itemStatusIndex, int itemCodeIndex) {
        this.searchKey = searchKey;
        this.itemCode = itemCode;
        this.status = status;
        this.itemCodeIndex = itemCodeIndex;
        this.itemStatusIndex = itemStatusIndex;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getStatus() {
        return status;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getItemCodeIndex() {
        return itemCodeIndex;
    }

    public int getItemStatusIndex() {
        return itemStatusIndex;
    }

    public void setItemCodeIndex(int itemCodeIndex) {
        this.itemCodeIndex = itemCodeIndex;
    }

    public void setItemStatusIndex(int itemStatusIndex) {
        this.itemStatusIndex = itemStatusIndex;
    }
}
