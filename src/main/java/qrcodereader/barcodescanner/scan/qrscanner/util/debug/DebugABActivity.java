/*
 * Shows a debug screen with one master A/B switch and one row per entry in titles, each row
 * holding an "open" switch and an "ab" switch that mirror the static state in DebugSettings.
 * initData finds the views, registers this activity as the listener of every switch and adds them
 * to two index-ordered lists, then initViews copies the stored states onto them. Each toggle
 * writes the matching DebugSettings field, saves, and resyncs every switch. A text field passes
 * its integer value to DebugSettings.setAdDiscard as the user types.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import java.util.ArrayList;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import base.BaseActivity;

public class DebugABActivity
        extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {

    private Switch debugSwitch;
    /**
     * Both lists are filled in row order, so entry i matches titles[i], openSwitchIds[i],
     * abSwitchIds[i] and index i of the DebugSettings state arrays.
     */
    private final ArrayList<Switch> openSwitches = new ArrayList<>();
    private final ArrayList<Switch> abSwitches = new ArrayList<>();

    /**
     * rowIds, openSwitchIds and abSwitchIds are parallel arrays, and position i in each refers to
     * the same row.
     */
    private final int[] rowIds = {
            R.id.ll_ab_1, R.id.ll_ab_2, R.id.ll_ab_3, R.id.ll_ab_4, R.id.ll_ab_5, R.id.ll_ab_6, R.id.ll_ab_7
    };

    private final int[] openSwitchIds = {
            R.id.switch_open_1, R.id.switch_open_2, R.id.switch_open_3, R.id.switch_open_4,
            R.id.switch_open_5, R.id.switch_open_6, R.id.switch_open_7
    };

    private final int[] abSwitchIds = {
            R.id.switch_ab_1, R.id.switch_ab_2, R.id.switch_ab_3, R.id.switch_ab_4,
            R.id.switch_ab_5, R.id.switch_ab_6, R.id.switch_ab_7
    };

    /**
     * Its length sets how many rows are shown and wired. syncSwitches and onCheckedChanged loop up
     * to titles.length, so it must not exceed the seven ids or the length of the DebugSettings
     * state arrays.
     */
    public static String[] titles = {
            "设置页评分", "结果页评分", "显示PDF推广", "使用新评分弹窗", "商品分国家搜索",
            "Amazon商品信息", "新扫描结果页"
    };

    /**
     * 同步控件的选中状态
     */
    private void syncSwitches() {
        // Each switch gets the value already stored. Any listener call this causes writes that
        // same value back, so a nested sync finds that switch unchanged and does not recurse on
        // it.
        debugSwitch.setChecked(DebugSettings.abEnabled);
        for (int i = 0; i < titles.length; i++) {
            openSwitches.get(i).setChecked(DebugSettings.openSwitchStates[i]);
            abSwitches.get(i).setChecked(DebugSettings.abSwitchStates[i]);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The master switch is matched first. Any other id is looked up in both id arrays; for
        // example switch_ab_3 equals abSwitchIds[2], so abSwitchStates[2] is set.
        if (buttonView.getId() == R.id.switch_debug_ab) {
            DebugSettings.abEnabled = isChecked;
        } else {
            for (int i = 0; i < titles.length; i++) {
                if (openSwitchIds[i] == buttonView.getId()) {
                    DebugSettings.openSwitchStates[i] = isChecked;
                } else if (abSwitchIds[i] == buttonView.getId()) {
                    DebugSettings.abSwitchStates[i] = isChecked;
                }
            }
        }
        // Settings are saved after every single change, then all switches are redrawn from the
        // saved state.
        DebugSettings.save(this);
        syncSwitches();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_ab;
    }

    @Override
    protected void initData() {
        this.debugSwitch = findViewById(R.id.switch_debug_ab);
        this.debugSwitch.setOnCheckedChangeListener(this);
        for (int i = 0; i < openSwitchIds.length; i++) {
            // Rows at or beyond titles.length keep their layout visibility, get no listener and
            // are not added to the lists.
            if (titles.length > i) {
                //显示需要显示的控件
                findViewById(rowIds[i]).setVisibility(View.VISIBLE);
                //Switch
                Switch s = findViewById(openSwitchIds[i]);
                s.setOnCheckedChangeListener(this);
                s.setText(titles[i]);
                openSwitches.add(s);

                //Switch
                s = findViewById(abSwitchIds[i]);
                s.setOnCheckedChangeListener(this);
                abSwitches.add(s);
            }
        }
        //AD丢弃率
        EditText et = findViewById(R.id.et_ad_discard);
        // The value is applied on every edit, so typing "15" calls setAdDiscard with 1 and then
        // with 15. Empty or non-numeric text throws NumberFormatException, which is caught, so the
        // last valid value stays.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    DebugSettings.setAdDiscard(DebugABActivity.this, Integer.parseInt(s.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initViews() {
        // Runs after initData has filled both lists, since syncSwitches indexes into them.
        syncSwitches();
    }

    /**
     * 开启当前的页面
     *
     * @param context context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugABActivity.class));
    }
}
