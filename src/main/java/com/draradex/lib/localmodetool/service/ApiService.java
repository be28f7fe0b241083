/*
 * Retrofit interface that fetches a configuration as a raw response body from a caller-supplied
 * URL. It sends an Authorization header plus product, config type, language and version query
 * parameters.
 */
package com.draradex.lib.localmodetool.service;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    @NonNull
    Call<ResponseBody> getConfig(
            @Url @NonNull String url,
            @Header("Authorization") @NonNull String authorization,
            @Query("productId") @NonNull String productId,
            @Query("configType") @NonNull String configType,
            @Query("language") @NonNull String language,
            @Query("ver") @NonNull String ver
    );
}
