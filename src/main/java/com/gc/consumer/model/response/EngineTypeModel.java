/*
 * Holds one engine type: a type value, a description and an integer id, with plain accessors.
 */
package com.gc.consumer.model.response;

public class EngineTypeModel {

    public String EngineDescription;
    public String EngineType;
    public int Id;

    public String getEngineDescription() {
        return EngineDescription;
    }

    public String getEngineType() {
        return EngineType;
    }

    public int getId() {
        return Id;
    }

    public void setEngineDescription(String engineDescription) {
        EngineDescription = engineDescription;
    }

    public void setEngineType(String engineType) {
        EngineType = engineType;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returns the description rather than the type value, so views that render by toString show
     * the description.
     */
    @Override
    public String toString() {
        return EngineDescription;
    }

}
