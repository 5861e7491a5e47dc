/*
 * Declares the endpoints that Api turns into a Retrofit proxy. They are a typed area query,
 * generic GET and form POST calls whose parameters come entirely from a map, and a multipart file
 * upload whose response is parsed into UploadImageBean.
 */
package com.ixdezo.zjscapp.api;

import com.ixdezo.zjscapp.bean.UploadImageBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    @GET("/api")
    Observable<String> getArea(@Query("method") String method,@Query("appkey") String appKey, @Query("parentId") String parentId);


    @FormUrlEncoded
    @POST
    Observable<ResponseBody> methodPost(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Every query parameter, including the method name, comes from the map, so a key the caller
     * leaves out is simply absent from the request.
     */
    @GET("/api")
    Observable<ResponseBody> methodGet(@QueryMap Map<String, String> map);

    @POST
    @Multipart
    Observable<UploadImageBean> uploadFile(@Url String url, @Part("description") RequestBody description,
                                           @Part MultipartBody.Part file);
}
