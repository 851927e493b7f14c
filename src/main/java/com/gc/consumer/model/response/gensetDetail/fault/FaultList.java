package com.gc.consumer.model.response.gensetDetail.fault;

/**
 * One row of the fault-log table, built from an AddedFault plus the fault type ("Added" or
 * "Removed"). Not read from JSON.
 */
public class FaultList {

    public String description;
    public Integer servity;
    public String faultType;
    public String dateTime;

    public String getDescription() {
        return description;
    }

    public Integer getServity() {
        return servity;
    }

    public String getFaultType() {
        return faultType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setServity(Integer servity) {
        this.servity = servity;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
