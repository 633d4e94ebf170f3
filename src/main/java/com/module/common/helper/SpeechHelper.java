/*
 * Speaks text through the iFlytek SpeechSynthesizer. The constructor creates the synthesizer with
 * an init listener and opens the "com.iflytek.setting" preferences. When initialization reports
 * code 0, setParam configures the engine, voice, speed, pitch, volume, stream type and a PCM
 * output path. play then passes text to startSpeaking with a listener that only logs, and any
 * non-zero return code is logged rather than thrown.
 */
package com.module.common.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechHelper {
    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 引擎类型
    private String mEngineType = "cloud";
    //语音配置
    private SharedPreferences mSharedPreferences;
    //发音人
    private String voicer = "xiaoyan";

    private String TAG = "语音合成";



    public SpeechHelper(Context context) {
        // Field initializers run before the constructor body, so mTtsInitListener already exists
        // when it is passed here.
        this.mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        this.mSharedPreferences = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
    }

    public void play(String text){
        int code = mTts.startSpeaking(text, mTtsListener);
        if (code != 0) {
            Log.i(TAG,"语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // On a non-zero code setParam is skipped, so none of its settings are applied.
            if (code != 0) {
                Log.i(TAG,"初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
                setParam();
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // Only begin, pause and resume are logged; progress, buffering, completion errors and
            // events are ignored.
            Log.i(TAG, "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.i(TAG, "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.i(TAG,  "继续播放");
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {}

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {}

        @Override
        public void onCompleted(SpeechError error) {}

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}
    };

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            // After the "params" reset above, speed, pitch and volume are read as strings from the
            // settings preferences, each defaulting to "50".
            mTts.setParameter("engine_type", "cloud");
            // 开启合成数据回调
            mTts.setParameter("tts_data_notify", "1");
            // 设置在线合成发音人
            mTts.setParameter("voice_name", voicer );
            //设置合成语速
            mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
            //设置合成音调
            mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
            //设置合成音量
            mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        } else {
            mTts.setParameter("engine_type", "local");
            // 本地合成发音人置空
            mTts.setParameter("voice_name","");
        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频时不打断音乐播放
        mTts.setParameter("request_audio_focus", "false");
        // 设置音频保存格式与路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "pcm");
        // The synthesized audio is saved as PCM to msc/tts.pcm under the external storage root.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.pcm");
    }
}
