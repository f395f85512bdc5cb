/*
 * Registers a user with the backend in three chained asynchronous steps: joining, fetching an
 * OAuth access token, and adding a delivery address. registerUser stores the inputs and resets
 * registerStatus; nextStep sets the next status before starting each request, and each success
 * callback calls nextStep again, so the chain advances one request at a time. The token kept in
 * accessToken is sent as a Bearer header by the address and receipt calls, so these depend on
 * getAccessToken having succeeded first.
 */
package kr.talvetia.android.supertap.restapi;

import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackendController {
	String userId;

	String receiveType;
	String destination;
	/**
	 * The status names the request started most recently, which nextStep reads to choose the one
	 * that follows.
	 */
	enum STATUS {
		IDLE, JOIN, ACCESS_TOKEN, ADDRESS
	}
	STATUS registerStatus;

	Context context;
	BackendService backendService;

	String userType = "01";
	String grantType = "password";
	String clientId = "YOUR_CLIENT_ID";
	String clientSecret = "YOUR_CLIENT_SECRET";
	String systemType = "app1";
	// Each device signs in with its own ANDROID_ID; the token of the last sign-in is kept.
	String password;
	/**
	 * Starts empty and is overwritten by every token response, with an empty string when the reply
	 * has no access_token field.
	 */
	String accessToken = "";
	public BackendController(Context context) {
		this.context = context;
		password = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		backendService = new BackendService();
	}

	/**
	 * The three values are kept in fields because the later steps are started from response
	 * callbacks, not from this call.
	 */
	public void registerUser( final String userId, final String receiveType, final String destination ) {
		this.userId = userId;
		this.receiveType = receiveType;
		this.destination = destination;
		
		registerStatus = STATUS.IDLE;
		nextStep();
	}

	/**
	 * The status is changed before each request is sent so that, when its success callback calls
	 * back here, the switch lands on the following step; after ADDRESS the chain ends with
	 * noticeSuccess.
	 */
	void nextStep() {
		switch (registerStatus) {
		case IDLE:
			registerStatus = STATUS.JOIN;
			// userId is passed as both the user id and the user name.
			joinUser(userId, password, userId, userType);
			break;
		case JOIN:
			registerStatus = STATUS.ACCESS_TOKEN;
			getAccessToken(grantType, clientId, clientSecret, userId, password);
			break;
		case ACCESS_TOKEN:
			registerStatus = STATUS.ADDRESS;
			addAddress( userId, receiveType, systemType, destination );
			break;
		case ADDRESS:
			noticeSuccess();
			break;
		default:
			break;
		}
	}
	void noticeError() {
		
	}
	void noticeSuccess() {
		
	}
	public void joinUser( final String userId, final String password, final String userName, final String userType ) {
		Call<String> call = backendService.getBackendInterface().joinUser(userId, password, userType, userName );

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// A reply with an HTTP error status has no body: "null" then fails as a body that is not JSON.
				try {
					String result = String.valueOf(response.body());
					JSONObject resultObject = new JSONObject(result);
					// A reply without resultCode throws JSONException here and ends in the failure
					// toast.
					String resultCode = resultObject.get("resultCode").toString();
					String errorCode = "";
					// The raw text is searched first so that get, which throws on a missing key,
					// is only called when errorCode appears somewhere in the body.
					if (result.contains("errorCode")) {
						errorCode = resultObject.get("errorCode").toString();
					}

					// Besides a resultCode of "1", the error code E003 also lets the chain
					// continue; any other reply stops it without a message.
					if (resultCode.equals("1") || errorCode.equals("E003")) {
						nextStep();
					}
				} catch (JSONException jex) {
					Toast.makeText(context, "등록에 실패했습니다.", Toast.LENGTH_SHORT).show();
					noticeError();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

	public void getAccessToken(final String grantType, final String clientId, String clientSecret, String userId,
			String password) {
		Call<String> call = backendService.getBackendInterface().getAccessToken(grantType, clientId, clientSecret,
				userId, password);

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					String result = String.valueOf(response.body());
					JSONObject resultObject = new JSONObject(result);
					String resultCode = resultObject.get("resultCode").toString();
					String errorCode = "";
					if (result.contains("errorCode")) {
						errorCode = resultObject.get("errorCode").toString();
					}

					// The token is stored before the result is checked, so an error reply without
					// the field clears any token kept earlier.
					accessToken = resultObject.optString("access_token");
					if (resultCode.equals("1") || errorCode.equals("E003")) {
						nextStep();
					}
				} catch (JSONException jex) {
					Toast.makeText(context, "등록에 실패했습니다.", Toast.LENGTH_SHORT).show();
					noticeError();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				noticeError();
			}
		});
	}

	public void addAddress(final String userId, final String addressType, final String systemType, final String address) {
		// Depends on accessToken, which the preceding getAccessToken step sets.
		Call<String> call = backendService.getBackendInterface().addAddress("Bearer " + accessToken, userId, addressType, systemType,
				address);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					String result = String.valueOf(response.body());
					JSONObject resultObject = new JSONObject(result);
					String resultCode = resultObject.get("resultCode").toString();
					String errorCode = "";
					if (result.contains("errorCode")) {
						errorCode = resultObject.get("errorCode").toString();
					}

					if (resultCode.equals("1") || errorCode.equals("E003")) {
						nextStep();
					}
				} catch (JSONException jex) {
					Toast.makeText(context, "등록에 실패했습니다.", Toast.LENGTH_SHORT).show();
					noticeError();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				noticeError();
			}
		});
	}

	/**
	 * Runs outside the registration chain; neither its success nor its failure touches
	 * registerStatus.
	 */
	public void updateAddress(String userId, String addressType, String userType, String systemType, String address) {
		Call<String> call = backendService.getBackendInterface().updateAddress("Bearer " + accessToken, userId, addressType, systemType,
				address);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					String result = String.valueOf(response.body());
					JSONObject resultObject = new JSONObject(result);
					String resultCode = resultObject.get("resultCode").toString();
					String errorCode = "";
					if (result.contains("errorCode")) {
						errorCode = resultObject.get("errorCode").toString();
					}

					if (resultCode.equals("1") || errorCode.equals("E003")) {

					}
				} catch (JSONException jex) {
					Toast.makeText(context, "등록에 실패했습니다.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

	/**
	 * Also outside the registration chain; only a reply that fails to parse as JSON shows a toast.
	 */
	public void downloadReceipt(String userId, String userType, String issueId, String format) {
		Call<String> call = backendService.getBackendInterface().downloadReceipt("Bearer " + accessToken, userId, userType, issueId, format);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					String result = String.valueOf(response.body());
					JSONObject resultObject = new JSONObject(result);
					String resultCode = resultObject.get("resultCode").toString();
					String errorCode = "";
					if (result.contains("errorCode")) {
						errorCode = resultObject.get("errorCode").toString();
					}

					if (resultCode.equals("1") || errorCode.equals("E003")) {

					}
				} catch (JSONException jex) {
					Toast.makeText(context, "등록에 실패했습니다.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

}
