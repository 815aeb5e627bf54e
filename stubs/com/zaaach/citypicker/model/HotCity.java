// Stand-in for the CityPicker library (not served here): only the members the app calls.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
