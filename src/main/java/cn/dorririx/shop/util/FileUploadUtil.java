/*
 * Uploads an image to an object-storage endpoint and reports its public address through a
 * one-method listener. A file path is first compressed with Luban, then a token is requested from
 * the app's API with the auth header, and the file goes up in an OkGo form POST. A byte array
 * skips compression, fetches the same token and is posted by hand over HttpURLConnection on a new
 * thread. On success the listener gets a fixed CDN prefix joined with the key from the storage
 * response. Failures inside the compression and network callbacks hand it null.
 */
package cn.dorririx.shop.util;

import android.app.Activity;

import cn.dorririx.shop.base.App;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 文件上传
 */
public class FileUploadUtil {
    /**
     * Type tag passed to getToken. Only this value leads on to the file upload once a token
     * arrives.
     */
    private static final int IMAGE = 1; // 图片
    private static final int BYTE = 2; // 图片转byte[]

    /**
     * 图片上传： 图片压缩 --> 获取token --> 上传七牛z2
     */
    public static void uploadImage(Activity mContext, String filePath, final OnUploadFileListener uploadFileListener) {
        // Compression has to finish before any token is requested, so the whole chain starts from
        // the Luban callback.
        lubanCompression(mContext, filePath, uploadFileListener);
    }

    /**
     * 图片byte[]上传：获取token --> 上传七牛z2
     */
    public static void uploadImage(final byte[] imgByte, final OnUploadFileListener uploadFileListener) {
        FileUploadUtil.getToken(imgByte, uploadFileListener);
    }

