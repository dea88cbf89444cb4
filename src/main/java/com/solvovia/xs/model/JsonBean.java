/*
 * Holds one province that Gson reads with its cities, each city carrying its list of area names;
 * fields stay null when the JSON lacks them.
 */
package com.solvovia.xs.model;

import java.util.List;

/** Province entry of the province/city list in assets (province.json). */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
