/*
 * Fetches one page of a remote store list and reports the outcome to the Context that created it,
 * which must implement DangolControllerListener. A reply whose result field is "1" passes its
 * whole body to onGetStoreList; any other result passes result_code and result_message to
 * onResultFail. Replies that fail to parse, and network failures, reach neither callback.
 */
package kr.talvetia.android.supertap.restapi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DangolController {
    DangolService backendService;
    Context context;

    public DangolController(Context context) {
        this.context = context;
        backendService = new DangolService();

        // Fails at construction, rather than at the first reply, when the Context lacks the
        // listener interface.
        if (context instanceof DangolControllerListener ) {
            listner = (DangolControllerListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement TouchSensorEventListener");
        }
    }

    DangolControllerListener listner;
    public interface DangolControllerListener {
        void onGetStoreList( String result );
        void onResultFail(String resultCode, String resultMessage);
    }

    public void getStoreList(final String page, final String customer_key) {
        Call<String> call = backendService.getDangolInterface().getStoreList(page, customer_key);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The listener receives the unparsed body text and parses the store data
                    // itself.
                    final String result = response.body();
                    final JSONObject resultObject = new JSONObject(result);
                    final String resultCode = resultObject.get("result").toString();
                    if ( resultCode.equals("1")) {
                        listner.onGetStoreList(result);
                    } else {
                        final String resultMessageCode = resultObject.get("result_code").toString();
                        final String resultMessageData = resultObject.get("result_message").toString();
                        listner.onResultFail( resultMessageCode, resultMessageData );
                    }
                } catch (JSONException jex) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
