/*
 * Holds a state's integer id and name, with plain accessors.
 */
package com.gc.consumer.model.response;

public class StateModel {

    public int StateId;
    public String StateName;

    public int getStateId() {
        return StateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    /**
     * Returns only the name, so lists that render items by toString show it.
     */
    @Override
    public String toString() {
        return StateName;
    }
}
