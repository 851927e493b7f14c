/*
 * Maps one element of Data's Grid array through Gson, pairing each Java field with its JSON key
 * via @SerializedName. Renaming a Java field therefore leaves parsing unchanged, while editing an
 * annotation value changes which key is read.
 */
package com.gc.consumer.model.response.addmyproduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grid {

    /**
     * Returned by its getter exactly as parsed, with no decryption, unlike EquipmentList's
     * equipment and mobile numbers.
     */
    @SerializedName("EQUIPMENTNO")
    @Expose
    public String eQUIPMENTNO;
    /**
     * The key casing MODELId and PRODUCTId differs from the all-caps keys, and Gson matches keys
     * case-sensitively, so the annotation must match the JSON exactly. As an Integer, this field
     * is null when the key is absent.
     */
    @SerializedName("MODELId")
    @Expose
    public Integer mODELId;
    @SerializedName("MOBILENO")
    @Expose
    public String mOBILENO;
    @SerializedName("POWERCARNO")
    @Expose
    public String pOWERCARNO;
    /**
     * Also an Integer, so an absent key leaves null rather than 0.
     */
    @SerializedName("PRODUCTId")
    @Expose
    public Integer pRODUCTId;
    @SerializedName("ZIPCODE")
    @Expose
    public String zIPCODE;

    public String getEQUIPMENTNO() {
        return eQUIPMENTNO;
    }

    public String getMOBILENO() {
        return mOBILENO;
    }

    public Integer getMODELId() {
        return mODELId;
    }

    public String getPOWERCARNO() {
        return pOWERCARNO;
    }

    public Integer getPRODUCTId() {
        return pRODUCTId;
    }

    public String getZIPCODE() {
        return zIPCODE;
    }

    public void setEQUIPMENTNO(String eQUIPMENTNO) {
        this.eQUIPMENTNO = eQUIPMENTNO;
    }

    public void setMOBILENO(String mOBILENO) {
        this.mOBILENO = mOBILENO;
    }

    public void setMODELId(Integer mODELId) {
        this.mODELId = mODELId;
    }

    public void setPOWERCARNO(String pOWERCARNO) {
        this.pOWERCARNO = pOWERCARNO;
    }

    public void setPRODUCTId(Integer pRODUCTId) {
        this.pRODUCTId = pRODUCTId;
    }

    public void setZIPCODE(String zIPCODE) {
        this.zIPCODE = zIPCODE;
    }
}
