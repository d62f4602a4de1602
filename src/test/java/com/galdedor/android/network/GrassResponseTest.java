/*
 * Unit tests of the response side of the client protocol. GrassResponse.parse must read the inner
 * code and decrypted values of a two-layer answer whose outer layer has no success flag.
 * ParamEncryptor.decryptAll must leave null values as null. Values are encrypted with
 * ApiServer.encrypt, the same cipher the local server applies.
 */
package com.galdedor.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import apistub.ApiServer;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ParamEncryptor;

@RunWith(RobolectricTestRunner.class)
public class GrassResponseTest {

    @Test
    public void anAnswerWithACodeButNoSuccessFlagIsRead() throws Exception {
        // The outer layer carries only code, msg and data, yet the inner code 1 and the encrypted
        // name must still be read.
        GrassResponse response = GrassResponse.parse(("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"code\":1,"
                + "\"msg\":\"操作成功\",\"data\":{\"name\":\"" + ApiServer.encrypt("小草") + "\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(1, response.code);
        assertEquals("小草", response.getValue("name"));
    }

    @Test
    public void aNullValueStaysNullWhenTheValuesAreDecrypted() {
        JSONObject item = JSONObject.parseObject("{\"title\":\"" + ApiServer.encrypt("标题") + "\",\"picture_url\":null}");
        ParamEncryptor.decryptAll(item);
        assertEquals("标题", item.getString("title"));
        assertNull(item.get("picture_url"));
    }
}
