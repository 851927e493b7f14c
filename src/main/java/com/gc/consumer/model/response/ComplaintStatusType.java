/*
 * Holds one complaint type's name and integer id, with plain accessors.
 */
package com.gc.consumer.model.response;

public class ComplaintStatusType {

    public String ComplaintType;
    public int ComplaintTypeId;

    public String getComplaintType() {
        return ComplaintType;
    }

    public int getComplaintTypeId() {
        return ComplaintTypeId;
    }

    public void setComplaintType(String complaintType) {
        ComplaintType = complaintType;
    }

    public void setComplaintTypeId(int complaintTypeId) {
        ComplaintTypeId = complaintTypeId;
    }

    /**
     * Returns only the type name, so a list rendering items by toString shows the name, or null if
     * none was set.
     */
    @Override
    public String toString() {
        return ComplaintType;
    }
}
