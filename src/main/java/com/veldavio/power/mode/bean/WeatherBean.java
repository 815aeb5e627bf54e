package com.veldavio.power.mode.bean;

/** GET v1/front/get/weather: the weather now in a city. */
public class WeatherBean {
    private boolean resultStatus;
    private String errorCode;
    private String errorMessage;
    private ResultDataBean resultData;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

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
