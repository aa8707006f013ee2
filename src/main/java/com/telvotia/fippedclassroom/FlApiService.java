/*
 * Retrofit interface that posts a list of multipart parts and returns a FaceResponse Observable;
 * the absolute URL in @POST overrides the Retrofit base URL.
 */
package com.telvotia.fippedclassroom;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface FlApiService {



    @Multipart
    @POST("http://203.0.113.10/upload/")
    Observable<FaceResponse> uploadface(@Part List<MultipartBody.Part> files);

}
