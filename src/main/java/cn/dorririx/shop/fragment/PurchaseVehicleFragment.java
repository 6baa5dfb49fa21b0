/*
 * Bottom sheet dialog that lists vehicles and offers to go on to a purchase note. onCreateDialog
 * builds a Dialog in the BottomDialog style, pins its window to the bottom at full width and
 * content height, then initView looks up the views, writes fixed text into the amount and count
 * labels, and attaches a VehicleAdapter over an empty list. The close icon, the go shopping button
 * and the open vehicle row share one click handler; each dismisses the dialog, and go shopping
 * first starts PurchaseNoteActivity.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.PurchaseNoteActivity;
import cn.dorririx.shop.adapter.VehicleAdapter;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.widget.MaxHeightRecyclerView;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class PurchaseVehicleFragment extends DialogFragment implements View.OnClickListener {

    private TextView tv_num_vehicle;
    private TextView tv_remaining_num;
    private AutofitTextView tv_remaining_amount;
    private MaxHeightRecyclerView recyclerView;

    public static PurchaseVehicleFragment getInstance() {
        return new PurchaseVehicleFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_order_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Changes to these attributes only take effect once they are written back with
        // setAttributes below.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Views are found on the dialog itself, so this must run after setContentView above and
        // before the dialog is returned.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        // Any exception here is printed and skips every remaining step, including the click
        // listener registrations.
        try {
            tv_num_vehicle = dialog.findViewById(R.id.tv_num_vehicle);
            tv_remaining_num = dialog.findViewById(R.id.tv_remaining_num);
            tv_remaining_amount = dialog.findViewById(R.id.tv_remaining_amount);
            recyclerView = dialog.findViewById(R.id.recyclerView);

            tv_remaining_amount.setText("265.39");
            // Integer literals are concatenated into the string, giving "已选1件（最多可选3件）".
            tv_remaining_num.setText("已选"+1+"件（最多可选"+3+"件）");
            setAdapter();
            dialog.findViewById(R.id.iv_close).setOnClickListener(this);
            dialog.findViewById(R.id.tv_go_shopping).setOnClickListener(this);
            dialog.findViewById(R.id.rl_open_vehicle).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        try {
            ArrayList<String> list = new ArrayList<>();
            // The adapter starts with an empty list, so the recycler view shows no rows.
            VehicleAdapter adapter = new VehicleAdapter(getActivity(), list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_go_shopping) {
            // The activity is started from the host activity before dismissing, while
            // getActivity() is still attached.
            Tool.startActivity(getActivity(), PurchaseNoteActivity.class);
            dismiss();
        } else if (id == R.id.rl_open_vehicle) {
            dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
