/*
 * Starts and stops audio recording for script pages through the AudioRecoder singleton. Start
 * resets the recorder and, unless it then reports ERROR, posts the recording to a Handler on the
 * calling thread. Stop posts to the main thread, stops an active recording, and publishes its path
 * on RxBus as a TranslateAudioEvent.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.utils.AudioRecoder;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class AudioJS {
    public static boolean isRecording = false;
    @JsMethod(module = "device", methodName = "startRecordAudio", description = "开启录音")
    public String startRecordAudio(
                                @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        AudioRecoder  ar = AudioRecoder.getInstanse();
        ar.reset();
        int code = 0;
        String msg = "";
        AudioRecoder.State state = ar.getState();
        // ERROR right after reset is read as a missing permission and reported as code 1, with no
        // recording started.
        if(state == AudioRecoder.State.ERROR){
            code = 1;
            msg = "没有权限";
        }else{
             // new Handler() binds to the calling thread's Looper, so this method must run on a
             // thread that has one; recording starts only when that loop runs the task.
             new Handler().post(new Runnable() {
                @Override
                public void run() {
                    isRecording = true;
                    AudioRecoder ar = AudioRecoder.getInstanse();
                    // File names are the current time in milliseconds plus .pcm.
                    String filename = System.currentTimeMillis()+ ".pcm";
                    ar.recordChat( filename);
                }
            });
        }
        // For the permission case this yields {"code":1,"msg":"没有权限"}; otherwise it yields
        // {"code":0,"msg":""}, which is sent before recording has actually begun.
        String result = String.format("{\"code\":%s,\"msg\":\"%s\"}",code, msg);

        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + result + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return result;
    }

    @JsMethod(module = "device", methodName = "stopRecordAudio", description = "停止录音")
    public String stopRecordAudio(
                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AudioRecoder  ar = AudioRecoder.getInstanse();
                isRecording = false;
                if (ar.getState() == AudioRecoder.State.RECORDING) {
                    // The path is read before stopRecord so that the event names the file just
                    // written; nothing is published when the recorder is not in RECORDING.
                    String filename = ar.getFilePath();
                    ar.stopRecord();
                    translateAudioFile(filename);
                }

            }
        });

        // Here code is the string "0", while startRecordAudio writes it as a number.
        String result = "{\"code\":\"0\",\"msg\":\"\"}";

        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + result + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return result;
    }

    public void translateAudioFile(String filePath){
        TranslateAudioEvent event = new TranslateAudioEvent();
        event.filePath = filePath;
        RxBus.getDefault().post(event);
    }

    public static class TranslateAudioEventResult {
        public int code;
        public String content;
        public String errorMsg;
        public long len;
    }

    public static class TranslateAudioEvent {
        public int code;
        public  String filePath;
    }
}
