/*
 * Sends the user to an external map app for driving directions to a coordinate, and wraps an AMap
 * keyword POI search. navigationDialog is the main path: it lists three map apps and checks
 * through isInstallByRead whether the chosen one is installed. If it is, the app is launched with
 * an app-specific URI; otherwise confirmToMarket offers its market listing. Baidu gets coordinates
 * converted by gcj02_To_Bd09 and an origin read from the location LocationTool saved, while the
 * other two apps get the coordinates unchanged.
 */
package com.veldavio.power.mode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.daltatia.robot.base.common.AppContextKt;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.veldavio.power.mode.util.sp.SpUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class MapUtil {
    public static final String GAODE_NET_ADDRESS = "com.autonavi.minimap";
    public static final String BAIDU_NET_ADDRESS = "com.baidu.BaiduMap";
    public static final String TENCENT_NET_ADDRESS = "com.tencent.map";

    /**
     * 调用高德地图导航
     *
     * @param context
     * @param dlat
     * @param dlon
     */
    public static void goToNavi_Gaode(Context context, double dlat, double dlon) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=税源地图&lat=" + dlat + "&lon=" + dlon + "&dev=0&style=2"));
        // setPackage limits the intent to that one app; if the app is not installed, startActivity
        // throws ActivityNotFoundException, which is why navigationDialog checks first.
        intent.setPackage(GAODE_NET_ADDRESS);
        context.startActivity(intent);
    }


    /**
     * 检查APP是否安装
     *
     * @param packagename
     * @return
     */
    public static boolean isInstallByRead(String packagename) {
        // Asks the package manager; the manifest's <queries> lists the three maps so it can see them.
        try {
            // Flags 0 asks for basic package info only; the lookup itself is the check, and the
            // returned info is not read.
            AppContextKt.getAppContext().getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 调用百度地图导航，起点为已保存的定位
     *
     * @param activity
     * @param tLat     目的地纬度
     * @param tLon     目的地经度
     * @param tName    目的地名称
     */
    public static void goToNavi_Baidu_Activity(Context activity, String tLat, String tLon, String tName) {
        try {
            // The intent is parsed from an intent: URI whose scheme and package fields select the
            // Baidu app. A URI that fails to parse is only printed, so nothing opens and the
            // caller is not told.
            Intent intent = Intent.parseUri("intent://map/direction?" +
                    "origin=latlng:"
                    + SpUtil.getFloat(LocationTool.LOCATION_LAT) + "," + SpUtil.getFloat(LocationTool.LOCATION_LON) + "|name:" + SpUtil.getString(LocationTool.LOCATION_ADDRESS) +   //起点
                    "&destination=latlng:" + tLat + "," + tLon + "|name:" + tName +        //终点
                    "&mode=driving&" +          //导航路线方式
                    "src=Name|AppName#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;" +
                    "end", 0);
            activity.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /*
     * 腾讯地图路线规划
     */
    public static void tencentNavi(Context context, double tLat, double tLon, String tName) {
        // No package is set, so the view intent goes to whichever app handles the qqmap scheme;
        // tName is appended as given, and navigationDialog passes an empty name.
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=").append(tLat).append(",")
                .append(tLon)
                .append("&to=" + tName);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        context.startActivity(i);
    }

    /**
     * 将高德 GPS 坐标 转换成 百度真实 GPS 坐标
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        // x is longitude and y is latitude. The point is treated as a polar vector, its radius and
        // angle nudged by small sine and cosine terms, then shifted by 0.0065 in longitude and
        // 0.006 in latitude. The result array puts latitude first, matching the argument order.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    /**
     * 搜索POI，回调第一条结果
     */
    public static void searchPoi(Context context, String searchWord, String currentCity, final SearchPosCallback callback) {

        PoiSearch.Query query = new PoiSearch.Query(searchWord, "", currentCity);
        //keyWord表示搜索字符串，
        //ctype 表示 POI 搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，
        //cityCode表示 POI 搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // The status code i is not consulted: the first item of the first page of up to 10
                // results goes to result, and an empty or absent list calls fail.
                ArrayList<PoiItem> poiItems = poiResult.getPois();//取得第一页的poiitem数据
                if (poiItems != null && poiItems.size() > 0) {
                    callback.result(poiItems.get(0));
                } else {
                    callback.fail();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();//异步搜索
    }

    public static void navigationDialog(Context context, Float lat, Float lon) {
        // The Float arguments are unboxed here, so a null lat or lon throws NullPointerException
        // before any dialog shows.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        new XPopup.Builder(context)
                .asBottomList("选择地图", new String[]{"高德地图", "百度地图", "腾讯地图"}, (position, text) -> {
                    switch (position) {
                        case 0:
                            if (isInstallByRead(MapUtil.GAODE_NET_ADDRESS)) {
                                MapUtil.goToNavi_Gaode(context, latLonPoint.getLatitude(), latLonPoint.getLongitude());
                            } else {
                                confirmToMarket(context, "没有安装高德地图,是否立即下载?");
                            }
                            break;
                        case 1:
                            if (isInstallByRead(MapUtil.BAIDU_NET_ADDRESS)) {
                                // The converted pair is passed as strings, latitude from index 0
                                // and longitude from index 1, with an empty destination name.
                                double[] doubles = gcj02_To_Bd09(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                MapUtil.goToNavi_Baidu_Activity(context, doubles[0] + "", doubles[1] + "", "");
                            } else {
                                confirmToMarket(context, "没有安装百度地图,是否立即下载?");
                            }
                            break;
                        case 2:
                            if (isInstallByRead(MapUtil.TENCENT_NET_ADDRESS)) {
                                MapUtil.tencentNavi(context, latLonPoint.getLatitude(), latLonPoint.getLongitude(), "");
                            } else {
                                confirmToMarket(context, "没有安装腾讯地图,是否立即下载?");
                            }
                            break;
                    }
                })
                .show();
    }

    private static void openMarket(Context context, String pkname) {
        Uri uri = Uri.parse("market://details?id=" + pkname);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void confirmToMarket(Context context, String content) {
        new XPopup.Builder(context).asConfirm("", content, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The market target is chosen from the words in the prompt text, so each caller's
                // message must name its map app; a message that names none makes confirm do
                // nothing.
                if (content.contains("高德")) {
                    openMarket(context, GAODE_NET_ADDRESS);
                } else if (content.contains("百度")) {
                    openMarket(context, BAIDU_NET_ADDRESS);
                } else if (content.contains("腾讯")) {
                    openMarket(context, TENCENT_NET_ADDRESS);
                }
            }
        }).show();
    }

    /**
     * Package-private; searchPoi calls result or fail once per search, and the callback must be
     * non-null because it is called without a check.
     */
    interface SearchPosCallback {
        void result(PoiItem poiItem);

        void fail();
    }
}
