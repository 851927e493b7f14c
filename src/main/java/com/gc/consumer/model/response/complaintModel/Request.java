/*
 * Holds one service request under a complaint, with fields mapped from JSON plus equipmentNo and
 * customerName, which carry no annotations and are filled by setters. It implements Android's
 * Parcelable so instances can be written to and rebuilt from a Parcel: writeToParcel writes eight
 * strings and the Parcel constructor reads them back. CREATOR is the entry point the framework
 * uses to rebuild instances.
 */
package com.gc.consumer.model.response.complaintModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Request implements Parcelable {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("callCategory")
    @Expose
    public String callCategory;
    @SerializedName("warranty")
    @Expose
    public String warranty;
    @SerializedName("requestNo")
    @Expose
    public String requestNo;
    @SerializedName("createdOn")
    @Expose
    public String createdOn;

    /**
     * Not mapped from JSON by an annotation, yet still part of the parcel written below.
     */
    public String equipmentNo;
    public String customerName;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCallCategory() {
        return callCategory;
    }

    public void setCallCategory(String callCategory) {
        this.callCategory = callCategory;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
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
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Request(Parcel) exactly; a field added, removed
        // or moved on one side only shifts every later value. Null strings are allowed and read
        // back as null.
        dest.writeString(this.description);
        dest.writeString(this.status);
        dest.writeString(this.callCategory);
        dest.writeString(this.warranty);
        dest.writeString(this.requestNo);
        dest.writeString(this.createdOn);
        dest.writeString(this.equipmentNo);
        dest.writeString(this.customerName);
    }

    /**
     * No-argument constructor for building instances field by field through the setters.
     */
    public Request() {
    }

    public Request(Parcel in) {
        this.description = in.readString();
        this.status = in.readString();
        this.callCategory = in.readString();
        this.warranty = in.readString();
        this.requestNo = in.readString();
        this.createdOn = in.readString();
        this.equipmentNo = in.readString();
        this.customerName = in.readString();
    }

    /**
     * Parcelable requires this public static final field named CREATOR; unparcelling finds it by
     * that name to rebuild a Request from a Parcel.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            return new Request(source);
        }

        @Override
        public Request[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Request[size];
        }
    };
}
