/*
 * Checks merchant registration. Started with no merchant type, the screen finishes at once with an
 * error toast. Reached through MerchantTypeSelectorActivity, it is submitted after each field is
 * filled, so each toast names the next missing field in the order name, phone, city, address. The
 * last submit stores a merchant in the shared server state.
 */
package com.galdedor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.AppTest;
import com.galdedor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MerchantRegisterActivityTest extends AppTest {

    /**
     * Resets toasts first so that a submit showing no toast returns null rather than the previous
     * message, and calls the click handler directly with a null view.
     */
    private static String register(MerchantRegisterActivity screen) {
        ShadowToast.reset();
        screen.onRegisterClick(null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withoutATypeItCloses() {
        assertTrue(start(MerchantRegisterActivity.class, new Intent()).isFinishing());
        assertEquals("商家类型错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerAMerchantFieldByField() {
        MerchantTypeSelectorActivity selector = start(MerchantTypeSelectorActivity.class, new Intent());
        ((RadioGroup) selector.findViewById(R.id.merchant_type_radio_group)).check(R.id.app_agent);
        selector.onNextClick(null);
        MerchantRegisterActivity screen = startNext(selector, MerchantRegisterActivity.class);
        assertEquals("商家名称不能为空", register(screen));
        type(screen, R.id.name, "小草商店");
        assertEquals("电话不能为空", register(screen));
        type(screen, R.id.phone, "02988888888");
        assertEquals("请选择城市", register(screen));
        screen.findViewById(R.id.city).performClick();
        // Picks the city at index 4 in the picker opened by the city field; the stored city
        // asserted at the end comes from this choice.
        RegisterActivityNewTest.pickCity(screen, 4);
        assertEquals("请输入地址", register(screen));
        type(screen, R.id.address, "高新路1号");
        register(screen);
        // The submission completes asynchronously, so the screen finishing is the sign that the
        // server answered.
        waitFor(screen::isFinishing);
        assertEquals("提交成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        // Handing the register screen's result back to the selector makes the selector finish as
        // well.
        returnResult(selector, screen);
        assertTrue(selector.isFinishing());
        JSONObject merchant = state.merchants.get(0);
        assertEquals("西安", merchant.getString("city"));
        // The stored type comes from the app_agent radio button checked in the selector, and is
        // held as MerchantRegisterActivity.AGENT in string form.
        assertEquals(String.valueOf(MerchantRegisterActivity.AGENT), merchant.getString("type"));
    }
}
