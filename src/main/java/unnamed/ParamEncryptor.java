/*
 * Encrypts and decrypts text values for requests and responses. encrypt runs CipherUtil.encrypt on
 * the UTF-8 bytes of the text with a fixed key and Base64-encodes the result without line breaks;
 * decryptValue reverses those steps. One static instance backs the static helpers, which the
 * response handlers use to decrypt every field of a JSON object in place.
 */
package unnamed;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.network.Coder;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数加解密
 */
public final class ParamEncryptor implements Coder {
    private String key = "CHANGEME";
    private String charset = "UTF-8";
    /**
     * Shared by decryptText and decryptAll, so they use the same key and charset as any other
     * instance.
     */
    private static Coder instance = new ParamEncryptor();

    @Override
    public final String encrypt(String plainText) {
        try {
            return Base64.encodeToString(CipherUtil.encrypt(plainText.getBytes(charset), key.getBytes(charset)), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure is printed and yields null instead of an exception.
        return null;
    }

    @Override
    public final String decryptValue(String cipherValue) {
        try {
            return new String(CipherUtil.decrypt(Base64.decode(cipherValue, Base64.NO_WRAP), key.getBytes(charset)), charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Input that is not valid Base64 or fails to decrypt also ends here and returns null.
        return null;
    }

    public static String decryptText(String cipherValue) {
        return instance.decryptValue(cipherValue);
    }

    /**
     * 解密JSONObject中的所有值
     */
    public static void decryptAll(JSONObject jsonObject) {
        // A null or empty object is left alone.
        if (jsonObject != null && !jsonObject.isEmpty()) {
            Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> item = iterator.next();
                // Each non-null value, whatever its JSON type, is turned into a string, decrypted
                // and stored back under the same key, so a field that fails to decrypt becomes
                // null. Replacing the value of a key already present does not change the key set,
                // so the iteration is not disturbed.
                jsonObject.put(item.getKey(), item.getValue() == null ? null : instance.decryptValue(item.getValue().toString()));
            }
        }
    }
}
