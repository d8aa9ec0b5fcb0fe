package com.app.rtt.deivcefragments;

/**
 * A device (or, in the finance filter, a service) by name, model and IMEI.
 */
public class Tracker {
    private String trackName = "";
    private String model = "";
    private String imei = "";

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
