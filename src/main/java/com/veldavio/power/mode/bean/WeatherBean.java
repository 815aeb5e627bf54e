/*
 * Answer of the current weather: resultData holds the weather text, the temperature and wid. All
 * three stay strings as sent, so the temperature needs parsing before any arithmetic.
 */
package com.veldavio.power.mode.bean;

/** GET v1/front/get/weather: the weather now in a city. */
public class WeatherBean extends ResultBean<WeatherBean.ResultDataBean> {
    public static class ResultDataBean {
        private String weather;
        private String temp;
        private String wid;

        public String getWeather() {
            return weather;
        }

        public String getTemp() {
            return temp;
        }

        public String getWid() {
            return wid;
        }
    }
}
