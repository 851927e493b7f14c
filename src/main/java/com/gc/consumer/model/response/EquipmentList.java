/*
 * Holds one registered equipment entry and implements Serializable, so it can be passed with Java
 * serialization. The equipment number and mobile number are stored as received and decrypted by
 * Cryptography_Android only when read through their getters or toString. Every other getter
 * returns its field exactly as stored.
 */
package com.gc.consumer.model.response;

import com.gc.consumer.utils.Cryptography_Android;

import java.io.Serializable;

public class EquipmentList implements Serializable {

    public int ID;
    public String MOBILENO;
    public int MODELID;
    public String MODELNAME;
    public String POWERCARNO;
    public int PRODUCTTYPEID;
    public String PRODUCTTYPENAME;
    public String ZIPCODE;

    public String EQUIPMENTNO;

    /**
     * Decrypts again on each call, since nothing is cached, and setEQUIPMENTNO stores its argument
     * without encrypting it.
     */
    public String getEQUIPMENTNO() {
        return Cryptography_Android.decryptMessage(EQUIPMENTNO);
    }

    public int getID() {
        return ID;
    }

    /**
     * Same pattern as the equipment number: the field keeps the stored form and only this getter
     * decrypts it.
     */
    public String getMOBILENO() {
        return Cryptography_Android.decryptMessage(MOBILENO);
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

    public void setZIPCODE(String ZIPCODE) {
        this.ZIPCODE = ZIPCODE;
    }

    /**
     * Shows the decrypted equipment number, the same value as getEQUIPMENTNO, so any list that
     * renders items by toString displays decrypted text.
     */
    @Override
    public String toString() {
        return Cryptography_Android.decryptMessage(EQUIPMENTNO);
    }

}
