/*
 * Holds one act record of the billing server together with the date, number and cost of the
 * invoice it closes, plus its currency, month and page position. The constructor stores a result
 * code in the result field inherited from Invoices, and every other value is filled afterwards
 * through setters. Because the text fields start as "", a reader that never set a value gets an
 * empty string rather than null.
 */
package com.app.rtt.finances;

/**
 * An act of the billing server with the invoice it closes. Text fields start empty.
 */
public class Act extends Invoices {
    /**
     * Dates, numbers and costs are kept as text exactly as set, with no parsing, so any formatting
     * is left to whoever displays them.
     */
    private String date = "";
    private String actNumber = "";
    private String cost = "";
    private String invoiceDate = "";
    private String invoiceNumber = "";
    private String invoiceCost = "";
    private String month = "";
    private String vlt = "";
    /**
     * Both start at 0 until setPages and setPage store the paging of the answer.
     */
    private int pages = 0;
    private int page = 0;

    /**
     * Only the result code is set here, into the inherited result field; every other field keeps
     * its default until a setter runs.
     */
    public Act(int result) {
        this.result = result;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActNumber() {
        return actNumber;
    }

    public void setActNumber(String actNumber) {
        this.actNumber = actNumber;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceCost(String invoiceCost) {
        this.invoiceCost = invoiceCost;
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
