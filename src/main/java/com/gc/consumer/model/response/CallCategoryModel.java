/*
 * Holds one call category: a short category value, a longer description and an integer id, exposed
 * through public fields and plain accessors.
 */
package com.gc.consumer.model.response;

public class CallCategoryModel {

    public String CallCategory;
    public String CallCategoryDescription;
    public int Id;

    public String getCallCategory() {
        return CallCategory;
    }

    public String getCallCategoryDescription() {
        return CallCategoryDescription;
    }

    public int getId() {
        return Id;
    }

    public void setCallCategory(String callCategory) {
        CallCategory = callCategory;
    }

    public void setCallCategoryDescription(String callCategoryDescription) {
        CallCategoryDescription = callCategoryDescription;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returns only the description, so any view that renders items by toString shows the
     * description text, and a null description yields null.
     */
    @Override
    public String toString() {
        return CallCategoryDescription;
    }
}
