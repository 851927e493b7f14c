/*
 * Maps a JSON object through Gson, where each @SerializedName gives the JSON key for its field and
 * Grid entries form a nested list. @Expose matters only when Gson is built to exclude unannotated
 * fields, and every field here carries it.
 */
package com.gc.consumer.model.response.addmyproduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Declared as Integer rather than int, so a missing key leaves null instead of 0, and callers
     * that unbox the value must check for null first.
     */
    @SerializedName("RoleId")
    @Expose
    public Integer roleId;
    @SerializedName("RoleName")
    @Expose
    public String roleName;
    @SerializedName("UserId")
    @Expose
    public Integer userId;
    @SerializedName("EncryptKey")
    @Expose
    public String encryptKey;
    /**
     * Starts as null and stays null if the JSON has no Grid key, so callers must check before
     * iterating.
     */
    @SerializedName("Grid")
    @Expose
    public List<Grid> grid = null;

    public String getEncryptKey() {
        return encryptKey;
    }

    public List<Grid> getGrid() {
        return grid;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setGrid(List<Grid> grid) {
        this.grid = grid;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
