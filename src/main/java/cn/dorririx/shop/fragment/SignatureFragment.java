/*
 * Shows a bottom sheet where the user draws a signature, optionally starting from an earlier
 * signature passed in as encoded image bytes. Commit turns the drawing into JPEG bytes and passes
 * them to OnSignatureClickListener with reSignature false; re-sign clears the canvas and reports
 * null with reSignature true. Closing the dialog reports nothing.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import cn.dorririx.shop.R;
import cn.dorririx.shop.util.ToastUtil;

import com.kyanogen.signatureview.SignatureView;

import java.io.ByteArrayOutputStream;

public class SignatureFragment extends DialogFragment implements View.OnClickListener {

    private SignatureView signatureView;
    private byte[] bitmapBytes;

    /**
     * The bytes go into the arguments and are decoded in initView; null or empty bytes give a
     * blank canvas.
     */
    public static SignatureFragment getInstance(byte[] data) {
        SignatureFragment signatureFragment = new SignatureFragment();
        Bundle bundle = new Bundle();
        bundle.putByteArray("bitmapBytes", data);
        signatureFragment.setArguments(bundle);
        return signatureFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_signature_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            signatureView = dialog.findViewById(R.id.signatureView);

            Bundle arguments = getArguments();
            bitmapBytes = arguments.getByteArray("bitmapBytes");
            // A decoded bitmap is immutable by default, so a mutable ARGB_8888 copy is handed to
            // the view; if decoding or copying fails the canvas stays blank.
            if (bitmapBytes != null && bitmapBytes.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                if (bitmap != null) {
                    Bitmap toggleBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    if (toggleBitmap != null) {
                        signatureView.setBitmap(toggleBitmap);
                    }
                }
            }

            dialog.findViewById(R.id.iv_close).setOnClickListener(this);
            dialog.findViewById(R.id.tv_resign_signature).setOnClickListener(this);
            dialog.findViewById(R.id.tv_commit_signature).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_resign_signature) {
            signatureView.clearCanvas();
            if (onSignatureClickListener!=null){
                onSignatureClickListener.onSignature(null, true);
            }
        } else if (id == R.id.tv_commit_signature) {
            // An empty canvas keeps the dialog open and shows a toast.
            if (signatureView.isBitmapEmpty()){
                ToastUtil.show(getActivity(),"您还没有签字哦！");
                return;
            }
            // Conversion and the listener call happen before dismiss; if getSignatureBitmap
            // returns null, bitmapToByte clears the canvas but the dialog still closes.
            bitmapToByte(signatureView.getSignatureBitmap());
            dismiss();
        }
    }

    private void bitmapToByte(Bitmap bitmap) {
        try {
            if (bitmap == null) {
                ToastUtil.show(getActivity(), "签名异常，请重新签字！");
                signatureView.clearCanvas();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality; these bytes reach the listener with
            // reSignature false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            if (onSignatureClickListener != null) {
                onSignatureClickListener.onSignature(bytes, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Optional; when it is unset, commit and re-sign only act on the canvas.
     */
    protected OnSignatureClickListener onSignatureClickListener;

    public void setOnSignatureClickListener(OnSignatureClickListener onSignatureClickListener) {
        this.onSignatureClickListener = onSignatureClickListener;
    }

    public interface OnSignatureClickListener {
        void onSignature(byte[] bytes, boolean reSignature);
    }
}
