package com.app.rtt.finances;

/**
 * One payment row of the billing server. A month-mode payment carries the month of its request,
 * a paged one carries pages and page instead.
 */
public class Payment {
    private int result;
    private String month = "";
    private int pages = 0;
    private int page = 0;
    private String description;
    private String date;
    private String time;
    private String cost;
    private String vlt;
    private String device;
    private String tarif;

    public Payment(int result, String month, String description, String date, String time,
                   String cost, String vlt, String device, String tarif) {
        this.result = result;
        this.month = month;
        this.description = description;
        this.date = date;
        this.time = time;
        this.cost = cost;
        this.vlt = vlt;
        this.device = device;
        this.tarif = tarif;
    }

    public Payment(int result, int pages, int page, String description, String date, String time,
                   String cost, String vlt, String device, String tarif) {
        this.result = result;
        this.pages = pages;
        this.page = page;
        this.description = description;
        this.date = date;
        this.time = time;
        this.cost = cost;
        this.vlt = vlt;
        this.device = device;
        this.tarif = tarif;
    }

    /**
     * True when the payment came from a month request, which holds the whole month.
     */
    public boolean isMonthLoaded() {
        return !month.isEmpty();
    }

    public int getPages() {
        return pages;
    }

    public int getPage() {
        return page;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCost() {
        return cost;
    }

    public String getVlt() {
        return vlt;
    }

    public String getDevice() {
        return device;
    }

    public String getTarif() {
        return tarif;
    }
}
