/*
 * Holds one certificate record of the billing server: its date, certificate text, cost, currency,
 * a numeric status, month and page position. The constructor stores a result code in the result
 * field inherited from Invoices, and the rest is filled through setters. Text fields start as ""
 * and numbers as 0.
 */
package com.app.rtt.finances;

/**
 * A certificate of the billing server. Text fields start empty.
 */
public class Certificate extends Invoices {
    private String date = "";
    private String certificate = "";
    private String cost = "";
    /**
     * An int code that stays 0 until setStatus stores a value.
     */
    private int status = 0;
    private String month = "";
    private String vlt = "";
    private int pages = 0;
    private int page = 0;

    /**
     * Takes only the result code, which goes into the inherited result field.
     */
    public Certificate(int result) {
        this.result = result;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getVlt() {
        return vlt;
    }

    public void setVlt(String vlt) {
        this.vlt = vlt;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
