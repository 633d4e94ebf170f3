/*
 * Stand-in for AMap's input tips (com.amap.api.services.help): the served SDK asks AMap's remote
 * server, which can't be had here. This replacement searches the small place list in
 * com.amap.api.services.core.Places by keyword and city.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/** Looks up places for a query and answers the listener on the main thread (code 1000: done). */
public final class Inputtips {
    public static final int CODE_OK = 1000;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Tip> tips = new ArrayList<>();
                // The city always limits results here, but AMap's query limits them only after
                // setCityLimit(true).
                for (Places.Place place : Places.search(query.getKeyword(), query.getCity())) {
                    tips.add(new Tip(place.name, place.district, place.address,
                            new LatLonPoint(place.latitude, place.longitude)));
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, CODE_OK);
                }
            }
        });
    }
}