    /**
     * 图片压缩
     */
    private static void lubanCompression(Activity mContext, String filePath, final OnUploadFileListener uploadFileListener) {
        try {
            // Luban compresses asynchronously and calls back once: onSuccess passes the compressed
            // file on to the token step, and onError reports null. ignoreBy sets the size below
            // which Luban keeps the file as it is. An exception while building the request is
            // caught, and then no callback fires.
            Luban.with(mContext)
                    .load(filePath)
                    .putGear(3)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            getToken(file, IMAGE, uploadFileListener);
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadFileListener.uploadFilePath(null);
                        }
                    }).launch();
        } catch (Exception e) {
        }
    }

    /**
     * 获取token
     */
    private static void getToken(final File file, int type, final OnUploadFileListener uploadFileListener) {
        try {
            // The token endpoint takes the auth header and the common JSON params from OkGoHelper.
            // The body is passed through StringUtil.getPlainText before it is parsed as JSON.
            OkGo.<String>post("https://api.example/prod-api/app/v1/file/qi-niu-token")
                    .headers(OkGoHelper.getTokenHeader(App.getApp()))
                    .upJson(OkGoHelper.getParams(App.getApp(), new JSONObject()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(StringUtil.getPlainText(response.body()));
                                // Only code 200 counts as success, with the upload token in data.
                                // Any other code, a missing field or a parse error reports null.
                                if (object.getInt("code") == 200) {
                                    String token = object.getString("data");
                                    // For any type other than IMAGE, a valid token leads to no
                                    // upload and no listener call.
                                    if (type == IMAGE) {
                                        uploadImageToQiniu(file, token, uploadFileListener);
                                    }
                                } else {
                                    uploadFileListener.uploadFilePath(null);
                                }
                            } catch (Exception e) {
                                uploadFileListener.uploadFilePath(null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            uploadFileListener.uploadFilePath(null);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 七牛图片上传
     */
    private static void uploadImageToQiniu(File file, String uploadToken, final OnUploadFileListener uploadFileListener) {
        try {
            // The key nests the image under a date folder and names it by the millisecond
            // timestamp. For example, time 1700000000123 gives
            // wholesale_images/<yyyy/MM/dd>/1700000000123.png.
            long currentTimeMillis = System.currentTimeMillis();
            String formatTime = StringUtil.timeStamp2Date(currentTimeMillis, "yyyy/MM/dd");
            final String key = "wholesale_images/" + formatTime + "/" + currentTimeMillis + ".png";
            HttpParams params = new HttpParams();
            // The form carries the file, its target key and the upload token, which the storage
            // endpoint reads by these names.
            params.put("file", file);
            params.put("key", key);
            params.put("token", uploadToken);
            OkGo.<String>post("https://up-z2.qiniup.com/")
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj = new JSONObject(StringUtil.getPlainText(response.body()));
                                // The public address is the CDN prefix plus the key read from the
                                // response. A body without key throws here and reports null.
                                String uploadPath = "https://cdn.example/" + obj.getString("key");
                                Logger.e("Qiniu", uploadPath);
                                uploadFileListener.uploadFilePath(uploadPath);
                            } catch (Exception e) {
                                uploadFileListener.uploadFilePath(null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            uploadFileListener.uploadFilePath(null);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 获取token
     */
    private static void getToken(final byte[] imgByte, final OnUploadFileListener uploadFileListener) {
        try {
            OkGo.<String>post("https://api.example/prod-api/app/v1/file/qi-niu-token")
                    .headers(OkGoHelper.getTokenHeader(App.getApp()))
                    .upJson(OkGoHelper.getParams(App.getApp(), new JSONObject()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (object.getInt("code") == 200) {
                                    final String token = object.getString("data");
                                    // uploadByteToZ2 blocks on HttpURLConnection, and Android
                                    // forbids network I/O on the main thread where OkGo callbacks
                                    // run. The upload therefore runs on a new thread, and the
                                    // listener is called from that thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadByteToZ2(imgByte, token, uploadFileListener);
                                        }
                                    }).start();
                                } else {
                                    uploadFileListener.uploadFilePath(null);
                                }
                            } catch (Exception e) {
                                uploadFileListener.uploadFilePath(null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            uploadFileListener.uploadFilePath(null);
                        }
                    });
        } catch (Exception e) {
        }
    }

    // 使用byte[]上传图片至七牛Z2
    public static void uploadByteToZ2(byte[] imgByte, String token, OnUploadFileListener uploadFileListener) {
        // Blocks until the server answers, so a caller must run it off the main thread, as the
        // byte-array getToken does.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String formatTime = StringUtil.timeStamp2Date(currentTimeMillis, "yyyy/MM/dd");
            final String key = "wholesale_images/" + formatTime + "/" + currentTimeMillis + ".png";
            URL url = new URL("https://up-z2.qiniup.com/");
            HttpURLConnection tHttpUrlConnection = (HttpURLConnection) url.openConnection();
            tHttpUrlConnection.setDoOutput(true);
            tHttpUrlConnection.setDoInput(true);
            tHttpUrlConnection.setRequestMethod("POST");
            tHttpUrlConnection.setUseCaches(false);
            // The boundary is a fixed prefix plus a UUID with its dashes removed (32 hex digits).
            // That makes it unlikely to appear inside the image bytes.
            String tBoundaryCode = "----WebKitFormBoundary" + UUID.randomUUID().toString().replace("-", "");
            tHttpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + tBoundaryCode);
            try (DataOutputStream tDataOutputStream = new DataOutputStream(tHttpUrlConnection.getOutputStream())) {
                // Writes three parts in the order token, key, file. Each opens with --boundary and
                // CRLF, then its headers, a blank line and the value. The file part reuses the key
                // as its filename and is sent as raw octets.
                tDataOutputStream.writeBytes("--" + tBoundaryCode + "\r\n");
                tDataOutputStream.writeBytes("Content-Disposition: form-data; name=\"token\"\r\n\r\n");
                tDataOutputStream.writeBytes(token + "\r\n");
                tDataOutputStream.writeBytes("--" + tBoundaryCode + "\r\n");
                tDataOutputStream.writeBytes("Content-Disposition: form-data; name=\"key\"\r\n\r\n");
                tDataOutputStream.writeBytes(key + "\r\n");
                tDataOutputStream.writeBytes("--" + tBoundaryCode + "\r\n");
                tDataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; " + "filename=\"" + key + "\"\r\n");
                tDataOutputStream.writeBytes("Content-Type: application/octet-stream" + "\r\n");
                tDataOutputStream.writeBytes("\r\n");
                tDataOutputStream.write(imgByte);
                tDataOutputStream.writeBytes("\r\n");
                // The closing delimiter appends -- to the boundary and marks the end of the
                // multipart body.
                tDataOutputStream.writeBytes("--" + tBoundaryCode + "--" + "\r\n");
                tDataOutputStream.flush();
            }
            // Only HTTP 200 is read as success, and every other status reports null.
            if (tHttpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader tMSReader = new BufferedReader(new InputStreamReader(tHttpUrlConnection.getInputStream()));
                StringBuilder tResText = new StringBuilder();
                String tStr = null;
                // Lines are joined without separators. JSON treats line breaks between tokens as
                // whitespace, so the parse is unaffected.
                while ((tStr = tMSReader.readLine()) != null) {
                    tResText.append(tStr);
                }
                tMSReader.close();
                JSONObject obj = new JSONObject(tResText.toString());
                // optString returns a default instead of throwing when key is absent, so this path
                // still calls the listener with a string.
                String uploadPath = "https://cdn.example/" + obj.optString("key");
                Logger.e("Qiniu", uploadPath);
                uploadFileListener.uploadFilePath(uploadPath);
            } else {
                uploadFileListener.uploadFilePath(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure along the way, from opening the connection to parsing the JSON, ends
            // here and reports null to the listener.
            uploadFileListener.uploadFilePath(null);
        }
    }

    /**
     * Receives the public image address on success or null on failure. Depending on the path, it
     * may be called off the main thread.
     */
    public interface OnUploadFileListener {
        void uploadFilePath(String filePath);
    }
}
