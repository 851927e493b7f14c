/*
 * Holds one piece of equipment's complaint data as read from JSON: dealer and customer details,
 * address, warranty and service dates, model, and its list of service requests. Fields marked
 * @SerializedName map to JSON keys of the same spelling, while gensetName, isManualSmart and
 * health carry no annotations and are filled through their setters. Identity rests on equipmentNo
 * alone: equals and hashCode both compare only that field, so collections treat entries with the
 * same equipment number as one.
 */
package com.gc.consumer.model.response.complaintModel;

import com.gc.consumer.model.response.gensetListDetail.Genset;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintModel   {

    /**
     * Boxed Boolean, so it stays null when the key is missing from the JSON; unboxing getSmart()
     * into a boolean would then throw a NullPointerException.
     */
    @SerializedName("smart")
    @Expose
    public Boolean smart;
    @SerializedName("dealerCode")
    @Expose
    public String dealerCode;
    @SerializedName("dealerName")
    @Expose
    public String dealerName;
    @SerializedName("equipmentNo")
    @Expose
    public String equipmentNo;
    @SerializedName("customerName")
    @Expose
    public String customerName;
    @SerializedName("equipMobile")
    @Expose
    public String equipMobile;
    @SerializedName("equipPinCode")
    @Expose
    public String equipPinCode;
    @SerializedName("equipEmail")
    @Expose
    public String equipEmail;
    @SerializedName("equipAddr")
    @Expose
    public String equipAddr;
    @SerializedName("equipCity")
    @Expose
    public String equipCity;
    @SerializedName("equipState")
    @Expose
    public String equipState;
    @SerializedName("dealerCity")
    @Expose
    public String dealerCity;
    @SerializedName("dealerState")
    @Expose
    public String dealerState;
    /**
     * Dates are kept as the raw strings received; nothing here parses or checks their format.
     */
    @SerializedName("warrantyEndDate")
    @Expose
    public String warrantyEndDate;
    @SerializedName("lastServiceDate")
    @Expose
    public String lastServiceDate;
    @SerializedName("model")
    @Expose
    public String model;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Stays null, not empty, when the JSON has no requests key, so callers must null-check before
     * iterating.
     */
    @SerializedName("requests")
    @Expose
    public List<Request> requests = null;

    public String gensetName;

    public Boolean isManualSmart;

    public Genset health;

    public Boolean getSmart() {
        return smart;
    }

    public void setSmart(Boolean smart) {
        this.smart = smart;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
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

    public String getEquipMobile() {
        return equipMobile;
    }

    public void setEquipMobile(String equipMobile) {
        this.equipMobile = equipMobile;
    }

    public String getEquipPinCode() {
        return equipPinCode;
    }

    public void setEquipPinCode(String equipPinCode) {
        this.equipPinCode = equipPinCode;
    }

    public String getEquipEmail() {
        return equipEmail;
    }

    public void setEquipEmail(String equipEmail) {
        this.equipEmail = equipEmail;
    }

    public String getEquipAddr() {
        return equipAddr;
    }

    public void setEquipAddr(String equipAddr) {
        this.equipAddr = equipAddr;
    }

    public String getEquipCity() {
        return equipCity;
    }

    public void setEquipCity(String equipCity) {
        this.equipCity = equipCity;
    }

    public String getEquipState() {
        return equipState;
    }

    public void setEquipState(String equipState) {
        this.equipState = equipState;
    }

    public String getDealerCity() {
        return dealerCity;
    }

    public void setDealerCity(String dealerCity) {
        this.dealerCity = dealerCity;
    }

    public String getDealerState() {
        return dealerState;
    }

    public void setDealerState(String dealerState) {
        this.dealerState = dealerState;
    }

    public String getWarrantyEndDate() {
        return warrantyEndDate;
    }

    public void setWarrantyEndDate(String warrantyEndDate) {
        this.warrantyEndDate = warrantyEndDate;
    }

    public String getLastServiceDate() {
        return lastServiceDate;
    }

    public void setLastServiceDate(String lastServiceDate) {
        this.lastServiceDate = lastServiceDate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Request> getRequests() {
        return requests;
    }

    public void setRequests(List<Request> requests) {
        this.requests = requests;
    }

    public String getGensetName() {
        return gensetName;
    }

    public void setGensetName(String gensetName) {
        this.gensetName = gensetName;
    }

    public Genset getHealth() {
        return health;
    }

    public void setHealth(Genset health) {
        this.health = health;
    }

    /**
     * These accessors drop the is prefix of the field name, so bean-style property lookup sees
     * manualSmart, not isManualSmart.
     */
    public Boolean getManualSmart() {
        return isManualSmart;
    }

    public void setManualSmart(Boolean manualSmart) {
        isManualSmart = manualSmart;
    }

    /**
     * Compares only equipmentNo, so two models for the same equipment are equal even when their
     * requests or dealer data differ; the instanceof test also lets a subclass instance compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ComplaintModel)) return false;
        ComplaintModel that = (ComplaintModel) o;
        // Null-safe: two null numbers are equal, and null never equals a set number, e.g. null
        // against "E1" gives false.
        return equipmentNo != null ? equipmentNo.equals(that.equipmentNo) : that.equipmentNo == null;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals by hashing the same field; a null number hashes to 0, so all
        // null-number models share one bucket.
        return equipmentNo != null ? equipmentNo.hashCode() : 0;
    }

}
