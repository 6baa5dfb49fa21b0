// Stand-in for the back office: admin calls under /admin/ (no token) for steps the app has no
// endpoint for; tests and a person running the app use them.
package stubserver;

public class AdminApi {
    static void register() {
        // The last SMS code sent to phone for optionType.
        Handlers.admin("sms-code", c -> {
            String code = State.lastSmsCode(c.str("phone"), c.num("optionType", 1));
            return code == null ? Handlers.fail("未发送验证码") : Handlers.ok(code);
        });
        Handlers.admin("reset", c -> {
            State.reset();
            return Handlers.ok(null);
        });
    }
}
