/*
 * Part of the stand-in for AMap's search and location SDKs (AMap's place and address services are
 * remote and can't be had here): the small place list that input tips search by keyword and city,
 * and that a position is given its address, district and area code from (the nearest place).
 */
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    /** name | province+city+district | address | area code (adcode) | city | latitude | longitude */
    private static final String[] ROWS = {
            "北京西站|北京市丰台区|莲花池东路118号|110106|北京市|39.894885|116.321487",
            "首都机场物流园|北京市顺义区|天竺镇府前一街|110113|北京市|40.065327|116.587431",
            "中关村|北京市海淀区|中关村大街|110108|北京市|39.983424|116.318526",
            "国贸|北京市朝阳区|建国门外大街1号|110105|北京市|39.908788|116.460097",
            "天津港|天津市滨海新区|新港二号路|120116|天津市|38.985961|117.741447",
            "石家庄火车站|河北省石家庄市桥西区|中华南大街|130104|石家庄市|38.011386|114.483087",
            "郑州东站|河南省郑州市金水区|心怡路|410105|郑州市|34.757812|113.778351",
            "郑州国际物流园|河南省郑州市管城回族区|航海东路|410104|郑州市|34.719441|113.735209",
            "武汉天河机场|湖北省武汉市黄陂区|机场大道|420116|武汉市|30.783759|114.208456",
            "汉口火车站|湖北省武汉市江汉区|发展大道|420103|武汉市|30.618181|114.256134",
            "上海虹桥站|上海市闵行区|申贵路1500号|310112|上海市|31.194062|121.320205",
            "洋山深水港|上海市浦东新区|同汇路|310115|上海市|30.630212|122.066812",
            "南京南站|江苏省南京市雨花台区|玉兰路98号|320114|南京市|31.968789|118.797499",
            "杭州东站|浙江省杭州市上城区|天城路1号|330102|杭州市|30.290851|120.213016",
            "宁波舟山港|浙江省宁波市北仑区|明州路|330206|宁波市|29.934219|121.853104",
            "广州白云机场|广东省广州市白云区|机场路|440111|广州市|23.392436|113.298786",
            "广州南站|广东省广州市番禺区|南站北路|440113|广州市|22.989248|113.269387",
            "深圳盐田港|广东省深圳市盐田区|盐田路|440308|深圳市|22.578402|114.267861",
            "深圳北站|广东省深圳市龙华区|致远中路|440309|深圳市|22.609604|114.029067",
            "长沙南站|湖南省长沙市雨花区|花侯路|430111|长沙市|28.146963|113.065031",
            "成都东站|四川省成都市成华区|邛崃山路333号|510108|成都市|30.629589|104.141017",
            "成都双流机场|四川省成都市双流区|机场路|510116|成都市|30.578529|103.957373",
            "重庆北站|重庆市渝北区|昆仑大道|500112|重庆市|29.608658|106.551056",
            "西安北站|陕西省西安市未央区|元朔大道|610112|西安市|34.377201|108.939023",
            "济南西站|山东省济南市槐荫区|齐鲁大道|370104|济南市|36.667855|116.891282",
            "青岛港|山东省青岛市黄岛区|前湾港路|370211|青岛市|36.013469|120.210876",
    };

    /** One place of the list. */
    public static final class Place {
        public final String name;
        public final String district;
        public final String address;
        public final String adCode;
        public final String city;
        public final double latitude;
        public final double longitude;

        Place(String row) {
            String[] f = row.split("\\|");
            name = f[0];
            district = f[1];
            address = f[2];
            adCode = f[3];
            city = f[4];
            latitude = Double.parseDouble(f[5]);
            longitude = Double.parseDouble(f[6]);
        }
    }

    private static final List<Place> ALL = new ArrayList<>();

    static {
        for (String row : ROWS) {
            ALL.add(new Place(row));
        }
    }

    private Places() {
    }

    /** Places whose name, district or address holds the keyword, in the city if one is given. */
    public static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim();
        for (Place place : ALL) {
            boolean inCity = city == null || city.isEmpty() || place.city.contains(city) || place.district.contains(city)
                    || place.adCode.equals(city);
            if (inCity && (place.name.contains(key) || place.district.contains(key) || place.address.contains(key))) {
                found.add(place);
            }
        }
        return found;
    }

    /** The place nearest to a position, or null if none lies within 50 km. */
    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        double best = 50_000;
        for (Place place : ALL) {
            double d = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                    new LatLng(place.latitude, place.longitude));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }
}
