/*
 * Retrofit declarations of the backend's endpoints, each returning the raw response body as a
 * String through a Call. Every argument is sent as a URL query parameter, including the password
 * and client secret of the token request. The address and receipt calls take the full
 * Authorization header value from the caller, which BackendController builds as "Bearer " plus its
 * access token. The paths are relative, so they resolve against the base URL given to the Retrofit
 * instance.
 */
package kr.talvetia.android.supertap.restapi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BackendInterface {

    String SERVER_ACCESS_TOKEN_URL = "oauth/accessToken";

    /**
     * Sent as a GET, so the grant type and credentials travel in the request URL.
     */
    @GET(SERVER_ACCESS_TOKEN_URL)
    Call<String> getAccessToken( @Query("grantType" ) String grantType, @Query("clientId") String clientId,
                        @Query("clientSecret") String clientSecret, @Query("username") String userId,
                        @Query("password") String password
                );

    String SERVER_ACCESS_USER_JOIN = "user/join";
    /**
     * A POST, yet all four values still go in the query string rather than a form body.
     */
    @POST(SERVER_ACCESS_USER_JOIN)
    Call<String> joinUser( @Query("userId") String userId,
                        @Query("password") String password,
                        @Query("userType") String userType,
                        @Query("userName") String userName
                );

    String SERVER_ADDRESS_ADD_URL = "addresses/addressAdd";
    /**
     * The form-encoded Content-Type is fixed here, though as a GET the request carries no body for
     * it to describe.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @GET(SERVER_ADDRESS_ADD_URL)
    Call<String> addAddress( @Header("Authorization") String authorization,
                            @Query("userId") String userId,
                            @Query("addressType") String addressType,
                            @Query("systemType") String systemType,
                            @Query("address") String address
                );


    String SERVER_ADDRESS_UPDATE_URL = "addresses/addressUpdate";
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @GET(SERVER_ADDRESS_UPDATE_URL)
    Call<String> updateAddress( @Header("Authorization") String authorization,
                             @Query("userId") String userId,
                             @Query("addressType") String addressType,
                             @Query("systemType") String systemType,
                             @Query("address") String address
    );


    String SERVER_ADDRESS_RECEIPT_DOWNLOAD = "ereceipts/download";
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @GET(SERVER_ADDRESS_RECEIPT_DOWNLOAD)
    Call<String> downloadReceipt( @Header("Authorization") String authorization,
                                  @Query("userId") String userId,
                                @Query("userType") String userType,
                                @Query("issueId") String issueId,
                                @Query("format") String format
    );

}
