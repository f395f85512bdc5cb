/*
 * Hosts a WebView that loads pages bundled in the app's asset folder, gives them a JavaScript
 * bridge named "HybridApp", and shows their JavaScript alerts and confirms as native dialogs. On
 * creation it asks for the camera permission and, if the user database yields a non-empty user
 * code, starts a SuperTapService that calls back into the listener methods below. When the service
 * connects, the user code and the phone's line number are handed to it as preferences. A type 193
 * message carries a payload that setRemakeDataSave writes into the TRANLIST, TRANDETAIL and
 * TEMPDATA databases before the WebView shows the slip detail page.
 */
package com.zentanex.mtrsmobile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zentanex.mtrsmobile.dbhelper.DBHelper;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTemp;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranDetail;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;
import com.zentanex.mtrsmobile.dbhelper.DBHelperUser;

import java.util.Locale;

import kr.talvetia.android.supertap.SuperTapService;
import kr.talvetia.android.supertap.SuperTapServiceListener;

public class MtrsActivity extends Activity implements SuperTapServiceListener {

    private static final String TAG = "ContentValues";

    private DBHelper dbHelper;
    private WebView mWebView;
    /**
     * Asset root with no trailing slash: page loads append "/name.html", and WebViewClientClass
     * compares URLs against this value plus "/".
     */
    private String myUrl = "file:///android_asset";

    /**
     * Rebuilt on every onCreate with room for one stream, so a new play can cut off a sound that
     * is still playing.
     */
    private static SoundPool soundPool;

    /**
     * Handed to AndroidBridge when onCreate builds it.
     */
    private boolean newtwork = true;

    /**
     * Two-letter language code of the device locale; "ko" and "en" pick their own dialog text, and
     * any other code falls back to the Korean text in the permission dialog.
     */
    private String strLanguage = "";

    // 권한 확인 코드
    private static final int REQUEST_PERMISSION_CODE = 1000;

    /**
     * Stays null unless onCreate finds a non-empty user code; the listener callbacks below use it
     * directly.
     */
    SuperTapService superTapService;

    private DBHelperUser dbHelperUser;

    public DBHelperTemp dBHelperTemp;

    public DBHelperTranList dbHelperTranList;

    public DBHelperTranDetail dbHelperTranDetail;

    // Utils
    public static final String NONE_STATE = "NONE";
    /**
     * Returned by getWhatKindOfNetwork when the active network is Wi-Fi.
     */
    public static final String WIFE_STATE = "WIFE";
    public static final String MOBILE_STATE = "MOBILE";

    /**
     * Set true in onSuperTapServiceConnected and false in onSuperServiceDisconnected; doStartScan
     * only starts a scan while it is true.
     */
    boolean isServiceRunning = false;

