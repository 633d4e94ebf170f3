/*
 * Builds a route-planning URI for one of two map apps from the start and destination coordinates
 * and names, then opens it through open(), which sends the intent to that one app's package. When
 * the app isn't installed, the user sees a toast instead of a crash.
 */
package com.module.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.module.common.R;

/**
 * Route planning in the map apps on the device (AMap or Baidu), from start to destination.
 */
public class AMapUtil {

    private AMapUtil() {
    }

    public static void openGaoDeNavi(Context context, double sLat, double sLng, String sName,
                                    double dLat, double dLng, String dName) {
        // Place names and the package name are URL-encoded so that spaces or '&' can't break the
        // query. Coordinates go in as Java's double text, so 39.9 becomes "39.9".
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&slat=" + sLat + "&slon=" + sLng + "&sname=" + Uri.encode(sName)
                + "&dlat=" + dLat + "&dlon=" + dLng + "&dname=" + Uri.encode(dName) + "&dev=0&t=0");
        open(context, uri, "com.autonavi.minimap", R.string.label_no_amap);
    }

    public static void openBaiDuNavi(Context context, double sLat, double sLng, String sName,
                                     double dLat, double dLng, String dName) {
        // Origin and destination are each encoded as a single "latlng:lat,lng|name:…" value, so
        // their ',' and '|' are escaped inside the query. coord_type names the coordinate system
        // the numbers are in.
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + Uri.encode("latlng:" + sLat + "," + sLng + "|name:" + sName)
                + "&destination=" + Uri.encode("latlng:" + dLat + "," + dLng + "|name:" + dName)
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName()));
        open(context, uri, "com.baidu.BaiduMap", R.string.label_no_baidu_map);
    }

    private static void open(Context context, Uri uri, String mapPackage, int notInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package keeps any other handler of the scheme from opening it. If that app
        // is absent, startActivity throws ActivityNotFoundException, which is caught below.
        intent.setPackage(mapPackage);
        // NEW_TASK lets a context that isn't an activity start the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, notInstalled);
        }
    }
}
