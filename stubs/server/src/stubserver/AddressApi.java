// Stand-in backend: the users' shipping addresses, the region tree from the seed data and the
// user's own region (set once).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AddressApi {
    /** A shipping address; field names are the Address JSON keys. */
    public static class Address {
        public String id;
        public String userId;
        public String nickName;
        public String phoneNumber;
        public String province;
        public String city;
        public String area;
        public String address;
        /** 1 the user's default. */
        public int isDefault;
    }

    /** All addresses, oldest first. */
    static final List<Address> addresses = new ArrayList<>();
    private static int nextId;

    static void register() {
        State.onReset(() -> {
            addresses.clear();
            nextId = 1;
        });
        Handlers.app("user/address/page", AddressApi::page);
        Handlers.app("user/address/add", c -> save(c, new Address()));
        Handlers.app("user/address/edit", c -> {
            Address a = find(c.user, c.str("id"));
            if (a == null) {
                throw new Handlers.Fail("地址不存在");
            }
            return save(c, a);
        });
        Handlers.app("user/address/del", AddressApi::del);
        Handlers.app("config/region/region-list", AddressApi::regions);
        Handlers.app("user/area-set", AddressApi::areaSet);
    }

    /** The user's address with the id, null when none. */
    static Address find(State.User u, String id) {
        for (Address a : addresses) {
            if (a.userId.equals(u.id) && a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The caller's addresses, the default first, then the newest. */
    static Object page(Handlers.Ctx c) {
        checkUser(c);
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId.equals(c.user.id)) {
                list.add(0, a);
            }
        }
        list.sort(Comparator.comparingInt(a -> -a.isDefault));
        return Handlers.ok(Handlers.page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
    }

    private static void checkUser(Handlers.Ctx c) {
        if (c.obj().has("userId") && !c.str("userId").equals(c.user.id)) {
            throw new Handlers.Fail("无权操作该用户的地址");
        }
    }

    static Object save(Handlers.Ctx c, Address a) {
        checkUser(c);
        String[][] required = {{"nickName", "请输入姓名"}, {"phoneNumber", "请输入手机号"}, {"province", "请选择省/市/区"},
                {"city", "请选择省/市/区"}, {"area", "请选择省/市/区"}, {"address", "请输入详细地址"}};
        for (String[] r : required) {
            if (c.str(r[0]).isEmpty()) {
                throw new Handlers.Fail(r[1]);
            }
        }
        if (!c.str("phoneNumber").matches("\\d{11}")) {
            throw new Handlers.Fail("手机号格式错误");
        }
        checkRegion(c, "请选择省/市/区");
        if (a.id == null) {
            a.id = String.valueOf(nextId++);
            a.userId = c.user.id;
            addresses.add(a);
        }
        a.nickName = c.str("nickName");
        a.phoneNumber = c.str("phoneNumber");
        a.province = c.str("province");
        a.city = c.str("city");
        a.area = c.str("area");
        a.address = c.str("address");
        a.isDefault = c.num("isDefault", 0) == 1 ? 1 : 0;
        if (a.isDefault == 1) {
            for (Address other : addresses) {
                if (other != a && other.userId.equals(a.userId)) {
                    other.isDefault = 0;
                }
            }
        }
        return Handlers.ok(a);
    }

    /** Deletes the caller's addresses among the ids; others are left alone. */
    static Object del(Handlers.Ctx c) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : c.arr()) {
            ids.add(e.getAsString());
        }
        addresses.removeIf(a -> a.userId.equals(c.user.id) && ids.contains(a.id));
        return Handlers.ok(null);
    }

    /** The regions under parentCode (0 the provinces) as {regionCode, name}. */
    static Object regions(Handlers.Ctx c) {
        int parent = c.num("parentCode", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.data.getAsJsonArray("regions")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("parentCode").getAsInt() == parent) {
                JsonObject o = new JsonObject();
                o.add("regionCode", r.get("regionCode"));
                o.add("name", r.get("name"));
                list.add(o);
            }
        }
        return Handlers.ok(list);
    }

    /** Sets the caller's province, city and area once; they must name a path in the region tree. */
    static Object areaSet(Handlers.Ctx c) {
        if (!c.user.province.isEmpty()) {
            throw new Handlers.Fail("所在地区已设置，不能修改");
        }
        checkRegion(c, "请选择所在地区");
        c.user.province = c.str("province");
        c.user.city = c.str("city");
        c.user.area = c.str("area");
        return Handlers.ok(null);
    }

    /** Fails with msg unless province, city and area name a path in the region tree. */
    private static void checkRegion(Handlers.Ctx c, String msg) {
        int parent = 0;
        for (String key : new String[]{"province", "city", "area"}) {
            int code = -1;
            for (JsonElement e : State.data.getAsJsonArray("regions")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("parentCode").getAsInt() == parent && r.get("name").getAsString().equals(c.str(key))) {
                    code = r.get("regionCode").getAsInt();
                }
            }
            if (code < 0) {
                throw new Handlers.Fail(msg);
            }
            parent = code;
        }
    }
}
