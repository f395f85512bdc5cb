/*
 * Holds a context, a content resolver, a progress dialog and user and token fields in a class with
 * no methods, so nothing in it reads or sets them.
 */
package kr.talvetia.android.supertap.repository;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;

public class ServerConnectManager {

    private static final String TAGs =
            "[" + ServerConnectManager.class.getSimpleName() + "]";

    private Context mContext;
    private ContentResolver mContentResolver;
    ProgressDialog asyncDialog;

    String userId;
    String userBirthYear;
    String userGender;
    String userPassword;
    String accessToken;
    String refreshToken;
    String tokenExfired;
}
