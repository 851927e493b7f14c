/*
 * Holds the user profile payload carried in BaseModel's Data field: identity and contact strings,
 * role, location, version details and a key string. All of these are public fields with plain
 * getters and setters. Unlike EquipmentList and ComplaintModel, no getter here decrypts; each
 * returns its field exactly as set.
 */
package com.gc.consumer.model.response;

public class LoginData {

    public String City;
    /**
     * Kept as a String, and no parsing or format check happens in this class.
     */
    public String DOB;
    public String DownloadLink;
    public String Email;
    /**
     * Stored and returned as a plain string, and nothing in this class applies it to any other
     * value.
     */
    public String EncryptKey;
    public String FirstName;
    public String LastName;
    public String MobileNo;
    public String Name;
    public String Password;
    /**
     * The int fields RoleId, UserId and VersionCode default to 0 when not set, which a caller
     * cannot tell apart from a real 0.
     */
    public int RoleId;
    public String RoleName;
    public String State;
    public int UserId;
    public int VersionCode;
    public String VersionName;
    public String ZipCode;

    /**
     * No getter here checks or transforms its value, and a null field is returned as null.
     */
    public String getCity() {
        return City;
    }

    public String getDOB() {
        return DOB;
    }

    public String getDownloadLink() {
        return DownloadLink;
    }

    public String getEmail() {
        return Email;
    }

    public String getEncryptKey() {
        return EncryptKey;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return Password;
    }

    public int getRoleId() {
        return RoleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public String getState() {
        return State;
    }

    public int getUserId() {
        return UserId;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setDownloadLink(String downloadLink) {
        DownloadLink = downloadLink;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEncryptKey(String encryptKey) {
        EncryptKey = encryptKey;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setState(String state) {
        State = state;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
