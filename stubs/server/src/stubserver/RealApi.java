// Stand-in backend: the real-name record (authorise, confirm) and the bank card (opened for filling
// in, confirmed against the real name).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

public class RealApi {
    static final String ID_CARD = "\\d{15}|\\d{17}[0-9Xx]";

    static void register() {
        Handlers.app("user/real/auth", RealApi::auth);
        Handlers.app("user/real/add", RealApi::add);
        Handlers.app("user/bank/auth", RealApi::bankAuth);
        Handlers.app("user/bank/add", RealApi::bankAdd);
    }

    /** The user agrees to the real-name check: an empty, unconfirmed record (editStatus 1) to fill in. */
    static Object auth(Handlers.Ctx c) {
        if (c.user.real == null) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"frontUrl", "backUrl", "userName", "identityCard", "phoneNumber", "province", "city", "area", "address"}) {
                r.addProperty(k, "");
            }
            r.addProperty("editStatus", 1);
            c.user.real = r;
        }
        return Handlers.ok(null);
    }

    /** Confirms the record with the ID-card photos and the typed details (editStatus 2). */
    static Object add(Handlers.Ctx c) {
        JsonObject r = c.user.real;
        if (r == null) {
            throw new Handlers.Fail("请先授权实名认证");
        }
        if (status(r) == 2) {
            throw new Handlers.Fail("实名信息已确认，不可修改");
        }
        need(stored(c.str("frontUrl")), "请上传身份证人像面照片");
        need(stored(c.str("backUrl")), "请上传身份证国徽面照片");
        need(!c.str("userName").isEmpty(), "请输入姓名");
        need(c.str("identityCard").matches(ID_CARD), "请输入正确的身份证号");
        need(c.str("phoneNumber").matches("1\\d{10}"), "请输入正确的手机号");
        need(!c.str("province").isEmpty() && !c.str("city").isEmpty() && !c.str("area").isEmpty(), "请选择地区");
        need(!c.str("address").isEmpty(), "请输入详细地址");
        for (String k : new String[]{"frontUrl", "backUrl", "userName", "identityCard", "phoneNumber", "province", "city", "area", "address"}) {
            r.addProperty(k, c.str(k));
        }
        r.addProperty("editStatus", 2);
        return Handlers.ok(null);
    }

    /** Opens the card form after the real name is confirmed: an empty, unconfirmed record (editStatus 1). */
    static Object bankAuth(Handlers.Ctx c) {
        need(status(c.user.real) == 2, "请先完成实名认证");
        if (c.user.bank == null) {
            JsonObject b = new JsonObject();
            for (String k : new String[]{"frontUrl", "code", "address", "userName", "card", "phone"}) {
                b.addProperty(k, "");
            }
            b.addProperty("editStatus", 1);
            c.user.bank = b;
        }
        return Handlers.ok(c.user.bank);
    }

    /** Stores the bank card with its photo (editStatus 2); its holder must be the confirmed real name. */
    static Object bankAdd(Handlers.Ctx c) {
        JsonObject r = c.user.real;
        need(status(r) == 2, "请先完成实名认证");
        need(status(c.user.bank) != 2, "银行卡信息已确认，不可修改");
        need(stored(c.str("frontUrl")), "请上传银行卡照片");
        need(c.str("code").matches("\\d{16,19}"), "请输入正确的银行卡号");
        need(!c.str("address").isEmpty(), "请输入开户行");
        need(c.str("userName").equals(r.get("userName").getAsString()), "持卡人姓名与实名信息不符");
        need(c.str("card").equals(r.get("identityCard").getAsString()), "持卡人身份证号与实名信息不符");
        need(c.str("phone").matches("1\\d{10}"), "请输入正确的手机号");
        JsonObject b = new JsonObject();
        for (String k : new String[]{"frontUrl", "code", "address", "userName", "card", "phone"}) {
            b.addProperty(k, c.str(k));
        }
        b.addProperty("editStatus", 2);
        c.user.bank = b;
        return Handlers.ok(null);
    }

    static int status(JsonObject o) {
        JsonElement e = o == null ? null : o.get("editStatus");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Handlers.Fail(msg);
        }
    }

    /** Whether url names a file uploaded to (or seeded on) the CDN. */
    static boolean stored(String url) {
        if (!url.startsWith(State.CDN)) {
            return false;
        }
        return State.files.containsKey(URI.create(url).getPath().substring(1));
    }
}
