/*
 * Keeps the customer's first-use flag, telephone number and name as strings in a private
 * SharedPreferences file. The file's name is read from a string resource. The constructor opens
 * that file once, and every getter and setter then works on the same handle, so a value written by
 * a setter is what the matching getter returns afterwards.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

public class Class_Preference extends PreferenceActivity {

    /**
     * Opened once in the constructor; every accessor below relies on it being non-null.
     */
    private SharedPreferences _Preferences = null;

    public Class_Preference(Context context) {

        String preferencesname;

        //リソースからSharedPreferencesファイル名を取得
        preferencesname = context.getResources().getString(R.string.preference_name);

        //Preferencesファイルの読み込み
        _Preferences = context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
    }

    /**
     * 初回使用フラグを設定
     *
     * @param value 0 or 1
     *              0(初回使用ではない）、1(初回使用）
     */
    public void setIsFirstUsed(String value) {

        SharedPreferences.Editor editor = _Preferences.edit();
        editor.putString("IsFirstUsed", value);
        // commit() writes to storage synchronously before returning; its boolean success result is
        // not checked here.
        editor.commit();
    }

    /**
     * 初回使用フラグを取得
     *
     * @return 0 or 1
     */
    public String getIsFirstUsed() {
        // Returns "0" when the key has never been written, so a fresh install reads as not first
        // use until "1" is stored.
        return _Preferences.getString("IsFirstUsed", "0");
    }

    /**
     * アプリを利用する電話番号を設定します。
     *
     * @param value 電話番号
     */
    public void setClientTelephone(String value) {

        SharedPreferences.Editor editor = _Preferences.edit();
        editor.putString("ClientTelephone", value);
        editor.commit();

    }

    /**
     * アプリを利用する電話番号を取得します。
     *
     * @return アプリを利用する電話番号
     */
    public String getClientTelephone() {
        // Empty string, not null, when no telephone has been stored yet.
        String clienttelephone = _Preferences.getString("ClientTelephone", "");
        return clienttelephone;
    }

    /**
     * アプリを利用するお客様の名前を設定します。
     *
     * @param value お客様の名前
     */
    public void setClientName(String value) {

        SharedPreferences.Editor editor = _Preferences.edit();
        editor.putString("ClientName", value);
        editor.commit();

    }

    /**
     * アプリを利用するお客様の名前を取得します。
     *
     * @return アプリを利用するお客様の名前
     */
    public String getClientName() {
        // Same empty-string default as the telephone when no name has been stored.
        String clientname = _Preferences.getString("ClientName", "");
        return clientname;
    }
}
