// Stand-in backend: the business licence the shop applies for through the service company (opening
// documents, fee by transfer, review), an existing licence uploaded, its cancellation, and the
// back office's review steps (/admin/licence-review).
package stubserver;

import static stubserver.RealApi.need;
import static stubserver.RealApi.stored;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicenceApi {
    /** The documents fields the app sends and reads back in open-info. */
    static final String[] DOCS = {"mobile", "email", "fee", "business", "signature", "recipient", "recipientMobile",
            "province", "city", "area", "address", "signingDate"};
    static final String CREDIT_CODE = "[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}";
    /** User id -> the latest application (documents, pay screenshot, review reason). */
    static final Map<String, JsonObject> applications = new HashMap<>();
    static int nextId;

    static void register() {
        State.onReset(() -> {
            applications.clear();
            nextId = 1;
        });
        Handlers.open("config/license/info", c -> Handlers.ok(State.data.get("licence")));
        Handlers.app("user/licenses/submit-open", LicenceApi::submitOpen);
        Handlers.app("user/licenses/open-info", c -> {
            JsonObject a = applications.get(c.user.id);
            return a == null ? Handlers.fail("暂无开户资料") : Handlers.ok(a);
        });
        Handlers.app("user/licenses/open-edit", LicenceApi::openEdit);
        Handlers.app("user/licenses/fee-add", LicenceApi::feeAdd);
        Handlers.app("user/licenses/licenses-add", LicenceApi::licensesAdd);
        Handlers.app("user/licenses/licenses-cancel", LicenceApi::cancel);
        Handlers.admin("licence-review", LicenceApi::review);
    }

    static int status(State.User u) {
        return u.licences == null ? 0 : u.licences.get("status").getAsInt();
    }

    /** The documents: checked as the app checks them, then kept in the application a and the licence l. */
    static void docs(Handlers.Ctx c, JsonObject a, JsonObject l) {
        need(c.str("mobile").matches("1\\d{10}"), "请输入正确的法人手机号");
        need(c.str("email").matches("[A-Za-z0-9+_.-]+@.+"), "请输入正确的法人邮箱");
        need(!c.str("fee").isEmpty(), "请输入注册资本");
        need(!c.str("business").isEmpty(), "请输入经营范围");
        need(stored(c.str("signature")), "请签署营业执照办理协议");
        need(!c.str("recipient").isEmpty(), "请输入收件联系人");
        need(c.str("recipientMobile").matches("1\\d{10}"), "请输入正确的联系人手机号");
        need(!c.str("province").isEmpty() && !c.str("city").isEmpty() && !c.str("area").isEmpty(), "请选择收件人所在地区");
        need(!c.str("address").isEmpty(), "请输入收件详细地址");
        for (String k : DOCS) {
            a.addProperty(k, c.str(k));
        }
        for (String k : new String[]{"mobile", "email", "business", "fee"}) {
            l.addProperty(k, c.str(k));
        }
    }

    /** A new application (status 1, fee unpaid); needs the confirmed real name and bank card. */
    static Object submitOpen(Handlers.Ctx c) {
        State.User u = c.user;
        need(RealApi.status(u.real) == 2, "请先完成实名认证");
        need(RealApi.status(u.bank) == 2, "请先完善银行卡信息");
        need(status(u) == 0 || status(u) == 9, "您已提交过营业执照申请");
        JsonObject a = new JsonObject();
        JsonObject l = new JsonObject();
        docs(c, a, l);
        a.addProperty("id", String.valueOf(nextId++));
        a.add("name", u.real.get("userName"));
        a.add("cardId", u.real.get("identityCard"));
        a.add("cardImageFront", u.real.get("frontUrl"));
        a.add("cardImageAfter", u.real.get("backUrl"));
        l.add("id", a.get("id"));
        l.addProperty("status", 1);
        l.addProperty("companyName", "");
        l.add("name", u.real.get("userName"));
        for (String k : new String[]{"validityCode", "licenseImage", "licenseImg"}) {
            l.addProperty(k, "");
        }
        u.licences = l;
        applications.put(u.id, a);
        return Handlers.ok(null);
    }

    /** A rejected application (status 4) edited and sent back to review (status 2). */
    static Object openEdit(Handlers.Ctx c) {
        JsonObject a = applications.get(c.user.id);
        need(a != null && a.get("id").getAsString().equals(c.str("id")), "开户资料不存在");
        need(status(c.user) == 4, "当前申请不可修改");
        docs(c, a, c.user.licences);
        c.user.licences.addProperty("status", 2);
        return Handlers.ok(null);
    }

    /** The transfer's screenshot for the opening fee: status 1 -> 2 (under review). */
    static Object feeAdd(Handlers.Ctx c) {
        need(stored(c.str("payImage")), "请上传支付截图");
        need(status(c.user) == 1, "当前无需支付开户费用");
        applications.get(c.user.id).addProperty("payImage", c.str("payImage"));
        c.user.licences.addProperty("status", 2);
        return Handlers.ok(null);
    }

    /** The licence itself, approved (5) or had before (none, or the old one cancelled): status 6. */
    static Object licensesAdd(Handlers.Ctx c) {
        int s = status(c.user);
        need(stored(c.str("licenseImg")), "请上传营业执照");
        need(!c.str("companyName").isEmpty(), "请填写公司名称");
        need(c.str("validityCode").toUpperCase().matches(CREDIT_CODE), "统一社会信用代码格式错误");
        need(!c.str("fee").isEmpty(), "请填写注册资本");
        need(!c.str("name").isEmpty(), "请填写法人姓名");
        need(c.str("mobile").matches("1\\d{10}"), "手机号格式错误");
        need(!c.str("validityAddress").isEmpty(), "请填写地址");
        need(!c.str("business").isEmpty(), "请填写经营范围");
        need(s == 0 || s == 5 || s == 9, s == 6 ? "营业执照已认证" : "当前状态不可上传营业执照");
        JsonObject l = s == 5 ? c.user.licences : new JsonObject();
        if (s != 5) {
            l.addProperty("id", String.valueOf(nextId++));
        }
        for (String k : new String[]{"companyName", "name", "mobile", "email", "business", "fee", "validityCode", "validityAddress", "licenseImg"}) {
            l.addProperty(k, c.str(k));
        }
        l.addProperty("licenseImage", c.str("licenseImg"));
        l.addProperty("status", 6);
        c.user.licences = l;
        return Handlers.ok(null);
    }

    /** Asks to cancel the verified licence: status 6 -> 7. */
    static Object cancel(Handlers.Ctx c) {
        need(!c.str("remark").isEmpty(), "请输入注销原因");
        need(status(c.user) == 6, "当前营业执照不可注销");
        c.user.licences.addProperty("remark", c.str("remark"));
        c.user.licences.addProperty("status", 7);
        return Handlers.ok(null);
    }

    /**
     * The back office moves phone's licence to status: 3 accepted, 4 rejected (reason), 5 approved
     * (companyName), 8 cancellation under way, 9 cancelled, 10 cancellation failed.
     */
    static Object review(Handlers.Ctx c) {
        State.User u = State.userByPhone(c.str("phone"));
        need(u != null && u.licences != null, "未找到营业执照申请");
        int from = status(u);
        int to = c.num("status", 0);
        Map<Integer, List<Integer>> allowed = new HashMap<>();
        allowed.put(3, Arrays.asList(2));
        allowed.put(4, Arrays.asList(2, 3));
        allowed.put(5, Arrays.asList(2, 3));
        allowed.put(8, Arrays.asList(7));
        allowed.put(9, Arrays.asList(7, 8));
        allowed.put(10, Arrays.asList(7, 8));
        need(allowed.containsKey(to) && allowed.get(to).contains(from), "状态" + from + "不能改为" + to);
        if (to == 4) {
            need(!c.str("reason").isEmpty(), "请填写驳回原因");
            applications.get(u.id).addProperty("reason", c.str("reason"));
        } else if (to == 5) {
            need(!c.str("companyName").isEmpty(), "请填写企业名称");
            u.licences.addProperty("companyName", c.str("companyName"));
        }
        u.licences.addProperty("status", to);
        return Handlers.ok(u.licences);
    }
}
