package app.network;

import annotations.NonNull2;
import annotations.Nullable2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AuthApi {
    /**
     * The full URL is given per call, and the authorization string is sent unchanged as the
     * Authorization header.
     */
    @POST
    @Nullable2
    Call<ResponseBody> postWithAuthHeader(@Url @NonNull2 String url, @Header("Authorization") @NonNull2 String authorization, @Body @Nullable2 RequestBody body);

    /**
     * Sent as form fields; Retrofit leaves out fields whose value is null. The int is always sent.
     */
    @POST
    @FormUrlEncoded
    @Nullable2
    Call<ResponseBody> requestPasswordToken(@Url @NonNull2 String url, @Field("grant_type") @Nullable2 String grantType, @Field("identity_type") int deviceAccountId, @Field("username") @Nullable2 String username, @Field("password") @Nullable2 String password, @Field("client_id") @Nullable2 String clientId);
}
