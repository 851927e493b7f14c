/*
 * Holds one product model's id, name and an integer GC status, with plain accessors.
 */
package com.gc.consumer.model.response;

public class ModelList {

    public int GCStatus;
    public int ModelId;
    public String ModelName;

    public int getGCStatus() {
        return GCStatus;
    }

    public int getModelId() {
        return ModelId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setGCStatus(int GCStatus) {
        this.GCStatus = GCStatus;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    /**
     * Returns only the model name, so views rendering by toString show the name.
     */
    @Override
    public String toString() {
        return ModelName;
    }
}
