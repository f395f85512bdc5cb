/*
 * Connects a WebView page to native scanning, a local SQLite-style store and a socket server.
 * JavaScript calls the public methods marked @JavascriptInterface, and each answer goes back by
 * loading a javascript: URL that calls a named page function. Every entry point first posts to the
 * handler; calls that talk to the server then start a new thread that builds a request with
 * TelegramAdapter, sends it through SocketCommunication, and hands the reply to a private method
 * that posts back to the WebView to parse it and call the page. Several list and point queries
 * check connectivity first and, when there is none, answer from strings kept under fixed keys in
 * the transaction-list database. The user code sent with most requests is the first pipe-separated
 * field of the stored user record, and each non-literal string placed in a javascript: URL passes
 * through jsString so it stays inside its quoted literal.
 */
package com.zentanex.mtrsmobile;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.zentanex.mtrsmobile.Utility.Aes128;
import com.zentanex.mtrsmobile.cameraread.MainActivity;
import com.zentanex.mtrsmobile.dbhelper.DBHelper;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTemp;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranDetail;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;
import com.zentanex.mtrsmobile.dbhelper.DBHelperUser;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidBridge{

	private final Handler handler = new Handler();
    /**
     * Receives every reply; loadUrl on it is only reached from handler runnables or from
     * mWebView.post, which runs on the UI thread as WebView requires.
     */
    private WebView mWebView;
	/**
	 * Seeded by the constructor and overwritten on each requestNetwork call; the list queries
	 * below ask MtrsActivity for the network state afresh instead of reading this field.
	 */
	private boolean newtwork;
	private DBHelper dbHelper;
	private CaptureActivity captureActivity;
	/**
	 * Encrypts the pNum or passNum value before it is written to the user table; when encryption
	 * throws, an empty string is stored in its place.
	 */
	Aes128 aes128;
	private MtrsActivity mtrsActivity;
	private DBHelperTemp dBHelperTemp;
	private DBHelperTranList dbHelperTranList;
	private DBHelperTranDetail dbHelperTranDetail;
	/**
	 * Its getUserCode record is split on pipes and only field 0 is used as the code sent with
	 * server requests.
	 */
	private DBHelperUser dbHelperUser;
	private String strLanguage;
	/**
	 * Only used as the context for MtrsActivity.getWhatKindOfNetwork.
	 */
	private Application application;


	/** Instantiate the interface and set the context */
	public AndroidBridge(WebView mWebView, DBHelper dbHelper, boolean newtwork, Application application, MtrsActivity mtrsActivity, String strLanguage) {
		this.aes128 = new Aes128();
		this.mWebView = mWebView;
		this.dbHelper = dbHelper;
		this.newtwork = newtwork;
		this.application = application;
		this.mtrsActivity = mtrsActivity;
		this.strLanguage = strLanguage;


		// The four helpers are created once per bridge, each with its own database file and
		// version 1, and are then shared by the handler's thread and every worker thread started
		// below.
		dBHelperTemp = new DBHelperTemp(mtrsActivity, "TEMPDATA.db", null, 1);
		dbHelperTranList = new DBHelperTranList(mtrsActivity, "TRANLIST.db", null, 1);
		dbHelperTranDetail = new DBHelperTranDetail(mtrsActivity, "TRANDETAIL.db", null, 1);
		dbHelperUser = new DBHelperUser(mtrsActivity, "USERDATA.db", null, 1);
	}

	/** 안드로이드 네트워크 상태 리턴 */
	@JavascriptInterface
	public void requestNetwork(final String page) {
		handler.post(new Runnable() {
			public void run() {

			    Log.d("HybridApp", "네트워크 상태 요청");

				// Any state other than NONE_STATE counts as online, so every kind of connection
				// reports true.
				if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){
					newtwork = false;
				} else {
					newtwork = true;
				}

				// The boolean is concatenated as the bare literal true or false and needs no
				// quoting; page is escaped and returned as the second argument.
				mWebView.loadUrl("javascript:getNetwork("+newtwork+",'"+jsString(page)+"')");
			}
		});
	}

	@JavascriptInterface
	public void startSuperTab() {
		handler.post(new Runnable() {
			public void run() {
				Log.d("SUPERTAP", "onClickScan()");
				// Scanning is started by MtrsActivity itself; nothing is sent back to the page
				// from here.
				mtrsActivity.doStartScan();
			}
		});
	}

	@JavascriptInterface
	public void codeReader() {
		handler.post(new Runnable() {
			public void run() {
				// IntentIntegrator launches the ZXing scanner for mtrsActivity, so the scanned
				// value arrives in that activity's onActivityResult rather than through this
				// bridge.
				IntentIntegrator scanIntegrator = new IntentIntegrator(mtrsActivity);
				scanIntegrator.initiateScan();
			}
		});
	}

	@JavascriptInterface
	public void ocrScan(){
		handler.post(new Runnable() {
			public void run() {
				// The OCR screen's result is delivered to mtrsActivity's onActivityResult with
				// request code 1.
				Intent i = new Intent(mtrsActivity, MainActivity.class);
        		mtrsActivity.startActivityForResult(i, 1);
			}
		});
	}

	/** 자바스크립트로 값 전달 */
	@JavascriptInterface
	public void setMessage(final String arg) {
	    handler.post(new Runnable() {
			public void run() {
		    	Log.d("HybridApp", "setMessage("+arg+")");
		    	// arg only reaches the log; the page always receives the same fixed message
		    	// through getAndroidMessage.
		    	mWebView.loadUrl("javascript:getAndroidMessage('ANDROID -> JAVASCRIPT CALL!!')");
		    }
	    });
	}

	@JavascriptInterface
	public void loadLang(){
		handler.post(new Runnable() {
			public void run() {
				// strLanguage is fixed at construction, so every call returns the same value; a
				// null would arrive as the text null because jsString uses String.valueOf.
				mWebView.loadUrl("javascript:getLang('"+jsString(strLanguage)+"')");
			}
		});
	}
	
	@JavascriptInterface
    public void requestData() {
		handler.post(new Runnable() {
			public void run() {
				Log.d("HybridApp", "데이터 요청");
		    	// This database read runs directly on the handler's thread, unlike the server
		    	// calls further down, which each get their own worker thread.
		    	String result = dbHelper.getResult();
		    	Log.d("HybridApp", result);
				mWebView.loadUrl("javascript:getAndroidData('"+jsString(result)+"')");
			}
		});
    }
	
	@JavascriptInterface
    public void getReceiptList() {
		handler.post(new Runnable() {
			public void run() {
				Log.d("HybridApp", "영수증 데이터 요청");
		    	String result = dbHelper.getReceiptList();
		    	Log.d("HybridApp", result);
				mWebView.loadUrl("javascript:getReceiptList('"+jsString(result)+"')");
			}
		});
    }
	
	@JavascriptInterface
    public void saveData(final String item, final int num) {
		handler.post(new Runnable() {
			public void run() {

				Date d = new Date(); 
				d.toString();

				// The row is stamped with the current day only, as four-digit year, month and day
				// joined by hyphens, so two saves on the same day carry the same date value.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				dbHelper.insert(sdf.format(d), item, num);
				Log.d("HybridApp", "데이터 저장");
		    	// After the insert the whole result is read again and sent through the same
		    	// getAndroidData callback that requestData uses, so the page redraws from the full
		    	// set.
		    	String result = dbHelper.getResult();
				mWebView.loadUrl("javascript:getAndroidData('"+jsString(result)+"')");
			}
		});
    }

    /** 리드 정보 로드*/
	@JavascriptInterface
    public void loadPdata() {
		handler.post(new Runnable() {
			public void run() {
				Log.d("HybridApp", "리드 텍스트 가져오기");
				// PASSDATA is one of the keys that deleteUserInfo overwrites with NODATA.
				String pData = dbHelperTranList.getTranDataResult("PASSDATA");
				Log.d("HybridApp",pData);
				mWebView.loadUrl("javascript:getPdata('" + jsString(pData) + "')");
			}
		});
    }

    /** 사용자 코드 로드*/
	@JavascriptInterface
	public void loadUserCode(final String type) {
		handler.post(new Runnable() {
			public void run() {

				String dbResultUserCode = dbHelperUser.getUserCode();

				// Only field 0 of the pipe-separated record is the code; an empty record splits to
				// one empty string, so index 0 still exists and the code is empty.
				String[] arrDbResultUserCode = dbResultUserCode.split("\\|");

				dbResultUserCode = arrDbResultUserCode[0];

				Log.d("HybridApp 유저코드",dbResultUserCode);

				String userName;
				String[] arrDbResultUserInfo;

				// type picks the page callback: index and any other value look up the full user
				// row and send the name with the code, while my sends the code alone.
				if(type.equals("index")){
					String dbResultUserInfo = dbHelperUser.getUserData(dbResultUserCode);
					Log.d("db데이터",dbResultUserInfo);
					arrDbResultUserInfo = dbResultUserInfo.split("\\|");

					Log.d("유저 정보 :",dbResultUserInfo);
					Log.d("유저 정보 체크:",arrDbResultUserInfo[0]);

					// Field 4 of the pipe-separated user row is sent as the name.
					userName = arrDbResultUserInfo[4];

					Log.d("HybridApp" , dbResultUserCode);

					mWebView.loadUrl("javascript:getIndexUserCode('" + jsString(userName) + "','" + jsString(dbResultUserCode) + "')");
				}else if(type.equals("my")){
					// An empty code is sent as the literal text null, so the page receives a
					// non-empty marker when no user is stored.
					if(dbResultUserCode == null || dbResultUserCode.equals("")){
						dbResultUserCode = "null";
					}

					mWebView.loadUrl("javascript:getMyUserCode('" + jsString(dbResultUserCode) + "')");
				}else{
					String dbResultUserInfo = dbHelperUser.getUserData(dbResultUserCode);
					arrDbResultUserInfo = dbResultUserInfo.split("\\|");
					userName = arrDbResultUserInfo[4];

					Log.d("HybridApp" , dbResultUserCode);

					mWebView.loadUrl("javascript:getUserCode('" + jsString(userName) + "','" + jsString(dbResultUserCode) + "')");
				}
			}
		});
	}

	/** 회원 등록 요청 */
	@JavascriptInterface
	public void saveUserData(final String userName, final String userCode, final String pNum, final String nation, final int point, final String pw, final String gender, final String birth){
		handler.post(new Runnable() {
			public void run() {

				// Socket I/O runs on a new thread so the blocking request blocks neither the
				// handler's thread nor the WebView's bridge thread.
				new Thread() {
					public void run() {
						try{
							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

							sendMessage = telegramAdapter.Telegram_MemberRegist(pNum, userName, nation, gender, birth, pw, "I");
							// setSocket must come before startSocket, and the reply is read only
							// after startSocket returns.
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());
							htmlJavascript(sc.getReceiveString(), pNum);

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							// On any failure an empty string takes the same reply path, so the
							// page still gets userSaveComplete, carrying whatever
							// Receive_MemberRegist makes of an empty reply, or error if it throws.
							htmlJavascript("", pNum);
						}
					}
				}.start();
			}
		});
	}

	/** 서버로 부터 받은 데이터를 다시 웹 front 쪽으로 전송 */
	private void htmlJavascript(final String data, final String pNum) {
		// Called from the worker thread; posting moves parsing, the database write and loadUrl
		// onto the UI thread.
		mWebView.post(new Runnable() {

			@Override
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_MemberRegist(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}

				Log.d("test Data 여권 정보 가르기 전 ", sendData);

				// A user row is stored only when the reply has more than six fields and field 6 is
				// not 99. A 13-field reply with 00 in field 6 stores fields 8, 10, 11 and 12 plus
				// the encrypted pNum; the same reply with 99 in field 6 is passed on without
				// storing.
				String[] sendDataArr = sendData.split("\\|");

				Log.d("test Data 여권 정보 ", sendDataArr[0] + "");

				if (sendDataArr.length > 6 && !sendDataArr[6].equals("99")) {
					try {
						String passNum = "";
						try {
							// If encryption throws, passNum stays empty and the insert still runs
							// with that empty value.
							passNum = aes128.encAES(pNum);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This log reads fields 8 to 12 before the insert, so a reply with 7 to 12
						// fields throws here before anything is written, and the outer catch
						// replaces sendData with noData.
						Log.d("유저 디비 저장 테스트",sendDataArr[8] + passNum + sendDataArr[10] + sendDataArr[11] + sendDataArr[12]+ "이상");
						dbHelperUser.insertUserData(sendDataArr[8], passNum, sendDataArr[10], sendDataArr[11], sendDataArr[12]);
					}
					catch(Exception e){
						sendData = "noData";
					}
				}

				// The page gets the parsed reply, error or noData, whether or not a row was
				// stored.
				mWebView.loadUrl("javascript:userSaveComplete('" + jsString(sendData) + "')");
			}
		});
	}

	/** 스캔 확인 후 페이지 이동*/
	@JavascriptInterface
	public void nextPageStep3(final String item, final int num) {
		handler.post(new Runnable() {
			public void run() {
				Log.d("HybridApp", "스캔 확인 후 페이지 이동");
				// item and num are ignored; the call only tells the page to advance.
				mWebView.loadUrl("javascript:nextPageStep3()");
			}
		});
	}

	/**사용자 정보 요청*/
	@JavascriptInterface
	public void loadUserInfo(){
		Log.d("test11111","testestset");
		handler.post(new Runnable() {
			public void run() {

				new Thread() {
					public void run() {
						try{
							Log.d("test ggggg","testestset");
							// nation is always sent empty for this lookup, whereas
							// existingMemberLoadInfoSave passes the page's value.
							String nation = "";

							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							Log.d("사용자 정보 요청 합니다.", userCode);

							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
							sendMessage = telegramAdapter.Telegram_MemberInfo(userCode, nation);
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());

							getUserInfo(sc.getReceiveString());

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							getUserInfo("");
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Receives the reply from the worker thread, or an empty string after a failure; the parsed
	 * result, or error if Receive_MemberInfo throws, is passed to the page and nothing is stored.
	 */
	private void getUserInfo(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_MemberInfo(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:getUserInfo('" + jsString(sendData) + "')");
			}
		});
	}

	/**기존 여권 정보 전달해주는 함수*/
	@JavascriptInterface
	public void existingMemberLoadInfoSave(final String userCode, final String nation, final String passNum){
		Log.d("test11111","testestset");
		handler.post(new Runnable() {
			public void run() {

				new Thread() {
					public void run() {
						try{
							Log.d("기존 사용자 정보 요청및 저장용 유저 코드", userCode);
							Log.d("기존 저장용 유저 코드 없니", "");

							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
							sendMessage = telegramAdapter.Telegram_MemberInfo(userCode, nation);
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());

							// passNum travels with the reply because it is stored only after the
							// server answer is parsed on the UI thread.
							existingMemberInfoSave(sc.getReceiveString(), passNum);

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							existingMemberInfoSave("", passNum);
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Parses the member lookup reply and, on success, stores the member locally before reporting
	 * to the page.
	 */
	private void existingMemberInfoSave(final String data, final String passNum) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_ExitingMemberInfo(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}

				String[] sendDataArr = sendData.split("\\|");

				// Only a reply whose field 0 is 00 is stored, using fields 1, 3, 4 and 7 plus the
				// encrypted passNum; these positions differ from the 8, 10, 11 and 12 used after
				// registration.
				if (sendDataArr[0].equals("00")) {
					Log.d("기존 사용자 저장저장", "ㅈㅈㅈ");
					Log.d("기존 사용자 저장저장", sendData);
					Log.d("기존 사용자 저장저장", sendDataArr[1]);

					String passNumResult = "";

					try {
						passNumResult = aes128.encAES(passNum);
					} catch (Exception e) {
						e.printStackTrace();
					}

					dbHelperUser.insertUserData(sendDataArr[1], passNumResult, sendDataArr[3], sendDataArr[4], sendDataArr[7]);
				}
				// The page gets the parsed reply whether or not it was stored.
				mWebView.loadUrl("javascript:existingMemberInfoSaveComp('" + jsString(sendData) + "')");
			}
		});
	}
	/**사용위 정보 업데이트*/
	@JavascriptInterface
	public void updateUserInfo(final String userName, final String pNum, final String nation, final String pw, final String gender, final String birth){
		handler.post(new Runnable() {
			public void run() {

				new Thread() {
					public void run() {
						try{
							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

							// Same telegram as registration but with mode U; this path has no
							// point argument.
							sendMessage = telegramAdapter.Telegram_MemberRegist(pNum, userName, nation, gender, birth, pw, "U");
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());
							updateUserResult(sc.getReceiveString());

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							updateUserResult("");
						}
					}
				}.start();
			}
		});
	}

	private void updateUserResult(final String data) {
		mWebView.post(new Runnable() {

			@Override
			public void run() {

				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_MemberRegist(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}

				String[] sendDataArr = sendData.split("\\|");

				// With more than six fields only field 6 is kept, otherwise the whole string,
				// including error, is forwarded, and a fixed suffix is appended either way. For
				// a|b|c|d|e|f|00|g the page receives 00 followed by that suffix.
				String respData = (sendDataArr.length > 6 ? sendDataArr[6] : sendData) + "| jakartatest";

				mWebView.loadUrl("javascript:loadUserInfo('" + jsString(respData) + "')");
			}
		});
	}

	/**본인 인증 하기*/
	@JavascriptInterface
	public void requestCertification(final String pw, final String page){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							// Field 0 of the stored user record is sent with the page's pw; page
							// is carried through untouched and returned beside the result.
							String dbResultUserCode = dbHelperUser.getUserCode();
							String[] arrDbResultUserCode = dbResultUserCode.split("\\|");
							dbResultUserCode = arrDbResultUserCode[0];

							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

							sendMessage = telegramAdapter.Telegram_Certification(dbResultUserCode, pw);

							sc.setSocket(serverHost(), serverPort());

							sc.startSocket(sendMessage.toString());
							requestCertificationResult(sc.getReceiveString(), page);

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							requestCertificationResult("", page);
						}
					}
				}.start();

			}
		});
	}

	/**
	 * Parses the certification reply on the UI thread and returns it with the page value passed
	 * in.
	 */
	private void requestCertificationResult(final String data, final String page) {
		mWebView.post(new Runnable() {

			@Override
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_Certification(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}

				mWebView.loadUrl("javascript:requestCertificationResult('" + jsString(sendData) + "','" + jsString(page) + "')");
			}
		});
	}

	/**기존 사용자 정보 전달 */
	@JavascriptInterface
	public void existingMemberReg(final String pNum, final String nation, final String pw){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

							// Unlike the other member requests, this one identifies the member by
							// pNum, nation and pw instead of a stored user code.
							sendMessage = telegramAdapter.Telegram_existingMemberReg(pNum, nation, pw );

							sc.setSocket(serverHost(), serverPort());

							sc.startSocket(sendMessage.toString());
							requestExistingMemberReg(sc.getReceiveString());

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							requestExistingMemberReg("");
						}
					}
				}.start();
			}
		});
	}

	private void requestExistingMemberReg(final String data) {
		mWebView.post(new Runnable() {

			@Override
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					// Parsed with the same Receive_Certification used by requestCertification. Any
					// exception in this try, including reading field 2 when field 0 is 00 but
					// fewer than three fields came back, turns the result into error.
					sendData = telegramAdapter.Receive_Certification(data);
					String[] dataArr = sendData.split("\\|");


					Log.d("기존 사용자 인증 결과","");

					if(dataArr[0].equals("00")){
						Log.d("기존 사용자 인증 결과"," 정상 응답 받음");
						Log.d("기존 사용자 인증 결과 회원 번호", dataArr[2]);
					}

				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}

				mWebView.loadUrl("javascript:requestExistingMemberReg('" + jsString(sendData) + "')");
			}
		});
	}

	/**거래 목록 조회*/
	@JavascriptInterface
	public void loadTranList(final String type){
		handler.post(new Runnable() {
			public void run() {

				new Thread() {
					public void run() {
						try{
							// The user code is read before the connectivity check, so if that read
							// throws, tranListResult gets an empty string even when offline.
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							// Offline, the string stored under TRANLIST is returned without
							// contacting the server; it is posted to the UI thread because this
							// code runs on the worker thread.
							if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){

								final String result = dbHelperTranList.getTranDataResult("TRANLIST");

								mWebView.post(new Runnable() {
									public void run() {
										Log.d("DB데이터:", result);

										mWebView.loadUrl("javascript:getTranListResult('" + jsString(result) + "')");
									}
								});

							}else{
								/** 서버로 전송할 데이터를 생성 */
								SocketCommunication sc = new SocketCommunication();
								TelegramAdapter telegramAdapter = new TelegramAdapter();
								StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
								sendMessage = telegramAdapter.Telegram_TranList(userCode, type);
								sc.setSocket(serverHost(), serverPort());
								sc.startSocket(sendMessage.toString());
								tranListResult(sc.getReceiveString());
							}

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							tranListResult("");
						}
					}
				}.start();
			}
		});
	}


	/**
	 * Both online and failed requests end here; Receive_TranList is given dbHelperTranList along
	 * with the reply, and the string it returns is what the page receives.
	 */
	private void tranListResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_TranList(data, dbHelperTranList);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:getTranListResult('" + jsString(sendData) + "')");
			}
		});
	}


	/**미완료 거래 목록 조회*/
	@JavascriptInterface
	public void loadUnTranList(final String type){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){

								// Offline answers use the UNTRANLIST key but the same
								// getUnTranListResult callback as the online path, so the page
								// handles both alike.
								final String result = dbHelperTranList.getTranDataResult("UNTRANLIST");

								mWebView.post(new Runnable() {
									public void run() {
										Log.d("DB데이터:", result);

										mWebView.loadUrl("javascript:getUnTranListResult('" + jsString(result) + "')");
									}
								});

							}else{
								SocketCommunication sc = new SocketCommunication();
								TelegramAdapter telegramAdapter = new TelegramAdapter();
								StringBuffer sendMessage;

								/*대기 전문을 만들어 줌*/
								sendMessage = telegramAdapter.Telegram_TranList(userCode, type);
								sc.setSocket(serverHost(), serverPort());
								sc.startSocket(sendMessage.toString());
								unTranListResult(sc.getReceiveString());
							}

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							unTranListResult("");
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Mirrors tranListResult for the unfinished list, parsing with Receive_UnTranList.
	 */
	private void unTranListResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_UnTranList(data, dbHelperTranList);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:getUnTranListResult('" + jsString(sendData) + "')");
			}
		});
	}

	@JavascriptInterface
	public void cleanTranDetail(){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							// cleanComp is only called after the clear succeeds; a failure is
							// logged and the page gets no callback.
							dbHelperTranDetail.cleanTranDetailData();

							mWebView.post(new Runnable() {
								public void run() {
									Log.d("DB데이터:", "초기화 완료");

									mWebView.loadUrl("javascript:cleanComp()");

								}
							});

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
						}
					}
				}.start();
			}
		});
	}

	@JavascriptInterface
	public void deleteUserInfo(){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							// Clears the detail and user tables, then sets each of the seven list
							// keys to NODATA; these are the keys the offline branches and
							// loadPdata read. All steps share one try, so a failure part-way skips
							// the remaining steps and the navigation.
							dbHelperTranDetail.cleanTranDetailData();
							dbHelperUser.cleanUserData();
							dbHelperTranList.updateTranListData("TRANLIST", "NODATA");
							dbHelperTranList.updateTranListData("UNTRANLIST", "NODATA");
							dbHelperTranList.updateTranListData("REFUNDLIST", "NODATA");
							dbHelperTranList.updateTranListData("POINTLIST", "NODATA");
							dbHelperTranList.updateTranListData("POINT", "NODATA");
							dbHelperTranList.updateTranListData("PASSDATA", "NODATA");
							dbHelperTranList.updateTranListData("TRANINFO", "NODATA");



							mWebView.post(new Runnable() {
								public void run() {
									Log.d("DB데이터:", "초기화 완료");

									// After the reset the WebView loads the bundled welcome page
									// instead of calling a page function.
									mWebView.loadUrl("file:///android_asset/welcome.html");
								}
							});

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
						}
					}
				}.start();
			}
		});
	}

	/** 전문영수증 , 전문 영수증 보내기 위해 임시 데이터 저장
	 * type = product // receipt (열쇠누를후 텍스트 뒤져야 하는 테이블)*/
	@JavascriptInterface
	public void saveTempTranData(final String data, final String type){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							// data must split into at least seven pipe-separated fields; with
							// fewer, the index throws, the catch logs it and nothing is stored.
							// The empty-string prefixes below leave each value unchanged.
							String[] dataArr = data.split("\\|");

							Log.d("임시저장할  내용", dataArr[0] + "|" + dataArr[1]  + "|" + dataArr[2] + "|" + dataArr[3]  + "|" + dataArr[4] + "|" + dataArr[5]  + "|" + dataArr[6] + "|");

							dBHelperTemp.updateTempData(""+dataArr[0], ""+dataArr[1], ""+dataArr[2], ""+dataArr[3], ""+dataArr[4], ""+dataArr[5], ""+dataArr[6]);

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
						}
					}
				}.start();

				// The page is told to navigate right after the worker starts, without waiting for
				// the write; product selects the product slip page and any other type the receipt
				// slip page.
				if(type.equals("product")){
					mWebView.loadUrl("javascript:nextPageSlipProduct()");
				}else{
					mWebView.loadUrl("javascript:nextPageSlipReceipt()");
				}
			}
		});

	}

	/** 거래 상세 내역 매핑*/
	@JavascriptInterface
	public void loadTranDetailListMapping(final String date, final String refNo){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							// date and refNo are sent as the page gave them, and the reply is
							// parsed together with dbHelperTranDetail.
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
							sendMessage = telegramAdapter.Telegram_TranDetailList(userCode, date, refNo);
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());
							tranDetailListMappinhResult(sc.getReceiveString());

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							tranDetailListMappinhResult("");
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Parses the mapping reply with the detail database helper and sends the result to
	 * tranDetailListMappinhResult on the page.
	 */
	private void tranDetailListMappinhResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_TranDetailListMapping(data, dbHelperTranDetail);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:tranDetailListMappinhResult('" + jsString(sendData) + "')");
			}
		});
	}

	/**거래 상세 내역 조회*/
	@JavascriptInterface
	public void loadTranDetailList(){

		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							// The temp row must split into at least nine fields: field 2 is the
							// lookup number, field 7 fills the date position of the telegram, and
							// fields 3, 4, 5, 6 and 8 are passed through as bizNo, ownerName,
							// mbrTel, mbrAddress and refund.
							String getTempData = dBHelperTemp.getTempDataResult();

							Log.d("임시저장 내용" , getTempData);

							final String tempDataArr[] = getTempData.split("\\|");

							// Offline, details come from dbHelperTranDetail keyed by field 2;
							// online, from the server. Both branches call the same page function
							// with the same five extra values.
							if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){

								Log.d("거래 검색을 위한 임시데이터", getTempData);
								Log.d("거래 상세 데이터 조회번호", tempDataArr[2]);

								final String result = dbHelperTranDetail.getTranDetailData(tempDataArr[2]);

								mWebView.post(new Runnable() {
									public void run() {
										Log.d("DB데이터:", result);

										mWebView.loadUrl("javascript:getTranDetailListResult('"+jsString(result)+"','"+jsString(tempDataArr[3])+"','"+jsString(tempDataArr[4])+"','"+jsString(tempDataArr[5])+"','"+jsString(tempDataArr[6])+"','"+jsString(tempDataArr[8])+"')");

									}
								});
							}else{
								SocketCommunication sc = new SocketCommunication();
								TelegramAdapter telegramAdapter = new TelegramAdapter();
								StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
								sendMessage = telegramAdapter.Telegram_TranDetailList(userCode, tempDataArr[7], tempDataArr[2]);
								sc.setSocket(serverHost(), serverPort());
								sc.startSocket(sendMessage.toString());
								tranDetailListResult(sc.getReceiveString(),tempDataArr[3],tempDataArr[4],tempDataArr[5],tempDataArr[6],tempDataArr[8]);
							}



						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							// On failure all five extra values are empty, so the page callback
							// still gets six arguments.
							tranDetailListResult("", "", "", "", "", "");
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Only data is parsed; the five extra values are escaped and passed through unchanged.
	 */
	private void tranDetailListResult(final String data, final String bizNo, final String ownerName, final String mbrTel, final String mbrAddress, final String refund) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_TranDetailList(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:getTranDetailListResult('"+jsString(sendData)+"','"+jsString(bizNo)+"','"+jsString(ownerName)+"','"+jsString(mbrTel)+"','"+jsString(mbrAddress)+"','"+jsString(refund)+"')");
			}
		});
	}
	/**포인트 사용 내역*/
	@JavascriptInterface
	public void loadPointTranList(){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){

								// Offline answers use the POINTLIST key and the same callback as
								// the online reply.
								final String result = dbHelperTranList.getTranDataResult("POINTLIST");

								mWebView.post(new Runnable() {
									public void run() {
										Log.d("DB데이터:", result);

										mWebView.loadUrl("javascript:getPointTranListResult('"+jsString(result)+"')");

									}
								});

							}else{

								SocketCommunication sc = new SocketCommunication();
								TelegramAdapter telegramAdapter = new TelegramAdapter();
								StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
								sendMessage = telegramAdapter.Telegram_PointTranList(userCode);
								sc.setSocket(serverHost(), serverPort());
								sc.startSocket(sendMessage.toString());
								pointTranListResult(sc.getReceiveString());
							}
						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							pointTranListResult("");
						}
					}
				}.start();
			}
		});
	}

	private void pointTranListResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					// Receive_PointTranList is given dbHelperTranList as well as the reply.
					sendData = telegramAdapter.Receive_PointTranList(data, dbHelperTranList);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:getPointTranListResult('"+jsString(sendData)+"')");
			}
		});
	}

	/**환급 내역*/
	@JavascriptInterface
	public void loadRefundList(){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){

								// Offline answers use the REFUNDLIST key and the same callback as
								// the online reply.
								final String result = dbHelperTranList.getTranDataResult("REFUNDLIST");

								mWebView.post(new Runnable() {
									public void run() {
										Log.d("DB데이터:", result);

										mWebView.loadUrl("javascript:getRefundListResult('" + jsString(result) + "')");

									}
								});

							}else{

								SocketCommunication sc = new SocketCommunication();
								TelegramAdapter telegramAdapter = new TelegramAdapter();
								StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
								sendMessage = telegramAdapter.Telegram_RefundList(userCode);


								sc.setSocket(serverHost(), serverPort());
								sc.startSocket(sendMessage.toString());
								refundListResult(sc.getReceiveString());
							}


						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							refundListResult("");
						}
					}
				}.start();
			}
		});
	}

	private void refundListResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_RefundList(data, dbHelperTranList);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:getRefundListResult('" + jsString(sendData) + "')");
			}
		});
	}
	/**포인트 조회 */
	@JavascriptInterface
	public void loadPoint(){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){
								// Offline answers use the POINT key; both paths call pointResult
								// on the page.
								final String result = dbHelperTranList.getTranDataResult("POINT");

								mWebView.post(new Runnable() {
									public void run() {
										Log.d("DB데이터:", result);

										mWebView.loadUrl("javascript:pointResult('" + jsString(result) + "')");

									}
								});

							}else{
								SocketCommunication sc = new SocketCommunication();
								TelegramAdapter telegramAdapter = new TelegramAdapter();
								StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
								sendMessage = telegramAdapter.Telegram_Point(userCode);
								sc.setSocket(serverHost(), serverPort());
								sc.startSocket(sendMessage.toString());
								pointResult(sc.getReceiveString());
							}

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							pointResult("");
						}
					}
				}.start();
			}
		});
	}

	private void pointResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_Point(data, dbHelperTranList);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:pointResult('" + jsString(sendData) + "')");
			}
		});
	}

	/** 거래 요약 정보 조회 */
	@JavascriptInterface
	public void loadTranInfo(){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							if(MtrsActivity.getWhatKindOfNetwork(application).equals(MtrsActivity.NONE_STATE)){
								// Offline answers use the TRANINFO key and the same callback as
								// the online reply.
								final String result = dbHelperTranList.getTranDataResult("TRANINFO");

								mWebView.post(new Runnable() {
									public void run() {
										Log.d("DB데이터:", result);

										mWebView.loadUrl("javascript:getTranInfoResult('" + jsString(result) + "')");

									}
								});

							}else{
								Log.d("요청", "거래 요약정보 조회 요청");

								SocketCommunication sc = new SocketCommunication();
								TelegramAdapter telegramAdapter = new TelegramAdapter();
								StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
								sendMessage = telegramAdapter.Telegram_TranInfo(userCode);
								sc.setSocket(serverHost(), serverPort());
								sc.startSocket(sendMessage.toString());
								tranInfoResult(sc.getReceiveString());
							}

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							tranInfoResult("");
						}
					}
				}.start();
			}
		});
	}

	private void tranInfoResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_TranInfo(data, dbHelperTranList);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:getTranInfoResult('" + jsString(sendData) + "')");
			}
		});
	}

	/** 거래세부 정보 매핑 정보 */
	@JavascriptInterface
	public void requestMApping(final String refNum){
		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{

							// refNum is sent with the stored user code; unlike the list queries,
							// this has no offline branch.
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
							sendMessage = telegramAdapter.Telegram_Mapping(userCode, refNum);
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());
							mappingResult(sc.getReceiveString());

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							mappingResult("");
						}
					}
				}.start();
			}
		});
	}

	private void mappingResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					// Receive_Mapping gets only the reply, with no database helper.
					sendData = telegramAdapter.Receive_Mapping(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:mappingResult('" + jsString(sendData) + "')");
			}
		});
	}

	/**환급 요청*/
	@JavascriptInterface
	public void requestRefund(final String payKind, final String trackData){

		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
							sendMessage = telegramAdapter.Telegram_RequestRefund(userCode, payKind ,trackData);
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());
							refundResult(sc.getReceiveString());

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							refundResult("");
						}
					}
				}.start();
			}
		});
	}

	private void refundResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_RequestRefund(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:refundResult('" + jsString(sendData) + "')");
			}
		});
	}

	/**포인트 상계*/
	@JavascriptInterface
	public void requestPointChange(final String payKind, final String trackData, final String reqPoint){

		handler.post(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try{
							String userCode = dbHelperUser.getUserCode().split("\\|")[0];

							SocketCommunication sc = new SocketCommunication();
							TelegramAdapter telegramAdapter = new TelegramAdapter();
							StringBuffer sendMessage;

                    		/*대기 전문을 만들어 줌*/
							sendMessage = telegramAdapter.Telegram_PointChange(userCode, payKind, trackData, reqPoint);
							sc.setSocket(serverHost(), serverPort());
							sc.startSocket(sendMessage.toString());
							pointChangeResult(sc.getReceiveString());

						}catch (Exception e){
							Log.e("ERROR test", e.toString());
							pointChangeResult("");
						}
					}
				}.start();
			}
		});
	}

	private void pointChangeResult(final String data) {
		mWebView.post(new Runnable() {
			public void run() {
				String sendData = "";
				TelegramAdapter telegramAdapter = new TelegramAdapter();

				try {
					sendData = telegramAdapter.Receive_PointChange(data);
				} catch (Exception e) {
					e.printStackTrace();
					sendData = "error";
				}
				mWebView.loadUrl("javascript:pointChangeResult('" + jsString(sendData) + "')");
			}
		});
	}

	/** The refund server's "host:port", from the setting mtrs.server. */
	private static String[] server() {
		// A missing mtrs.server property falls back to the built-in default. Splitting on the
		// colon gives host then port, so host:8080 yields host and 8080; a value without a colon
		// makes index 1 throw, and a non-numeric port throws NumberFormatException, both inside
		// the callers' try, which then send an empty reply down the result path.
		return System.getProperty("mtrs.server", "203.0.113.10:20021").split(":");
	}

	private static String serverHost() {
		// Each call re-reads the property, so a change takes effect on the next request.
		return server()[0];
	}

	private static int serverPort() {
		return Integer.parseInt(server()[1]);
	}

	/** 자바스크립트 문자열 리터럴 내부에 들어갈 값으로 변환 */
	private static String jsString(String value) {
		// String.valueOf turns null into the four-letter text null instead of throwing.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only ASCII letters, digits, space and the characters | _ - . , : are copied as is;
			// everything else, including quotes, backslashes, line breaks and all non-ASCII text,
			// becomes a backslash-u escape, so the output cannot close the surrounding single
			// quotes.
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == ' ' || c == '|' || c == '_' || c == '-' || c == '.' || c == ',' || c == ':') {
				sb.append(c);
			} else {
				// OR-ing with 0x10000 forces five hex digits, and dropping the first leaves
				// exactly four with leading zeros: a single quote, 0x27, gives 10027, then 0027,
				// so the output is backslash, u, 0027. Surrogate pairs are escaped one char at a
				// time, which JavaScript reads back as the same UTF-16 text.
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
			}
		}
		return sb.toString();
	}
}
