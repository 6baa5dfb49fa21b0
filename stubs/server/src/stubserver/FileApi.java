// Stand-in for the file side: the app's qi-niu-token endpoint, Qiniu's form upload
// (https://up-z2.qiniup.com/, multipart token/key/file) storing the bytes, and the CDN GETs
// (served by StubServer from State.files).
package stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Base64;

public class FileApi {
    static void register() {
        Handlers.app("file/qi-niu-token", c -> {
            String token = State.newToken();
            State.uploadTokens.add(token);
            return Handlers.ok(token);
        });
        Handlers.raw("/", FileApi::upload);
    }

    /** Qiniu form upload: answers {key, hash}, or an {error} with Qiniu's HTTP status. */
    static Object upload(Handlers.Ctx c) throws Exception {
        JsonObject o = new JsonObject();
        String token = c.form().get("token");
        byte[] bytes = c.file("file");
        // Qiniu checks a token's signature and upload policy; here only tokens that the
        // qi-niu-token endpoint handed out pass.
        if (token == null || !State.uploadTokens.contains(token)) {
            c.status = 401;
            o.addProperty("error", "bad token");
            return o;
        }
        if (bytes == null || bytes.length == 0) {
            c.status = 400;
            o.addProperty("error", "file is empty");
            return o;
        }
        // Qiniu's etag for a file under 4 MB: url-safe base64 of 0x16 and the SHA-1 of the bytes.
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(bytes);
        // Here every file size takes this form; Qiniu hashes files over 4 MB block by block under
        // another prefix.
        byte[] tagged = new byte[21];
        tagged[0] = 0x16;
        System.arraycopy(sha, 0, tagged, 1, 20);
        String hash = Base64.getUrlEncoder().encodeToString(tagged);
        String key = c.form().get("key");
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        String type = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "image/png"
                : bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "image/jpeg"
                : "application/octet-stream";
        State.files.put(key, new State.StoredFile(bytes, type));
        System.out.println("[stub] stored " + bytes.length + " bytes at " + State.CDN + key);
        o.addProperty("hash", hash);
        o.addProperty("key", key);
        return o;
    }
}
