/*
 * Holds a city's id and name, with plain accessors.
 */
package com.gc.consumer.model.response;

public class CityModel {

    public int CityId;
    public String CityName;

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    /**
     * Returns only the name, so lists that render items by toString show it.
     */
    @Override
    public String toString() {
        return CityName;
    }
}
