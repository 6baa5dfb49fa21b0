// Stand-in backend: the user endpoints everything stands on (SMS code, login/registration, user info).
package stubserver;

import com.google.gson.JsonObject;

/**
 * Registers the SMS-code, login and user-info routes. Login uses up a login code (optionType 1),
 * registers an unknown phone, and issues a fresh token on every login.
 */
public class UserApi {
    static void register() {
        Handlers.open("user/sms-code", UserApi::smsCode);
        Handlers.open("user/app-login", UserApi::login);
        Handlers.app("user/info", c -> Handlers.ok(info(c.user)));
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Handlers.Fail("请输入正确的手机号");
        }
    }

    /** optionType 1 login, 2 account cancellation, 3 payment password. */
    static Object smsCode(Handlers.Ctx c) {
        String phone = c.str("phone");
        int type = c.num("optionType", 0);
        checkPhone(phone);
        if (type < 1 || type > 3) {
            return Handlers.fail("验证码类型错误");
        }
        if (type != 1 && State.userByPhone(phone) == null) {
            return Handlers.fail("该手机号未注册");
        }
        State.sendSmsCode(phone, type);
        return Handlers.ok(null);
    }

    /** Code login; an unknown phone registers a new user. Answers the User bean with a new token. */
    static Object login(Handlers.Ctx c) {
        String phone = c.str("phone");
        checkPhone(phone);
        State.useSmsCode(phone, 1, c.str("code"));
        State.User u = State.userByPhone(phone);
        if (u == null) {
            u = State.register(phone);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("userId", u.id);
        user.addProperty("token", State.issueToken(u));
        user.addProperty("phone", u.phone);
        user.addProperty("nickName", u.nickName);
        user.addProperty("avatar", u.avatar);
        return Handlers.ok(user);
    }

    /** The UserInfo the app reads; balancePwd only tells whether a payment password is set. */
    public static JsonObject info(State.User u) {
        JsonObject o = Handlers.GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("balancePwd", u.balancePwd.isEmpty() ? "" : "******");
        return o;
    }
}
