/*
 * Declares two Retrofit POST calls, each aimed at a full URL from the caller instead of a path
 * relative to the base URL.
 */
package app.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
     * Sends the body unchanged along with the given Authorization header.
     */
    @POST
    @Nullable
    Call<ResponseBody> postWithAuthHeader(@Url @NotNull String url, @Header("Authorization") @NotNull String authorization, @Body @Nullable RequestBody body);

    /**
     * Sends form-encoded fields; the int argument goes out under the name identity_type.
     */
    @POST
    @FormUrlEncoded
    @Nullable
    Call<ResponseBody> requestPasswordToken(@Url @NotNull String url, @Field("grant_type") @Nullable String grantType, @Field("identity_type") int deviceAccountId, @Field("username") @Nullable String username, @Field("password") @Nullable String password, @Field("client_id") @Nullable String clientId);
}
