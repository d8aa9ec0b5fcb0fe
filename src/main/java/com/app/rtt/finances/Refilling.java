/*
 * Holds one refilling row that is built in steps. The constructor takes only result, and each text
 * or paging field is then set through its setter. Whether a row is month-mode or paged depends
 * only on month, through isMonthLoaded. So the code that fills a row must call setMonth for a
 * month request, and setPages and setPage for a paged one.
 */
package com.app.rtt.finances;

/**
 * One refilling (account top-up) row of the billing server. Text fields start empty.
 */
public class Refilling {
    private int result;
    /**
     * Starts empty, so isMonthLoaded stays false until setMonth stores a non-empty string.
     * setMonth must not get null, because isMonthLoaded calls isEmpty on it.
     */
    private String month = "";
    /**
     * Paging stays at 0 and 0 on a month-mode row unless setPages and setPage are called.
     */
    private int pages = 0;
    private int page = 0;
    private String description = "";
    private String dateCreate = "";
    private String timeCreate = "";
    private String datePay = "";
    private String timePay = "";
    private String paySystem = "";
    private String cost = "";
    private String vlt = "";

    public Refilling(int result) {
        this.result = result;
    }

    /**
     * True when the refilling came from a month request, which holds the whole month.
     */
    public boolean isMonthLoaded() {
        return !month.isEmpty();
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(String timeCreate) {
        this.timeCreate = timeCreate;
    }

    public String getDatePay() {
        return datePay;
    }

    public void setDatePay(String datePay) {
        this.datePay = datePay;
    }

    public String getTimePay() {
        return timePay;
    }

    public void setTimePay(String timePay) {
        this.timePay = timePay;
    }

    public String getPaySystem() {
        return paySystem;
    }

    public void setPaySystem(String paySystem) {
        this.paySystem = paySystem;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getVlt() {
        return vlt;
    }

    public void setVlt(String vlt) {
        this.vlt = vlt;
    }
}
