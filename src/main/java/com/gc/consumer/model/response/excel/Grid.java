/*
 * Describes one row of an upload grid, pairing an id with a name for the product type and the
 * model, plus equipment, location, contact and status values. All fields are public, so callers
 * may bypass the accessors entirely. Each getter returns its field unchanged and each setter
 * overwrites it, with no validation or cross-checks.
 */
package com.gc.consumer.model.response.excel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes earlier serialized rows unreadable.
 */
public class Grid implements Serializable {

    public int ID;

    public String PRODUCTTYPENAME;

    public String MODELNAME;

    /**
     * Identifier-like values such as this one, the zip code, the car number and the mobile number
     * are Strings, so leading zeros and non-digit characters are preserved.
     */
    public String EQUIPMENTNO;

    public String ZIPCODE;

    public String POWERCARNO;

    public String MOBILENO;

    /**
     * Nothing links this id to PRODUCTTYPENAME (or MODELID to MODELNAME); a caller changing one
     * must update the other itself.
     */
    public int PRODUCTTYPEID;

    public int MODELID;

    /**
     * Two status values exist side by side: this int, which defaults to 0, and the String
     * UploadStatus, which defaults to null; neither is derived from the other here.
     */
    public int Status;

    public String UploadStatus;


    public String getEQUIPMENTNO() {
        return EQUIPMENTNO;
    }

    public int getID() {
        return ID;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public int getMODELID() {
        return MODELID;
    }

    public String getMODELNAME() {
        return MODELNAME;
    }

    public String getPOWERCARNO() {
        return POWERCARNO;
    }

    public int getPRODUCTTYPEID() {
        return PRODUCTTYPEID;
    }

    public String getPRODUCTTYPENAME() {
        return PRODUCTTYPENAME;
    }

    public int getStatus() {
        return Status;
    }

    public String getUploadStatus() {
        return UploadStatus;
    }

    public String getZIPCODE() {
        return ZIPCODE;
    }

    public void setEQUIPMENTNO(String EQUIPMENTNO) {
        this.EQUIPMENTNO = EQUIPMENTNO;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setMOBILENO(String MOBILENO) {
        this.MOBILENO = MOBILENO;
    }

    public void setMODELID(int MODELID) {
        this.MODELID = MODELID;
    }

    public void setMODELNAME(String MODELNAME) {
        this.MODELNAME = MODELNAME;
    }

    public void setPOWERCARNO(String POWERCARNO) {
        this.POWERCARNO = POWERCARNO;
    }

    public void setPRODUCTTYPEID(int PRODUCTTYPEID) {
        this.PRODUCTTYPEID = PRODUCTTYPEID;
    }

    public void setPRODUCTTYPENAME(String PRODUCTTYPENAME) {
        this.PRODUCTTYPENAME = PRODUCTTYPENAME;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setUploadStatus(String uploadStatus) {
        UploadStatus = uploadStatus;
    }

    public void setZIPCODE(String ZIPCODE) {
        this.ZIPCODE = ZIPCODE;
    }
}
