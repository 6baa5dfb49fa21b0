// Stand-in for the app's baidu-ocr-token endpoint and Baidu OCR (aip.baidubce.com
// /rest/2.0/ocr/v1/{idcard,bankcard,business_license}): recognises the image's text with
// Debian's tesseract and maps it into the fields Baidu answers with.
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OcrApi {
    private static final String OCR = "/rest/2.0/ocr/v1/";
    private static final String[] ID_LABELS = {"姓名", "性别", "民族", "出生", "住址", "公民身份号码"};
    private static final String[] LICENCE_LABELS = {"名称", "统一社会信用代码", "注册资本", "住所", "地址", "法定代表人",
            "经营者", "负责人", "经营范围", "类型", "成立日期", "营业期限", "登记机关", "注册号"};
    private static final Pattern ID_NO = Pattern.compile("(?<!\\d)(\\d{17}[\\dX]|\\d{15})(?!\\d)");
    private static final Pattern CARD_NO = Pattern.compile("(?<!\\d)\\d{16,19}(?!\\d)");
    private static final Pattern CREDIT_CODE = Pattern.compile("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}");

    static void register() {
        Handlers.app("file/baidu-ocr-token", c -> {
            String token = State.newToken();
            State.ocrTokens.add(token);
            return Handlers.ok(token);
        });
        Handlers.raw(OCR + "idcard", c -> ocr(c, "idcard"));
        Handlers.raw(OCR + "bankcard", c -> ocr(c, "bankcard"));
        Handlers.raw(OCR + "business_license", c -> ocr(c, "business_license"));
    }

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }

    static Object ocr(Handlers.Ctx c, String kind) throws Exception {
        Map<String, String> form = c.form();
        if (!State.ocrTokens.contains(form.getOrDefault("access_token", ""))) {
            return error(110, "Access token invalid or no longer valid");
        }
        byte[] image = null;
        String b64 = form.get("image");
        String url = form.get("url");
        if (b64 != null && !b64.isEmpty()) {
            // Baidu's idcard service also requires an id_card_side field and reads only that side
            // of the card, but this stub ignores the field and looks for a name and an ID number
            // in whatever image it is given.
            image = Base64.getMimeDecoder().decode(b64);
        } else if (url != null && !url.isEmpty()) {
            // The url is one of this server's CDN addresses; its path is the stored key.
            State.StoredFile f = State.files.get(URI.create(url.trim()).getPath().substring(1));
            image = f == null ? null : f.bytes;
            if (image == null) {
                return error(282112, "url download timeout");
            }
        }
        if (image == null) {
            return error(216200, "empty image");
        }
        List<String> lines = recognise(image);
        JsonObject o = new JsonObject();
        o.addProperty("log_id", System.nanoTime());
        JsonObject words = new JsonObject();
        if ("idcard".equals(kind)) {
            String id = "";
            for (String l : lines) {
                Matcher m = ID_NO.matcher(l.toUpperCase());
                if (id.isEmpty() && m.find()) {
                    id = m.group(1);
                }
            }
            // Baidu's front-side idcard answer also carries 住址, 出生, 性别 and 民族, and each entry has
            // a location box. This stub returns only 姓名 and 公民身份号码, with no location.
            words.add("姓名", words(field(lines, ID_LABELS, false, "姓名")));
            words.add("公民身份号码", words(id));
            o.addProperty("image_status", id.isEmpty() ? "non_idcard" : "normal");
            o.add("words_result", words);
            o.addProperty("words_result_num", words.size());
        } else if ("bankcard".equals(kind)) {
            String number = "";
            String bank = "";
            for (String l : lines) {
                Matcher m = CARD_NO.matcher(l);
                if (number.isEmpty() && m.find()) {
                    number = m.group().replaceAll("(\\d{4})(?=\\d)", "$1 ");
                }
                if (bank.isEmpty() && l.contains("银行")) {
                    bank = l.substring(0, l.indexOf("银行") + 2);
                }
            }
            if (number.isEmpty()) {
                return error(216630, "recognize error");
            }
            JsonObject result = new JsonObject();
            result.addProperty("bank_card_number", number);
            // Baidu reads the expiry date off the card and gives NO VALID only when the card has
            // none, but this stub always gives NO VALID.
            result.addProperty("valid_date", "NO VALID");
            // Baidu reports the card type it recognises (0 unknown, 1 debit, 2 credit, 3 prepaid),
            // but this stub always answers 1.
            result.addProperty("bank_card_type", 1);
            result.addProperty("bank_name", bank);
            o.add("result", result);
        } else {
            // The credit code on its labelled line, else the first code-shaped text.
            String code = "";
            for (String l : lines) {
                Matcher m = CREDIT_CODE.matcher(l.toUpperCase());
                if (m.find() && (code.isEmpty() || l.contains("代码"))) {
                    code = m.group();
                }
            }
            // Baidu's business-licence answer also has fields such as 类型, 成立日期, 有效期, 登记机关 and
            // 证件编号, each with a location. This stub fills only these six, with words alone.
            words.add("单位名称", words(field(lines, LICENCE_LABELS, false, "名称")));
            words.add("社会信用代码", words(code));
            words.add("注册资本", words(field(lines, LICENCE_LABELS, false, "注册资本")));
            words.add("地址", words(field(lines, LICENCE_LABELS, true, "住所", "地址", "经营场所")));
            words.add("法人", words(field(lines, LICENCE_LABELS, false, "法定代表人", "经营者", "负责人")));
            words.add("经营范围", words(field(lines, LICENCE_LABELS, true, "经营范围")));
            // Baidu answers "无" for a field it does not find.
            for (Map.Entry<String, com.google.gson.JsonElement> e : words.entrySet()) {
                if (e.getValue().getAsJsonObject().get("words").getAsString().isEmpty()) {
                    e.getValue().getAsJsonObject().addProperty("words", "无");
                }
            }
            o.add("words_result", words);
            o.addProperty("words_result_num", words.size());
        }
        return o;
    }

    private static JsonObject words(String text) {
        JsonObject w = new JsonObject();
        w.addProperty("words", text);
        return w;
    }

    /**
     * The text after the first of names found on a line, up to the next label; when the line holds
     * nothing more, the next line. multiline also takes the following lines that hold no label.
     */
    static String field(List<String> lines, String[] labels, boolean multiline, String... names) {
        for (String name : names) {
            for (int i = 0; i < lines.size(); i++) {
                int at = lines.get(i).indexOf(name);
                if (at < 0) {
                    continue;
                }
                StringBuilder v = new StringBuilder(cut(lines.get(i).substring(at + name.length()), labels));
                int j = i + 1;
                if (v.length() == 0 && j < lines.size() && label(lines.get(j), labels) < 0) {
                    v.append(lines.get(j++));
                }
                while (multiline && j < lines.size() && label(lines.get(j), labels) < 0) {
                    v.append(lines.get(j++));
                }
                return v.toString();
            }
        }
        return "";
    }

    private static int label(String s, String[] labels) {
        int first = -1;
        for (String l : labels) {
            int at = s.indexOf(l);
            if (at >= 0 && (first < 0 || at < first)) {
                first = at;
            }
        }
        return first;
    }

    private static String cut(String s, String[] labels) {
        s = s.replaceFirst("^[:：;；,，.。、]+", "");
        int at = label(s, labels);
        return at < 0 ? s : s.substring(0, at);
    }

    /** The image's text by tesseract (chi_sim+eng), one entry per non-empty line, spaces removed. */
    static List<String> recognise(byte[] image) throws Exception {
        File img = File.createTempFile("stub-ocr", ".img");
        try {
            Files.write(img.toPath(), image);
            Process p = new ProcessBuilder(System.getProperty("stubserver.tesseract", "tesseract"), img.getPath(), "stdout",
                    "-l", "chi_sim+eng").redirectError(Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor(60, TimeUnit.SECONDS);
            List<String> lines = new ArrayList<>();
            for (String l : text.split("\n")) {
                l = l.replaceAll("\\s+", "").replace('：', ':');
                if (!l.isEmpty()) {
                    lines.add(l);
                }
            }
            System.out.println("[stub] OCR text: " + lines);
            return lines;
        } finally {
            img.delete();
        }
    }
}
