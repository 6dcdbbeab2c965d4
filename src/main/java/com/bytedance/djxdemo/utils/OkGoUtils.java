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
        GetRequest request1=OkGo.get(url)
                .headers("h-time",String.valueOf(System.currentTimeMillis()/1000));
        request1.execute(new DialogCallBack<LzyResponse<String>>(false){
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                try{
                    String data=response.body().getData();
                    request.onSuccess(data);
                }catch (Exception e){
                    Log.d("Test","okgo get error: ",e);
                }
            }
        });
    }

    public static void postByLog(String url, String data, PostRequest request){
        com.alibaba.fastjson.JSONObject obj=new com.alibaba.fastjson.JSONObject();
        obj.put("log",data);
        String objStr=obj.toJSONString();
        com.lzy.okgo.request.PostRequest request1 = OkGo.post(url)
                .headers("h-time", "" + System.currentTimeMillis() / 1000)
                .upJson(objStr);
        request1.execute(new DialogCallBack<LzyResponse<String>>(false){
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                LzyResponse<String> lzyResponse=response.body();
                if (lzyResponse!=null&&lzyResponse.getCode()==2000){
                    try{
                        String response1=lzyResponse.getData();
                        request.onSuccess(response1);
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

    public static void post(String url, JSONObject data, PostRequest request){
        String objStr="{}";
        if(data!=null){
            objStr=data.toJSONString();
        }
        com.lzy.okgo.request.PostRequest request1 = OkGo.post(url)
                .headers("h-time", "" + System.currentTimeMillis() / 1000)
                .upJson(objStr);
        request1.execute(new DialogCallBack<LzyResponse<String>>(false){
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                LzyResponse<String> lzyResponse=response.body();
                if (lzyResponse!=null&&lzyResponse.getCode()==2000){
                    try{
                        String response1=lzyResponse.getData();
                        request.onSuccess(response1);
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
