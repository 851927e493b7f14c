/*
 * Carries one complaint record and lets Android pass it between components as a Parcel.
 * writeToParcel writes the ten fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must always change together. The
 * customer name is kept in its stored form and is decrypted only when it is read through its
 * getter.
 */
package com.gc.consumer.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.gc.consumer.utils.Cryptography_Android;

public class ComplaintModel implements Parcelable {

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays,
     * and it finds it only as a public static field named CREATOR.
     */
    public static final Creator<ComplaintModel> CREATOR = new Creator<ComplaintModel>() {
        @Override
        public ComplaintModel createFromParcel(Parcel source) {
            return new ComplaintModel(source);
        }

        @Override
        public ComplaintModel[] newArray(int size) {
            return new ComplaintModel[size];
        }
    };
    public int Id;
    public int ComplaintStatusId;
    public String SerialNo;
    public String CustomerName;
    public String ComplaintType;
    public String ComplaintStatus;
    public String ModelName;
    public boolean FBStatus;
    public String COMPLAINNO;
    public String SREQNO;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove the implicit
     * no-argument constructor.
     */
    public ComplaintModel() {
    }

    public String getCOMPLAINNO() {
        return COMPLAINNO;
    }

    public String getComplaintStatus() {
        return ComplaintStatus;
    }

    public int getComplaintStatusId() {
        return ComplaintStatusId;
    }

    public String getComplaintType() {
        return ComplaintType;
    }

    /**
     * Passes the stored name through Cryptography_Android.decryptMessage on each call, while the
     * setter and the parcel keep the stored form, so the field and this getter can differ.
     */
    public String getCustomerName() {
        return Cryptography_Android.decryptMessage(CustomerName);
    }

    public int getId() {
        return Id;
    }

    public String getModelName() {
        return ModelName;
    }

    public String getSREQNO() {
        return SREQNO;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public boolean isFBStatus() {
        return FBStatus;
    }

    public void setCOMPLAINNO(String COMPLAINNO) {
        this.COMPLAINNO = COMPLAINNO;
    }

    public void setComplaintStatus(String complaintStatus) {
        ComplaintStatus = complaintStatus;
    }

    public void setComplaintStatusId(int complaintStatusId) {
        ComplaintStatusId = complaintStatusId;
    }

    public void setComplaintType(String complaintType) {
        ComplaintType = complaintType;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setFBStatus(boolean FBStatus) {
        this.FBStatus = FBStatus;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public void setSREQNO(String SREQNO) {
        this.SREQNO = SREQNO;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.ComplaintStatusId);
        dest.writeString(this.SerialNo);
        dest.writeString(this.CustomerName);
        dest.writeString(this.ComplaintType);
        dest.writeString(this.ComplaintStatus);
        dest.writeString(this.ModelName);
        // A boolean is written as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.FBStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.COMPLAINNO);
        dest.writeString(this.SREQNO);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so swapping two reads of the same type would
     * silently swap their values, and a type mismatch would misread every later field.
     */
    public ComplaintModel(Parcel in) {
        this.Id = in.readInt();
        this.ComplaintStatusId = in.readInt();
        this.SerialNo = in.readString();
        this.CustomerName = in.readString();
        this.ComplaintType = in.readString();
        this.ComplaintStatus = in.readString();
        this.ModelName = in.readString();
        this.FBStatus = in.readByte() != 0;
        this.COMPLAINNO = in.readString();
        this.SREQNO = in.readString();
    }
}
