/*
 * Holds the status details of one service request as returned in JSON: hours open, call status,
 * creation and closure times, a validity flag, and the names and contacts of the manager, state
 * head and region head. equipmentNo, customerName and callCategory carry no annotations and are
 * set through their setters. The class has no logic beyond getters and setters.
 */
package com.gc.consumer.model.response.complaintModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRes {

    /**
     * Boxed Integer, null when the key is absent; unboxing getHrsOpen() into an int would then
     * throw a NullPointerException.
     */
    @SerializedName("hrsOpen")
    @Expose
    public Integer hrsOpen;
    @SerializedName("callStatus")
    @Expose
    public String callStatus;
    @SerializedName("managerContact")
    @Expose
    public String managerContact;
    /**
     * Kept as the raw string received; nothing here parses or checks it.
     */
    @SerializedName("closedOn")
    @Expose
    public String closedOn;
    @SerializedName("createdOn")
    @Expose
    public String createdOn;
    @SerializedName("managerName")
    @Expose
    public String managerName;
    /**
     * Boxed Boolean, so a missing key leaves it null rather than false; check for null before
     * treating it as a condition.
     */
    @SerializedName("isValid")
    @Expose
    public Boolean isValid;
    @SerializedName("stateHeadContact")
    @Expose
    public String stateHeadContact;
    @SerializedName("stateHeadName")
    @Expose
    public String stateHeadName;
    @SerializedName("regionHeadContact")
    @Expose
    public String regionHeadContact;
    @SerializedName("regionHeadName")
    @Expose
    public String regionHeadName;
    @SerializedName("requestNo")
    @Expose
    public String requestNo;

    /**
     * Not annotated, so a Gson built with excludeFieldsWithoutExposeAnnotation skips these three;
     * they share their names with fields in Request and ComplaintModel.
     */
    public String equipmentNo;
    public String customerName;
    public String callCategory;

    public Integer getHrsOpen() {
        return hrsOpen;
    }

    public void setHrsOpen(Integer hrsOpen) {
        this.hrsOpen = hrsOpen;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getManagerContact() {
        return managerContact;
    }

    public void setManagerContact(String managerContact) {
        this.managerContact = managerContact;
    }

    public String getClosedOn() {
        return closedOn;
    }

    public void setClosedOn(String closedOn) {
        this.closedOn = closedOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    /**
     * Getter and setter keep the is prefix, giving getIsValid and setIsValid rather than the usual
     * isValid accessor for a Boolean.
     */
    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getStateHeadContact() {
        return stateHeadContact;
    }

    public void setStateHeadContact(String stateHeadContact) {
        this.stateHeadContact = stateHeadContact;
    }

    public String getStateHeadName() {
        return stateHeadName;
    }

    public void setStateHeadName(String stateHeadName) {
        this.stateHeadName = stateHeadName;
    }

    public String getRegionHeadContact() {
        return regionHeadContact;
    }

    public void setRegionHeadContact(String regionHeadContact) {
        this.regionHeadContact = regionHeadContact;
    }

    public String getRegionHeadName() {
        return regionHeadName;
    }

    public void setRegionHeadName(String regionHeadName) {
        this.regionHeadName = regionHeadName;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * callCategory has no JSON mapping here, unlike Request, where the same name is read from
     * JSON.
     */
    public String getCallCategory() {
        return callCategory;
    }

    public void setCallCategory(String callCategory) {
        this.callCategory = callCategory;
    }
}
