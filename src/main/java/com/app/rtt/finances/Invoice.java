/*
 * Holds one invoice record of the billing server: number and prefix, text, creation and payment
 * dates, paid and closed codes, cost, currency, month and paging position. The constructor stores
 * a result code in the inherited result field, and everything else comes through setters.
 * isMonthLoaded, together with the page fields, tells a whole-month answer from a paged one.
 */
package com.app.rtt.finances;

/**
 * An invoice of the billing server. Text fields start empty, so a row without them still passes
 * the period filter checks.
 */
public class Invoice extends Invoices {
    /**
     * The number is an int and the prefix a separate string; no method here joins them.
     */
    private int invoiceNumber = 0;
    private String prefix = "";
    private String invoiceText = "";
    private String datePay = "";
    private String dateCreated = "";
    private String timeCreated = "";
    /**
     * Int codes that stay 0 until their setters run.
     */
    private int payed = 0;
    private int closed = 0;
    private String month = "";
    /**
     * Cost stays text exactly as set, with its currency in vlt, so no rounding happens here.
     */
    private String cost = "";
    private String vlt = "";
    /**
     * Both stay 0 when no paging was set.
     */
    private int pages = 0;
    private int page = 0;

    /**
     * Only the result code is taken, into the inherited result field.
     */
    public Invoice(int result) {
        this.result = result;
    }

    /**
     * True when the invoice came from a month request, which holds the whole month.
     */
    public boolean isMonthLoaded() {
        // Any non-empty month counts, whatever its format. Calling setMonth("") makes the invoice
        // read as paged again.
        return !month.isEmpty();
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getInvoiceText() {
        return invoiceText;
    }

    public void setInvoiceText(String invoiceText) {
        this.invoiceText = invoiceText;
    }

    public String getDatePay() {
        return datePay;
    }

    public void setDatePay(String datePay) {
        this.datePay = datePay;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public int getPayed() {
        return payed;
    }

    public void setPayed(int payed) {
        this.payed = payed;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public void setMonth(String month) {
        this.month = month;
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
}