    /**
     * Created when the activity is constructed on the main thread, so posted Runnables run on that
     * thread even when the poster is a service callback.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtrs);
        // SoundPool 동시 재생 스트림 1개
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // Read once here; a language change while the activity lives does not update strLanguage.
        Locale config = getResources().getConfiguration().locale;
        strLanguage = config.getLanguage();

        // 권한요청(camera) 체크
        Log.d("권한요청 체크", "");
        // Runtime permission checks exist only from API 23; older devices get the camera
        // permission at install and skip this block.
        if(Build.VERSION.SDK_INT >= 23){
            Log.d("permissionResult 체크", "");
            int permissionResult = checkSelfPermission(Manifest.permission.CAMERA); //PackageManager.PERMISSION_DENIED -> -1, PackageManager.PERMISSION_GRANTED -> 0

            if(permissionResult == PackageManager.PERMISSION_DENIED) {

                // 사용자가 CAMERA 권한을 거부했을 경우 다이얼로그 표시(최초에는 false 이지만 거부할 경우 true 로 전환)
                boolean bList = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                // When the user has denied before, a dialog explains the need first and only its
                // positive button requests again; on a first run the request goes out directly.
                if(bList){

                    String alertMsg = "";
                    String alertTitie = "";
                    String yesMsg = "";
                    String noMsg = "";

                    if(strLanguage.equals("ko")) {
                        alertTitie = "권한이 필요합니다.";
                        alertMsg = "이 기능을 사용하기 위해서는 단말기의 \"카메라\" 권한이 필요합니다. 계속 하시겠습니까?";
                        yesMsg = "네";
                        noMsg = "아니오";
                    }else if(strLanguage.equals("en")) {
                        alertTitie = "Permission is required.";
                        alertMsg = "In order to use this function, \"camera\" right of the terminal is required. Do you want to continue?";
                        yesMsg = "Yes";
                        noMsg = "No";
                    } else {
                        alertTitie = "권한이 필요합니다.";
                        alertMsg = "이 기능을 사용하기 위해서는 단말기의 \"카메라\" 권한이 필요합니다. 계속 하시겠습니까?";
                        yesMsg = "네";
                        noMsg = "아니오";
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MtrsActivity.this);
                    alertDialog.setTitle(alertTitie)
                            .setMessage(alertMsg)
                            .setPositiveButton(yesMsg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 확인 클릭 시
                                    if(Build.VERSION.SDK_INT >= 23){
                                        // The answer arrives in onRequestPermissionsResult with
                                        // REQUEST_PERMISSION_CODE.
                                        requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_PERMISSION_CODE);
                                    }
                                }
                            })
                            .setNegativeButton(noMsg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 취소 클릭 시
                                    String canMsg = "";

                                    if(strLanguage.equals("ko")) {
                                        canMsg = "기능을 취소했습니다.";
                                    }else if(strLanguage.equals("en")) {
                                        canMsg = "Function canceled";
                                    } else {
                                        canMsg = "Function canceled";
                                    }

                                    // No request is made on this path, so the permission stays
                                    // denied until the next onCreate.
                                    Toast.makeText(MtrsActivity.this, canMsg, Toast.LENGTH_SHORT).show();
                                }
                            })
                            .create()
                            .show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_PERMISSION_CODE);
                }
            }
        }

        mWebView = (WebView)findViewById(R.id.webView);

        // 자바스크립트 사용 허용
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(myUrl+"/welcome.html");

        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * 자바스크립트 alert 를 다이얼로그로 표시
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true below tells the WebView the alert is handled here; the page's
                // alert call waits until result.confirm runs from the OK button.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("MOBILE REFUND Plus")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(true)
                        .create()
                        .show();
                return true;
            }

            /**
             * 자바스크립트 confirm 을 다이얼로그로 표시
             */
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK makes the page's confirm() return true and Cancel makes it return false.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("MOBILE REFUND Plus")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .create()
                        .show();
                return true;
            }
        });
        // Without this client, links would leave the WebView; WebViewClientClass keeps asset pages
        // inside it.
        mWebView.setWebViewClient(new WebViewClientClass());

        // Receipt database shared by the JavaScript bridge and by onActivityResult, which inserts
        // scanned contents into it.
        dbHelper = new DBHelper(getApplicationContext(), "RECEIPT.db", null, 1);
        // Pages loaded in this WebView reach the bridge as window.HybridApp; it gets the WebView,
        // the receipt database, the activity and the language code.
        mWebView.addJavascriptInterface(new AndroidBridge(mWebView, dbHelper, newtwork ,this.getApplication(), this, strLanguage)  , "HybridApp");

        // 슈퍼탭 초기화
        dbHelperUser = new DBHelperUser(this, "USERDATA.db", null, 1);

        try {
            // getUserCode returns a "|"-separated string whose first field is the user code; any
            // exception here is logged and leaves superTapService null.
            String codeArr = dbHelperUser.getUserCode();
            String[] tempArr = codeArr.split("\\|");
            String userCode = tempArr[0];
            if (!userCode.equals("")&&!userCode.equals(null)&&userCode!=null) {
                // 슈퍼탭 실행
                Log.d("슈퍼탭 실행", " 슈퍼탭 실행 실행 실행실행 실행실행 실행실행 실행실행 실행");
                // The activity serves as the listener, so connection, scan and data events come
                // back to the callback methods below.
                superTapService = new SuperTapService(MtrsActivity.this, this);

            }
        } catch (Exception e){
            Log.d("superTap error", "유저 코드 에러");
        }



    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 네트워크 연결 유무, 타입 체크
     */
    public static String getWhatKindOfNetwork(Context context) {

        // Returns NONE_STATE when there is no active network and also when it is neither Wi-Fi nor
        // mobile.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return WIFE_STATE;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return MOBILE_STATE;
        } else {
            return NONE_STATE;
        }

        return NONE_STATE;
    }

    private class WebViewClientClass extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the app's own pages get the bridge; other pages open in the browser.
            if (!url.startsWith(myUrl + "/")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // Loading in the same WebView keeps the history that onKeyDown uses for goBack.
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * 슈퍼탭 연동으로 인한 환급처리 데이터 렌더링 처리 및 DB 업데이트
     */
    boolean setRemakeDataSave(String textData){

        // Builds a new transaction from a SuperTap payload: records are separated by "|,|", the
        // first holds header fields split on "|", and each later record is one detail row.
        Log.d("영수증 렌더", textData);

        dBHelperTemp = new DBHelperTemp(this, "TEMPDATA.db", null, 1);
        dbHelperTranList = new DBHelperTranList(this, "TRANLIST.db", null, 1);
        dbHelperTranDetail = new DBHelperTranDetail(this, "TRANDETAIL.db", null, 1);

        Log.d("페이로드 데이터",textData);

        // Record 0 is the header; records 1 to n are detail rows, where n is header field 25.
        String[] remaekData = textData.split("\\|,\\|");

        // Header indexes up to 25 are read, so a header with fewer than 26 fields throws
        // ArrayIndexOutOfBoundsException, which onDataReceived catches as a RuntimeException and
        // answers with an error.
        String[] getData = remaekData[0].split("\\|");

        // TRANLIST DB 리스트 전체 가져오기
        String tranData = dbHelperTranList.getTranDataResult("TRANLIST");

        // TRANLIST DB 저장건 나누기
        String[] tranDataArr = tranData.split("jakartatest");

        // TRANLIST 저장된 건수 가져오기
        String[] tranMeta = tranDataArr[0].split("\\|");

        // TRANLIST 저장된 건수 가져오기
        String tranCnt = tranMeta[1];

        // TRANLIST 저장된 건수에 새 건 추가
        int tranCntInt = Integer.parseInt(tranCnt);
        // Example: a stored string "00|2jakartatestAjakartatestBjakartatest" splits into ["00|2",
        // "A", "B"], so the count 2 becomes 3 and the list is rebuilt as
        // "00|3jakartatestAjakartatestBjakartatest" before the new record is appended.
        tranCntInt += 1;
        String tranCnt2 = tranCntInt +"";

        // TRANLIST 텍스트 만들기
        String tranList = "00|"+tranCnt2+"jakartatest";
        // Copies stored records 1 through the old count, so the stored string must hold at least
        // as many records as its count says, or the index runs past tranDataArr.
        for(int i=1; i < tranCntInt; i++) {
            tranList += tranDataArr[i] +"jakartatest";
        }
        // Each record ends with "| " followed by the "jakartatest" separator, matching the records
        // already stored.
        String newTranData = "회원번호|여권번호|";
        newTranData += getData[17]+"|"+getData[18]+
                "|"+getData[5]+
                "|"+getData[6]+
                "|"+getData[7]+
                "|"+getData[3]+
                "|"+getData[8]+
                "|"+getData[9]+
                "|"+getData[10]+
                "|"+getData[11]+
                "|"+getData[0]+
                "|"+getData[1]+
                "|"+getData[2]+
                "|N|N|N|"+
                getData[23]+
                "|"+getData[12]+
                "|"+getData[13]+
                "|"+getData[14]+
                "|"+getData[15]+
                "|"+getData[25]+
                "|"+getData[24]+
                "|"+getData[22]+ "| jakartatest";

        tranList += newTranData;
        // The whole TRANLIST string is rewritten, not just the new record appended.
        dbHelperTranList.updateTranListData("TRANLIST", tranList);

        // TRANDETAIL 텍스트 만들기
        String tranDetail = "00|정상|여권번호|"+getData[17]+
                "|"+getData[18]+
                "|"+getData[5]+
                "|"+getData[6]+
                "|"+getData[7]+
                "|"+getData[11]+
                "|"+getData[0]+
                "|"+getData[1]+
                "|"+getData[12]+
                "|"+getData[13]+
                "|"+getData[14]+
                "|"+getData[2]+
                "|"+getData[23]+
                "|"+getData[24]+
                "|"+getData[25]+
                "|"+getData[15]+ "| jakartatest";

        // Header field 25 gives the number of detail rows; for "2" the loop reads remaekData[1]
        // and remaekData[2], and a non-numeric value throws NumberFormatException.
        int iCnt = Integer.parseInt(getData[25]);
        // TRANDETAIL 리스트 만들기
        for(int i = 0; i<iCnt; i++){
            // Each detail row needs at least nine "|"-separated fields; only the first nine are
            // copied.
            String[] arr = remaekData[i+1].split("\\|");
            tranDetail += arr[0]+"|"+arr[1]+"|"+arr[2]+"|"+arr[3]+"|"+arr[4]+"|"+arr[5]+"|"+arr[6]+"|"+arr[7]+"|"+arr[8]+ "| jakartatest";
        }

        Log.d("거래 상세 목록", "저장");
        Log.d("거래 저장 데이터 형식", tranDetail);
        // 거래 상세 저장
        dbHelperTranDetail.insertTranDetailData(getData[2], tranDetail);
        // The ""+ prefixes turn each header field into its own String argument; header field 2 is
        // also the first argument to insertTranDetailData above.
        dBHelperTemp.updateTempData(""+getData[2],
                ""+getData[3],
                ""+getData[8],
                ""+getData[9],
                ""+getData[10],
                ""+getData[0],
                ""+getData[22]);
        // 웹뷰 화면 이동
        handler.post(new Runnable() {
            public void run() {
                mWebView.loadUrl(myUrl+"/slip_detail.html");
            }
        });

        // Reaching here means every step succeeded; any failure has already thrown, so the method
        // never returns false.
        return true;
    }

    /**
     * 백버튼 클릭 시 웹뷰 이전화면 이동
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here only while the WebView has history; otherwise it falls
        // through to super, which leads to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            String mainUrl = "file:///android_asset/";
            // getOriginalUrl is compared, ignoring case, against the asset root, index.html and
            // reg_member1.html; on those pages the activity finishes even though history exists.
            if(mWebView.getOriginalUrl().equalsIgnoreCase(mainUrl) || mWebView.getOriginalUrl().equalsIgnoreCase(mainUrl+"index.html") || mWebView.getOriginalUrl().equalsIgnoreCase(mainUrl+"reg_member1.html")){
                // 지정된 url(화면 일 경우 어플 종료)
                finish();
            } else{
                // 웹뷰에서 뒤로가기 버튼을 누르면 뒤로가짐
                mWebView.goBack();
            }
            return true;
        }
        // 그렇지 않으면 네이티브 백버튼 기능을 수행
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // When the back key is not handled by onKeyDown, the task goes to the background instead
        // of the activity finishing.
        moveTaskToBack(true);
    }

    ///////////////////////////////// SuperTap activity /////////////////////////////////////////


    void doStartScan() {
        Log.d(TAG, "doStartScan()");

        // Until onSuperTapServiceConnected has run, the user only gets a toast.
        if (isServiceRunning) {
            superTapService.startScanSuperTap();
        }
        else {
            informUser("SuperTap Service is not started", Toast.LENGTH_LONG);
        }
    }



    /**
     * Click-handler signature; the view argument is not used.
     */
    public void onClickScan(View view) {
        Log.d(TAG, "onClickScan()");
        doStartScan();
    }

    @Override
    public void onSuperTapServiceConnected() {
        Log.d(TAG, "onSuperTapServiceConnected()");
        isServiceRunning = true;

        informUser("SuperTap Service is started", Toast.LENGTH_SHORT);

        // Stays as the number only if getLine1Number throws; if it returns null, replace throws,
        // the catch swallows it and myNumber is left null.
        String myNumber = "000-0000-0001";

        TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            myNumber = mgr.getLine1Number();
            // Turns a "+82" prefix into "0", so "+821000000000" becomes "01000000000".
            myNumber = myNumber.replace("+82", "0");
        } catch (Exception e) {
        }

        // 사용자 정보 호출
        String userCode = "";

        // db 초기화
        dbHelperUser = new DBHelperUser(this, "USERDATA.db", null, 1);
        // 사용자 정보 가져오기
        String codeArr = dbHelperUser.getUserCode();
        String[] tempArr = codeArr.split("\\|");

        // Unlike onCreate, this read has no try, so an exception here escapes the callback.
        userCode = tempArr[0];

        // 아이디 입력
        superTapService.setPreference("S:0001", userCode);
        // The user code and line number go to the service under these two preference keys.
        superTapService.setPreference("S:0101", myNumber);


    }

    @Override
    public void onSuperServiceDisconnected() {
        Log.d(TAG, "onSuperServiceDisconnected()");
        isServiceRunning = false;
        informUser("SuperTap service is downed", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuperTapReady(String deviceAddress) {
        Log.d(TAG, "onSuperTapReady()");
        informUser("SuperTap is ready to use", Toast.LENGTH_SHORT);
        Log.d("사플", "사운드 플레이");

        // The sound is loaded on every ready event, and its sample id is passed straight to play.
        int mScanBeep = soundPool.load(this, R.raw.zxing_beep, 1);
        soundPool.play(mScanBeep, 5, 5, 0, 0, 1);

        Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 1000 ms.
        vibrator.vibrate(1000);
    }

    @Override
    public void onSoundBeaconDetected(String deviceName, String deviceAddress) {
        Log.d(TAG, "onSoundBeaconDetected()");
        informUser("Sound beacon is detected", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuperTapConnected() {
        Log.d(TAG, "onSuperTapConnected()");
        informUser("SuperTap is ready to use", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuperTapDisconnected() {
        Log.d(TAG, "onSuperTapDisconnected()");
        informUser("SuperTap communication service is disconnected ", Toast.LENGTH_SHORT);
        Log.d("사플", "사운드 플레이");

        int mScanBeep = soundPool.load(this, R.raw.zxing_beep, 1);
        // Loop count 1 plays the beep twice, while onSuperTapReady uses 0 and plays it once.
        soundPool.play(mScanBeep, 5, 5, 0, 1, 1);
    }

    @Override
    public void onDeviceTurnedOff() {
        Log.d(TAG, "onDeviceTurnedOff()");
        informUser("Bluetooth is turned off by user while app is running", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuperTapScanFailed() {
        Log.d(TAG, "onSuperTapScanFailed()");
        informUser("SuperTap Scan failed.", Toast.LENGTH_SHORT);
    }

    @Override
    public void onReceiptReceived(String uniqueID, String renderedReceipt) {
        Log.d(TAG, "onReceiptReceived()");
        Log.d(TAG, renderedReceipt);
        Log.d("유니크 아이디", uniqueID);
        Log.d("영수증 렌더", renderedReceipt);
        informUser("Receipt data uniqueID : " + uniqueID, Toast.LENGTH_SHORT);
        // Acknowledges the receipt to the device with message type 193 and status "0".
        superTapService.sendStringData(193, "0", "영수증 날려주기 완료");
    }

    @Override
    public void onDataReceived(int messageType, String payload) {
        // %2x pads to two characters, so 193 is logged as "c1" and 5 as " 5".
        Log.d(TAG, String.format("onDataReceived(=0x%2x)", messageType));
        informUser(String.format("Data received from supertap. message type=0x%2x", messageType), Toast.LENGTH_SHORT);
        informUser("Receipt data messageType & payload : " + messageType + "       " + payload, Toast.LENGTH_SHORT);
        if (messageType == 193) {
            // 서버와 통신을 하지 않고 슈퍼탭 데이터 처리 하기 위해
            // payload 값을 받아 DB 갱신 후 환급 상세로 이동
            boolean result = false;
            try {
                // RuntimeExceptions from parsing or indexing the payload are caught here, so
                // result stays false and the device gets the error reply.
                result = setRemakeDataSave(payload);
            } catch (RuntimeException e) {
                Log.e(TAG, "payload not read", e);
            }


            // Success answers "1"/"OK" and ends the device connection; failure answers "e"/"Error"
            // and leaves it connected.
            if(result == true){
                superTapService.sendStringData(messageType, "1", "OK");
                superTapService.disconnectSuperTap();
            }
            else
                superTapService.sendStringData(messageType, "e", "Error");

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onStop()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    void informUser(final String message, final int length) {

        // SuperTap callbacks can arrive off the main thread, and a Toast must be shown from it;
        // the application context keeps the toast independent of this activity's window.
        MtrsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, length).show();
            }
        });
    }

    /**
     * 권한 요청 응답을 받는 함수
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a denial is reported; an empty grantResults, which Android gives when the request
        // is interrupted, counts as a denial.
        if(requestCode == REQUEST_PERMISSION_CODE && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)){
            Toast.makeText(this, "권한요청을 거부했습니다.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 다른 화면(바코드 스캔 등)에서 돌아온 결과 처리
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK opens reg_member3_scan.html; any other code is parsed as a
        // ZXing scan result.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                mWebView.loadUrl(myUrl+"/reg_member3_scan.html");
            }
        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // Non-empty contents are saved and open the refund slip page; empty contents return to
            // index.html.
            if (result.getContents() != null && !result.getContents().equals("")) {
                // 스캔 데이터를 DB에 저장
                dbHelper.insertReceipt(result.getContents());
                mWebView.loadUrl(myUrl+"/reg_refund_slip.html");
            } else {
                mWebView.loadUrl(myUrl+"/index.html");
            }
        }
    }

}
