// Part of the stand-in for the app's backend (see ApiServer): its state and the actions of the
// API. Content the app only reads (net cases, notices, missions, system page URLs, user levels)
// comes from the seed; users, SMS codes, read marks, forwards, missions done, bank accounts,
// cash requests, check-ins and merchant registrations are kept here while it runs.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApiState {

    /** Folder of the pictures served under /pic/. */
    final File pictureDir = new File(System.getProperty("stub.pictures", "stubs/apistub/pic"));

    private final JSONObject seed;
    private final List<JSONObject> netCases = new ArrayList<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<JSONObject>> notices = new HashMap<>();
    private final List<JSONObject> forwards = new ArrayList<>();
    private final Set<String> netCasesDone = new HashSet<>();
    private final Set<String> missionsDone = new HashSet<>();
    private final List<JSONObject> bankAccounts = new ArrayList<>();
    private final List<JSONObject> cashRequests = new ArrayList<>();
    private final Set<String> checkIns = new HashSet<>();
    public final List<JSONObject> merchants = new ArrayList<>();
    public final Set<String> machines = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    ApiState(JSONObject seed) {
        this.seed = seed;
        for (Object netCase : seed.getJSONArray("netCases")) {
            netCases.add(((JSONObject) netCase).clone());
        }
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- answers

    private static JSONObject answer(int code, String msg, Object data) {
        JSONObject inner = new JSONObject();
        inner.put("code", code);
        inner.put("msg", msg);
        inner.put("data", data);
        return inner;
    }

    private static JSONObject ok(Object data) {
        return answer(1, "操作成功", data);
    }

    private static JSONObject fail(String msg) {
        return answer(0, msg, null);
    }

    /** A payload object: every value encrypted. */
    private static JSONObject encrypted(JSONObject plain) {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, Object> entry : plain.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), ApiServer.encrypt(String.valueOf(entry.getValue())));
            }
        }
        return result;
    }

    private static JSONObject values(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** A list payload: the plain count and the items with encrypted values. */
    private static JSONObject list(List<JSONObject> items, int count) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.add(encrypted(item));
        }
        return values("count", count, "array", array);
    }

    private static List<JSONObject> page(List<JSONObject> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pagesize", "10"));
        int from = Math.min(all.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- users

    public JSONObject user(String id) {
        for (JSONObject user : users) {
            if (user.getString("userId").equals(id)) {
                return user;
            }
        }
        return null;
    }

    public JSONObject userByPhone(String phone) {
        for (JSONObject user : users) {
            if (user.getString("phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Registers a user; the password may come later (doSetPassWord). */
    public JSONObject addUser(String phone, String password) {
        String id = newId();
        JSONObject user = values("userId", id, "phone", phone, "password", password, "realName", phone,
                "point", 0, "pointLocked", 0, "pointAll", 0, "requestCode", String.valueOf(100000 + Integer.parseInt(id)),
                "responseCode", null);
        users.add(user);
        return user;
    }

    /** Pays a cash request out: its points leave the locked ones and it is done (status 1). */
    public void pay(String cashRequestId) {
        for (JSONObject request : cashRequests) {
            if (request.getString("id").equals(cashRequestId) && "0".equals(request.get("status"))) {
                JSONObject user = user(request.getString("userId"));
                user.put("pointLocked", user.getIntValue("pointLocked") - request.getIntValue("money"));
                request.put("status", "1");
            }
        }
    }

    /** Credits points that the user earned. */
    public void credit(JSONObject user, int points) {
        user.put("point", user.getIntValue("point") + points);
        user.put("pointAll", user.getIntValue("pointAll") + points);
    }

    /** Credits the inviter whose requestCode the user gives, who keeps the code; null if no other user has it. */
    private JSONObject invite(JSONObject user, String code) {
        for (JSONObject inviter : users) {
            if (inviter != user && inviter.getString("requestCode").equals(code)) {
                user.put("responseCode", code);
                credit(inviter, seed.getIntValue("inviteReward"));
                return inviter;
            }
        }
        return null;
    }

    private JSONObject level(int pointAll, int offset) {
        JSONArray levels = seed.getJSONArray("levels");
        int i = 0;
        while (i < levels.size() - 1 && pointAll >= levels.getJSONObject(i).getIntValue("pointEnd")) {
            i++;
        }
        return levels.getJSONObject(Math.min(i + offset, levels.size() - 1));
    }

    private JSONObject userInfo(JSONObject user) {
        JSONObject info = values("userId", user.get("userId"), "realName", user.get("realName"),
                "phone", user.get("phone"), "point", user.get("point"), "pointAll", user.get("pointAll"),
                "pointLocked", user.get("pointLocked"), "requestCode", user.get("requestCode"),
                "responseCode", user.get("responseCode"),
                "sys_pageUrlPoint", seed.getJSONObject("systemUrls").get("sys_pageUrlPoint"));
        for (String prefix : new String[] {"level_", "nextLevel_"}) {
            JSONObject level = level(user.getIntValue("pointAll"), prefix.equals("level_") ? 0 : 1);
            for (String key : new String[] {"id", "name", "pointStart", "pointEnd"}) {
                info.put(prefix + key, level.get(key));
            }
        }
        return info;
    }

    /** The last SMS code sent to the phone, as its owner reads it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    // ---- net cases

    private JSONObject netCase(String id) {
        for (JSONObject netCase : netCases) {
            if (netCase.getString("id").equals(id)) {
                return netCase;
            }
        }
        return null;
    }

    private JSONObject netCaseItem(JSONObject c, String userId) {
        boolean timeout = LocalDate.parse(c.getString("end")).isBefore(LocalDate.now());
        int free = c.getIntValue("freePoint");
        int forwardCount = 0;
        for (JSONObject forward : forwards) {
            if (forward.getString("netCase_id").equals(c.getString("id"))) {
                forwardCount++;
            }
        }
        String done = netCasesDone.contains(userId + "/" + c.getString("id")) ? "1" : "0";
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.getString("end")));
        return values("id", c.get("id"), "type", c.get("type"), "title", c.get("title"),
                "descriptions", c.get("descriptions"), "biz_name", c.get("biz_name"),
                "level_name", c.get("level_name"), "picture_url", c.get("picture_url"),
                "hotMark", c.get("hotMark"), "sumPoint", c.get("sumPoint"), "freePoint", free,
                "onePoint", c.get("onePoint"), "readPoint", c.get("readPoint"), "end", c.get("end"),
                "timeoutMark", timeout ? "1" : "0", "freeTimeTxt", timeout ? "" : "剩余" + days + "天",
                "itemCount", forwardCount, "doneItemMark", done,
                "doneMark", free < c.getIntValue("onePoint") ? "1" : "0");
    }

    private JSONObject netCaseDetail(JSONObject c, String userId) {
        JSONObject detail = netCaseItem(c, userId);
        boolean canDo = "0".equals(detail.get("doneItemMark")) && "0".equals(detail.get("timeoutMark"));
        detail.putAll(values("canDoMark", canDo ? "1" : "0", "expired", detail.get("timeoutMark"),
                "numOutMark", detail.get("doneMark"), "app_content_url", c.get("app_content_url"),
                "app_forward_url", c.get("app_forward_url"), "app_forward_free_url", c.get("app_forward_free_url"),
                "paymentedPoint", c.get("paymentedPoint"), "registerPoint", c.get("registerPoint")));
        return detail;
    }

    /** Uses up the case's points for the user's forward or confirmed attention. */
    private void earn(JSONObject c, JSONObject user, int points) {
        c.put("freePoint", c.getIntValue("freePoint") - points);
        credit(user, points);
        netCasesDone.add(user.getString("userId") + "/" + c.getString("id"));
    }

    // ---- notices: each user gets his own copy of the seeded notices, with his read marks

    public List<JSONObject> notices(String userId) {
        List<JSONObject> own = notices.get(userId);
        if (own == null) {
            own = new ArrayList<>();
            for (Object template : seed.getJSONArray("notices")) {
                JSONObject notice = ((JSONObject) template).clone();
                notice.put("id", newId());
                notice.put("readMark", "0");
                own.add(notice);
            }
            notices.put(userId, own);
        }
        return own;
    }

    // ---- actions

    public JSONObject call(String name, Map<String, String> p) {
        switch (name) {
            case "system.firstComeIn":
                if (p.get("machineId") != null) {
                    machines.add(p.get("machineId"));
                }
                return ok(null);
            case "system.getSystemUrl":
                return ok(encrypted(seed.getJSONObject("systemUrls")));
            case "system.doRegistrationCustomer":
                for (String key : new String[] {"name", "phone", "city", "address", "type"}) {
                    if (p.get(key) == null) {
                        return fail("请填写完整的商家信息");
                    }
                }
                merchants.add(new JSONObject(new HashMap<String, Object>(p)));
                return ok(null);
            case "appUser.selYzmByPhone": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(p.get("phone"), code);
                return ok(encrypted(values("numbers", code)));
            }
            case "appUser.doLogin": {
                JSONObject user = userByPhone(p.get("phone"));
                if (user == null || user.getString("password") == null
                        || !user.getString("password").equals(p.get("password"))) {
                    return fail("用户名或密码错误");
                }
                return ok(encrypted(values("userId", user.get("userId"), "realName", user.get("realName"),
                        "phone", user.get("phone"))));
            }
            case "appUser.doRegister":
                if (p.get("phone") == null || userByPhone(p.get("phone")) != null) {
                    return fail("该用户名已被注册");
                }
                return ok(encrypted(values("userId", addUser(p.get("phone"), null).get("userId"))));
            case "appUser.doRegisterByPhone":
                if (!checkSms(p.get("phone"), p.get("yzm"))) {
                    return fail("验证码不正确");
                }
                if (userByPhone(p.get("phone")) != null) {
                    return fail("该手机号已被注册");
                }
                invite(addUser(p.get("phone"), null), p.get("responseCode"));
                return ok(null);
            case "appUser.doFindPassWord":
            case "appUser.doSetPassWord": {
                JSONObject user = p.containsKey("id") ? user(p.get("id")) : null;
                user = user != null ? user : userByPhone(p.getOrDefault("phone", p.get("id")));
                if (user == null) {
                    return fail("用户不存在");
                }
                user.put("password", p.get("password"));
                return ok(null);
            }
            default:
                return userCall(name, p);
        }
    }

    /** The actions of a logged-in user (userId, or id for appUser). */
    private JSONObject userCall(String name, Map<String, String> p) {
        JSONObject user = user(p.getOrDefault("userId", p.get("id")));
        if (name.startsWith("notice.doChange")) {
            for (List<JSONObject> own : notices.values()) {
                for (JSONObject notice : own) {
                    if (notice.getString("id").equals(p.get("id"))) {
                        notice.put("readMark", "1");
                        return ok(null);
                    }
                }
            }
            return fail("通知不存在");
        }
        if (user == null) {
            return fail("请先登录");
        }
        String userId = user.getString("userId");
        switch (name) {
            case "appUser.doChangePassWord":
                if (!p.get("oldPassword").equals(user.getString("password"))) {
                    return fail("原密码不正确");
                }
                user.put("password", p.get("password"));
                return ok(null);
            case "appUser.selUserInfoById":
                return ok(encrypted(userInfo(user)));
            case "appUser.selLogout":
                return ok(null);
            case "appUser.doModifyUserPhone":
                if (!checkSms(p.get("phone"), p.get("smsCode"))) {
                    return fail("验证码不正确");
                }
                if (userByPhone(p.get("phone")) != null) {
                    return fail("该手机号已被注册");
                }
                user.put("phone", p.get("phone"));
                return ok(null);
            case "appUser.doUpdateUserInfo": {
                if (p.get("realName") == null && p.get("responseCode") == null) {
                    return fail("昵称不能为空");
                }
                if (p.get("realName") != null) {
                    user.put("realName", p.get("realName"));
                    return ok(encrypted(values("realName", p.get("realName"))));
                }
                if (user.get("responseCode") != null) {
                    return fail("你已经填写过邀请码");
                }
                JSONObject inviter = invite(user, p.get("responseCode"));
                return ok(encrypted(values("fromUser_id", inviter == null ? "0" : inviter.get("userId"))));
            }
            case "appUser.selInvirerFiendHistory": {
                int count = 0;
                for (JSONObject invited : users) {
                    if (user.getString("requestCode").equals(invited.getString("responseCode"))) {
                        count++;
                    }
                }
                return ok(encrypted(values("requestCount", count,
                        "sumPoint", count * seed.getIntValue("inviteReward"))));
            }
            case "notice.selNotice": {
                List<JSONObject> own = notices(userId);
                // no notices at all: an answer without payload, as the app's handlers read it
                return ok(own.isEmpty() ? null : list(page(own, p), own.size()));
            }
            case "notice.selNoticenReadCount": {
                int unread = 0;
                for (JSONObject notice : notices(userId)) {
                    unread += "0".equals(notice.get("readMark")) ? 1 : 0;
                }
                return ok(encrypted(values("count", unread)));
            }
            case "netCase.selNetCaseByType": {
                List<JSONObject> matching = new ArrayList<>();
                for (JSONObject c : netCases) {
                    String city = c.getString("city");
                    if (c.getString("type").equals(p.get("type"))
                            && (city == null || p.get("city") == null || city.equals(p.get("city")))) {
                        matching.add(netCaseItem(c, userId));
                    }
                }
                List<JSONObject> items = page(matching, p);
                return ok(list(items, items.size()));
            }
            case "netCase.selNetCaseById": {
                JSONObject c = netCase(p.get("id"));
                return c == null ? fail("网赚不存在") : ok(encrypted(netCaseDetail(c, userId)));
            }
            case "netCase.doUserForwarding": {
                JSONObject c = netCase(p.get("id"));
                if (c == null) {
                    return fail("网赚不存在");
                }
                JSONObject detail = netCaseDetail(c, userId);
                if (!"1".equals(detail.get("canDoMark")) || "1".equals(detail.get("numOutMark"))) {
                    return fail("该网赚已转发或已结束");
                }
                earn(c, user, c.getIntValue("onePoint"));
                forwards.add(0, values("id", newId(), "userId", userId, "netCase_id", c.get("id"),
                        "type", c.get("type"), "point", c.get("onePoint"), "forWardPoint", c.get("onePoint"),
                        "viewCount", 0, "viewPoint", 0));
                return ok(null);
            }
            case "netCase.doConfirmNetCaseCode": {
                JSONObject c = netCase(p.get("id"));
                if (c == null || !"1".equals(netCaseDetail(c, userId).get("canDoMark"))) {
                    return fail("该网赚已完成或已结束");
                }
                if (!c.getString("code").equals(p.get("code"))) {
                    return fail("确认码不正确");
                }
                earn(c, user, c.getIntValue("readPoint"));
                return ok(null);
            }
            case "netCase.selNetCaseItem": {
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject forward : forwards) {
                    if (forward.getString("userId").equals(userId)) {
                        JSONObject c = netCaseItem(netCase(forward.getString("netCase_id")), userId);
                        JSONObject item = forward.clone();
                        for (String key : new String[] {"title", "picture_url", "freePoint", "timeoutMark",
                                "onePoint", "sumPoint"}) {
                            item.put("netCase_" + key, c.get(key));
                        }
                        own.add(item);
                    }
                }
                // no forwards at all: an answer without payload, as ForwardRecordLoadCallback reads it
                return ok(own.isEmpty() ? null : list(page(own, p), own.size()));
            }
            case "netCase.doDelNetCaseItem":
                forwards.removeIf(forward -> forward.getString("userId").equals(userId));
                return ok(null);
            case "point.selUserIntegral":
                return ok(encrypted(values("point", user.get("point"), "pointLocked", user.get("pointLocked"),
                        "pointAll", user.get("pointAll"))));
            case "point.selUserBankAccount": {
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject account : bankAccounts) {
                    if (account.getString("userId").equals(userId)) {
                        own.add(account);
                    }
                }
                return ok(list(own, own.size()));
            }
            case "point.doAddUserBankAccount":
                if (p.get("bankType") == null || p.get("realName") == null || p.get("account") == null) {
                    return fail("请填写完整的账号信息");
                }
                bankAccounts.add(values("id", newId(), "userId", userId, "bankType", p.get("bankType"),
                        "bankName", p.get("bankName"), "openBank", p.get("openBank"),
                        "realName", p.get("realName"), "account", p.get("account")));
                return ok(null);
            case "point.doDelUserBankAccountById":
                return bankAccounts.removeIf(a -> a.getString("id").equals(p.get("accountId"))
                        && a.getString("userId").equals(userId)) ? ok(null) : fail("提现账号不存在");
            case "cachRequest.doAddCachRequest": {
                JSONObject account = null;
                for (JSONObject a : bankAccounts) {
                    if (a.getString("id").equals(p.get("accountId")) && a.getString("userId").equals(userId)) {
                        account = a;
                    }
                }
                int money = Integer.parseInt(p.getOrDefault("point", "0"));
                if (account == null) {
                    return fail("提现账号不存在");
                }
                if (money <= 0 || money > user.getIntValue("point")) {
                    return fail("可提现草籽不足");
                }
                user.put("point", user.getIntValue("point") - money);
                user.put("pointLocked", user.getIntValue("pointLocked") + money);
                cashRequests.add(0, values("id", newId(), "userId", userId, "money", money, "status", "0",
                        "postTime", now(), "account", account.get("account"), "bankType", account.get("bankType"),
                        "bankName", account.get("bankName"), "realName", account.get("realName")));
                return ok(null);
            }
            case "cachRequest.selCachRequest": {
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject request : cashRequests) {
                    if (request.getString("userId").equals(userId) && request.getString("status").equals(p.get("status"))) {
                        own.add(request);
                    }
                }
                List<JSONObject> items = page(own, p);
                // no records: no data, as the app's refresh handler reads it ("暂时没有提现记录")
                return ok(items.isEmpty() ? null : list(items, items.size()));
            }
            case "cachRequest.doDelCashRequest":
                for (JSONObject request : cashRequests) {
                    if (request.getString("id").equals(p.get("id")) && request.getString("userId").equals(userId)) {
                        if ("0".equals(request.get("status"))) {
                            user.put("point", user.getIntValue("point") + request.getIntValue("money"));
                            user.put("pointLocked", user.getIntValue("pointLocked") - request.getIntValue("money"));
                        }
                        cashRequests.remove(request);
                        return ok(null);
                    }
                }
                return fail("提现记录不存在");
            case "userJob.selJob": {
                List<JSONObject> missions = new ArrayList<>();
                for (Object template : seed.getJSONArray("missions")) {
                    JSONObject mission = ((JSONObject) template).clone();
                    mission.put("doneMark", missionsDone.contains(userId + "/" + mission.get("id")) ? "1" : "0");
                    missions.add(mission);
                }
                return ok(list(missions, missions.size()));
            }
            case "userJob.doReceiveJob":
            case "userJob.doUserNewsJobFinished":
                for (Object template : seed.getJSONArray("missions")) {
                    JSONObject mission = (JSONObject) template;
                    if (mission.getString("id").equals(p.get("id"))) {
                        if (missionsDone.contains(userId + "/" + mission.get("id"))) {
                            return fail("任务已完成");
                        }
                        if (name.endsWith("Finished")) {
                            missionsDone.add(userId + "/" + mission.get("id"));
                            credit(user, mission.getIntValue("point"));
                        }
                        return ok(null);
                    }
                }
                return fail("任务不存在");
            case "userSign.selSign": {
                int days = 0;
                while (checkIns.contains(userId + "/" + LocalDate.now().minusDays(days))) {
                    days++;
                }
                JSONObject sign = seed.getJSONObject("sign");
                int streak = sign.getIntValue("streakDays");
                return ok(encrypted(values("days", days, "point", sign.get("point"),
                        "remainDays", streak - days % streak, "rewardPoint", sign.get("streakPoint"))));
            }
            case "userSign.doSign":
                return checkIns.add(userId + "/" + LocalDate.now()) ? ok(null) : fail("今天已经签到过了");
            default:
                return null;
        }
    }
}
