/*
 * Encrypts and decrypts strings with one AES key kept in the app's private SharedPreferences. The
 * constructor loads the key from the SECRET_KEY entry, or generates a 128-bit key and stores it
 * Base64-encoded when that entry is empty. encrypt and decrypt then use that key and exchange
 * ciphertext as URL-safe Base64 without line breaks.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class Class_Encryption {
	private static final int ENCRYPT_KEY_LENGTH = 128;
	private SharedPreferences _Preferences = null;

	public Class_Encryption(Context context){

		//定義ファイルに暗号化キーの追加
		try{
			String PreferenceName = context.getResources().getString(R.string.preference_name);
			_Preferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);

		}catch(Exception e){
		}

		// Exceptions in both setup steps are swallowed. If the preferences or the key could not be
		// obtained, key stays null, Cipher.init later fails, and encrypt and decrypt rethrow that
		// as RuntimeException.
		try{
			String keystr = _Preferences.getString("SECRET_KEY", "");

			if(keystr.equals("")){
				this.key = generateKey();

				byte[] byteKey = this.key.getEncoded();
				String base64Key = Base64.encodeToString(byteKey, Base64.NO_WRAP | Base64.URL_SAFE);

				SharedPreferences.Editor edit = _Preferences.edit();
				edit.putString("SECRET_KEY", base64Key);
				// commit writes synchronously, so the key is persisted before the constructor
				// returns.
				edit.commit();

			}else{
				byte[] byteKey = Base64.decode(keystr, Base64.NO_WRAP | Base64.URL_SAFE);
				key = new SecretKeySpec(byteKey, "AES");
			}
		}catch(Exception e){
		}
	}

    private static Key generateKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            generator.init(ENCRYPT_KEY_LENGTH, random);
            return generator.generateKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null in gives null out. The text becomes bytes in the platform default charset, and decrypt
     * rebuilds the string with the same default, so both sides need matching defaults.
     */
    public String encrypt(String decrypted) {
        if (decrypted == null) {
            return null;
        }

        String base64Encrypted;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] rawEncrypted = cipher.doFinal(decrypted.getBytes());
            base64Encrypted =
                    Base64.encodeToString(rawEncrypted, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        return base64Encrypted;
    }

    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }

        String decrypted;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] rawEncrypted = Base64.decode(encrypted, Base64.NO_WRAP | Base64.URL_SAFE);
            byte[] rawDecrypted = cipher.doFinal(rawEncrypted);
            decrypted = new String(rawDecrypted);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        return decrypted;
    }

    private Key key;
}
