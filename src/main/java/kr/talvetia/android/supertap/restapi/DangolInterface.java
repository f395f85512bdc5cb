/*
 * Declares one Retrofit GET for a page of stores, ten per page as fixed in the path, authorized by
 * a constant Bearer token header.
 */
package kr.talvetia.android.supertap.restapi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DangolInterface {
    String DP_TOKEN = "YOUR_DP_TOKEN";
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8",
            "Authorization: Bearer "+  DP_TOKEN})
    @GET("store/{page}/10")
    Call<String> getStoreList(@Path("page") String page, @Query("customer_key") String customer_key);
}
