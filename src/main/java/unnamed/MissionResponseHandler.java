/*
 * Handles the mission list response. Each item is decrypted, mapped to a MissionItem that keeps
 * its JSON text, then collected both in display order and keyed by code. The map is stored on the
 * board and the list is passed to fillData.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.activity.MissionBoardActivity;
import com.galdedor.android.model.MissionItem;
import com.galdedor.android.network.GrassResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 任务列表的回调：按code保存任务并填充任务面板
 */
public final class MissionResponseHandler extends JsonResponseHandler {

    private MissionBoardActivity missionBoardActivity;

    public MissionResponseHandler(MissionBoardActivity activity) {
        missionBoardActivity = activity;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse data, Object content) {
        missionBoardActivity.hideProgressDialog();
        // Any content other than a JSON object, including null, is treated as failure and shows
        // the server message.
        if (content instanceof JSONObject) {
            JSONArray array = ((JSONObject) content).getJSONArray("array");
            ArrayList<MissionItem> missions = new ArrayList<MissionItem>();
            HashMap<String, MissionItem> byCode = new HashMap<String, MissionItem>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                // Decrypted in place before mapping, so the model and the kept JSON text both hold
                // the decrypted values.
                ParamEncryptor.decryptAll(itemJson);
                MissionItem item = JSON.parseObject(itemJson.toString(), MissionItem.class);
                // Keeps the item's full decrypted JSON next to the mapped fields.
                item.json = itemJson.toString();
                missions.add(item);
                // Items with the same code overwrite each other in the map; with two items of code
                // "A", the map keeps the second while the list shows both.
                byCode.put(item.code, item);
            }
            // Replaces the whole map on each response, so missions absent from the new list are
            // dropped.
            missionBoardActivity.mMissions = byCode;
            missionBoardActivity.fillData(missions);
        } else {
            Toast.makeText(missionBoardActivity, data.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int statusCode, Header[] headers, byte[] data, Throwable e) {
        missionBoardActivity.hideProgressDialog();
        Toast.makeText(missionBoardActivity, "任务获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
}
