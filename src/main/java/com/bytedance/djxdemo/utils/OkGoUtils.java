/*
 * Thin wrappers over OkGo that add a seconds-timestamp h-time header and unwrap the LzyResponse
 * body. get hands the data to one success callback and reports nothing on failure. post and
 * postByLog send JSON and call onSuccess only when the body's code is 2000, otherwise onError.
 * postByLog wraps its string under a log key, while post sends a JSONObject as is.
 */
package com.bytedance.djxdemo.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.http.DialogCallBack;
import com.bytedance.djxdemo.http.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class OkGoUtils {
    public interface Request{
        void onSuccess(String response);
    }

    public interface PostRequest{
        void onSuccess(String response);
        void onError(String error);
    }

    public static void get(String url, Request request){
        GetRequest httpRequest=OkGo.get(url)
                .headers("h-time",String.valueOf(System.currentTimeMillis()/1000));
        // Any exception while reading the body or inside the caller's callback is only logged, so
        // a failed get never reaches the caller.
        httpRequest.execute(new DialogCallBack<LzyResponse<String>>(false){
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                try{
                    // A null body throws here and is logged like any other exception.
                    String data=response.body().getData();
                    request.onSuccess(data);
                }catch (Exception e){
                    Log.d("Test","okgo get error: ",e);
                }
            }
        });
    }

    public static void postByLog(String url, String data, PostRequest request){
        JSONObject obj=new JSONObject();
        // GoldManager and NovelReadTimeManager pass AES output here, so the body is {"log":
        // encrypted text}.
        obj.put("log",data);
        String objStr=obj.toJSONString();
        com.lzy.okgo.request.PostRequest httpRequest = OkGo.post(url)
                .headers("h-time", "" + System.currentTimeMillis() / 1000)
                .upJson(objStr);
        httpRequest.execute(new DialogCallBack<LzyResponse<String>>(false){
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                LzyResponse<String> lzyResponse=response.body();
                // Any other code, or a null body, is passed to onError with the body's message or
                // null.
                if (lzyResponse!=null&&lzyResponse.getCode()==2000){
                    try{
                        request.onSuccess(lzyResponse.getData());
                    }catch (Exception e){
                        Log.d("Test","okgo get error: ",e);
                    }
                }else{
                    request.onError(lzyResponse != null ? lzyResponse.getMsg() : null);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                // Transport failures call onError with null, so callers cannot tell them apart
                // from an application failure without a message.
                super.onError(response);
                request.onError(null);
            }
        });
    }

    public static void post(String url, JSONObject data, PostRequest request){
        String objStr="{}";
        // A null object is sent as an empty JSON object.
        if(data!=null){
            objStr=data.toJSONString();
        }
        com.lzy.okgo.request.PostRequest httpRequest = OkGo.post(url)
                .headers("h-time", "" + System.currentTimeMillis() / 1000)
                .upJson(objStr);
        httpRequest.execute(new DialogCallBack<LzyResponse<String>>(false){
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                LzyResponse<String> lzyResponse=response.body();
                if (lzyResponse!=null&&lzyResponse.getCode()==2000){
                    try{
                        request.onSuccess(lzyResponse.getData());
                    }catch (Exception e){
                        Log.d("Test","okgo get error: ",e);
                    }
                }else{
                    request.onError(lzyResponse != null ? lzyResponse.getMsg() : null);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
                request.onError(null);
            }
        });
    }
}
