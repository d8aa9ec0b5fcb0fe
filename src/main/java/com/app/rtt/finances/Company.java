/*
 * Holds an organisation's requisites: names, tax and registration codes, contact details, postal
 * address, bank details and two send-original values. Each field is a plain string with a getter.
 * Every field but sendOriginalStatus also has a setter. Since Gson matches fields by name,
 * renaming a field changes the JSON key it reads and writes.
 */
package com.app.rtt.finances;

/**
 * Organisation data, read and written with Gson under these field names. Fields start empty, so a
 * key missing from the server's answer reads as "".
 */
public class Company {
    private String companyName = "";
    private String directorName = "";
    private String jobTitle = "";
    /**
     * The tax and registration codes are kept as strings, so leading zeros survive. No length or
     * digit check is made here.
     */
    private String inn = "";
    private String kpp = "";
    private String ogrn = "";
    private String okpo = "";
    private String phone = "";
    private String email = "";
    /**
     * The address is kept in separate parts. No method here joins them into one line, so callers
     * build any display text themselves.
     */
    private String zip = "";
    private String region = "";
    private String city = "";
    private String street = "";
    private String house = "";
    private String office = "";
    /**
     * Bank details are stored as given, with no check that the account, correspondent account and
     * bik agree with each other.
     */
    private String bank = "";
    private String bankAccount = "";
    private String corrAccount = "";
    private String bik = "";
    /**
     * sendOriginal can be changed through its setter. sendOriginalStatus has no setter, so code
     * holding a Company can read it but not change it.
     */
    private String sendOriginal = "";
    private String sendOriginalStatus = "";

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getKpp() {
        return kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public String getOgrn() {
        return ogrn;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    public String getOkpo() {
        return okpo;
    }

    public void setOkpo(String okpo) {
        this.okpo = okpo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCorrAccount() {
        return corrAccount;
    }

    public void setCorrAccount(String corrAccount) {
        this.corrAccount = corrAccount;
    }

    public String getBik() {
        return bik;
    }

    public void setBik(String bik) {
        this.bik = bik;
    }

    public String getSendOriginal() {
        return sendOriginal;
    }

    public void setSendOriginal(String sendOriginal) {
        this.sendOriginal = sendOriginal;
    }

    /**
     * Within this class this value only changes through deserialisation; otherwise it stays "".
     */
    public String getSendOriginalStatus() {
        return sendOriginalStatus;
    }
}
