/*
 * Shows a bottom-anchored dialog listing bank entries in a vertical RecyclerView and reports the
 * confirmed choice to a registered callback. getInstance stores the preselected bank id in the
 * arguments. onCreateDialog sizes the window, then initView reads that id, builds the adapter with
 * it and loads a fixed list of seven entries. Tapping a row records it in bankVo and passes its id
 * to the adapter. The confirm button then dismisses the dialog and hands bankVo to the listener,
 * while the close icon only dismisses.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.BankAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.BankVo;
import cn.dorririx.shop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BankFragment extends DialogFragment implements View.OnClickListener {
    private TextView tv_ok_bank;
    private EditText editText;
    private RecyclerView recyclerView;
    private BankAdapter bankAdapter;
    /**
     * Last row tapped; stays null until the user taps a row, and the confirm button checks exactly
     * this.
     */
    private BankVo bankVo;
    private ImageView iv_close;
    /**
     * Preselected id from the arguments, read in initView before the adapter is constructed with
     * it.
     */
    private String bankId;
    private OnItemClickListener itemClickListener;

    /**
     * The id travels in the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static BankFragment getInstance(String bankId) {
        BankFragment dialog = new BankFragment();
        Bundle args = new Bundle();
        args.putString("bankId",bankId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bank_layout);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Three quarters of the display height, with integer division done first: a 1922-pixel
        // display gives 1922 / 4 = 480, then 480 * 3 = 1440.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        window.setAttributes(lp);

        // Views are looked up only after setContentView above; before it, findViewById would find
        // nothing.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            editText = dialog.findViewById(R.id.editText);
            recyclerView = dialog.findViewById(R.id.recyclerView);
            tv_ok_bank = dialog.findViewById(R.id.tv_ok_bank);
            iv_close = dialog.findViewById(R.id.iv_close);

            // Must be read before setAdapter, because the adapter is constructed with this id.
            bankId = getArguments().getString("bankId");

            setAdapter();

            // Rows are built locally from the listed constructor strings, so the list always holds
            // exactly these seven entries.
            List<BankVo> lists = new ArrayList<>();
            lists.add(new BankVo("1"));
            lists.add(new BankVo("2"));
            lists.add(new BankVo("3"));
            lists.add(new BankVo("4"));
            lists.add(new BankVo("5"));
            lists.add(new BankVo("6"));
            lists.add(new BankVo("7"));
            bankAdapter.setNewData(lists);

            iv_close.setOnClickListener(this);
            tv_ok_bank.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        try {
            bankAdapter = new BankAdapter(getActivity(), bankId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(bankAdapter);

            // Each tap replaces the remembered row and gives its id to the adapter, so a later
            // confirm uses the most recent tap.
            bankAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object o, int position) {
                    bankVo = (BankVo) o;
                    bankAdapter.setBankId(bankVo.getBankId());
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ok_bank:
                // With no tapped row the dialog stays open and a toast asks the user to choose a
                // bank card.
                if (bankVo != null) {
                    dismiss();
                    // Callers must register a listener through setOnItemClickListener before
                    // showing the dialog, since this path always invokes it; dismiss is requested
                    // first, then the choice is delivered.
                    itemClickListener.onItemClick(bankVo);
                } else {
                    ToastUtil.show(getActivity(), "请选择银行卡");
                }
                break;
        }
    }

    /**
     * Receives the row that was tapped last when confirm was pressed; never called with null.
     */
    public interface OnItemClickListener {
        void onItemClick(BankVo bankVo);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
