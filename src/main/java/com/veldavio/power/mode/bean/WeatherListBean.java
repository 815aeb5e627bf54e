/*
 * Answer of a forecast: resultData holds the city name and future, a list whose entries each pair
 * a date with its weather, temperature and wid.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/get/weatherList: the forecast of a city. */
public class WeatherListBean extends ResultBean<WeatherListBean.ResultDataBean> {
    public static class ResultDataBean {
        private String city;
        private List<FutureBean> future;

        public String getCity() {
            return city;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        /**
         * Each entry has the same fields as WeatherBean's data plus date. It is a separate class,
         * so the two share no code and any change must be made in both.
         */
        public static class FutureBean {
            private String date;
            private String weather;
            private String temp;
            private String wid;

            public String getDate() {
                return date;
            }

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
}
