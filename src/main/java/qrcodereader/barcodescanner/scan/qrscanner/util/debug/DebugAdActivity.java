/*
 * Lets a developer choose which ad network keys go into four ad configurations: card, banner,
 * full-screen and reward. initData loads the four config strings from DebugSettings and marks a
 * network checked when its key text occurs in the loaded string. initViews binds the rows, hint
 * texts and debug checkbox, then bindListeners attaches the handlers. Tapping a row opens a
 * multi-choice dialog over that type's names and checked array. Every tick rebuilds that type's
 * config as a bracketed list of the selected keys, refreshes all hints and saves all four configs.
 * The state lives in public static fields, so it is shared by every instance within the process.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import base.BaseActivity;

public class DebugAdActivity
        extends BaseActivity {

    //全屏广告候选项
    public static final String[] fullAdsNetworks = new String[]{
            "Admob", "Fan", "Smaato"
    };
    //全屏广告配置
    public static final String[] fullAdsKeys = new String[]{
            "\"a-i-h\", \"a-i-r\", \"a-i-m\"", "\"f-i-h\"", "\"smt-i\""
    };
    //默认配置
    public static String fullAdsConfig = "[]";
    //选择记录
    public static boolean[] fullAdsChecked = new boolean[]{
            false, false, false
    };

    //Banner广告候选项
    public static final String[] bannerNetworks = new String[]{
            "Admob", "Fan", "Smaato", "Admob adaptive"
    };
    //Banner广告配置
    public static final String[] bannerKeys = new String[]{
            "\"a-n-h\", \"a-n-r\", \"a-n-m\"", "\"f-n-h\"", "\"smt-n\"", "\"a-b-h\", \"a-b-r\", \"a-b-m\""
    };
    //默认配置
    public static String bannerAdsConfig = "[]";
    //选择记录
    public static boolean[] bannerChecked = new boolean[]{
            false, false, false, false
    };

    //列表广告配置
    public static final String[] cardNetworks = new String[]{
            "Admob", "Fan", "Smaato"
    };
    //列表广告配置
    public static final String[] cardKeys = new String[]{
            "\"a-n-h\",\"a-n-r\",\"a-n-m\"", "\"f-n-h\"", "\"smt-n\""
    };
    //默认配置
    public static String cardAdsConfig = "[]";
    //选择记录
    public static boolean[] cardChecked = new boolean[]{
            false, false, false, false
    };
    //激励广告配置
    public static final String[] rewardNetworks = new String[]{
            "Admob", "Fan", "Smaato"
    };
    //激励广告配置
    public static final String[] rewardKeys = new String[]{
            "\"a-v-h\",\"a-v-r\"", "\"f-v-h\"", "\"smt-v\""
    };
    //默认配置
    public static String rewardAdsConfig = "[]";
    //选择记录
    public static boolean[] rewardChecked = new boolean[]{
            false, false, false
    };

    /**
     * Clickable rows are assigned in initViews and stay null before it runs.
     */
    private View cardAdsRow;
    private View bannerAdsRow;
    private View fullAdsRow;
    private View rewardAdsRow;

    //提示信息
    private TextView cardHint;
    /**
     * Each hint shows the comma-joined names of the networks selected for its type.
     */
    private TextView bannerHint;
    private TextView fullHint;
    private TextView rewardHint;
    //调试开关
    private CheckBox debugCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_ad;
    }

    protected String getScreenName() {
        return "DebugAdActivity";
    }

    private void closeActivity() {
        this.finish();
    }

    /**
     * 返回选中项目
     *
     * @param src     来源
     * @param checked 保存数组
     * @return 构造的字符串
     */
    private String buildSelectedList(String[] src, boolean[] checked) {
        // Joins the names whose flag is set. For example, {"Admob","Fan","Smaato"} with
        // {true,false,true} gives "Admob,Smaato", and nothing checked gives "". The loop runs over
        // src.length, so checked must be at least that long.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            if (checked[i]) {
                builder.append(src[i]).append(",");
            }
        }

        // The length check covers the empty case. Only a trailing comma is removed.
        if (builder.length() >= 1 && builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 列表广告配置
     *
     * @param v view
     */
    private void onCardClick(View v) {
        // The title is passed on as the dispatch key in onItemChecked, so it must match one of its
        // case labels.
        showMultiChoice("CardAds Config", cardNetworks, cardChecked, cardKeys);
    }

    /**
     * Banner广告配置
     *
     * @param v v
     */
    private void onBannerClick(View v) {
        showMultiChoice("BannerAds Config", bannerNetworks, bannerChecked, bannerKeys);
    }

    /**
     * 全屏广告配置
     *
     * @param v v
     */
    private void onFullClick(View v) {
        showMultiChoice("FullAds Config", fullAdsNetworks, fullAdsChecked, fullAdsKeys);
    }

    /**
     * 激励视频配置
     *
     * @param v v
     */
    private void onRewardClick(View v) {
        showMultiChoice("RewardAds Config", rewardNetworks, rewardChecked, rewardKeys);
    }

    /**
     * 启用广告调试
     */
    private void onDebugToggled(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved at once, with no separate save step.
        DebugSettings.setDebugAd(this, isChecked);
    }

    /**
     * 配置选择变更后回调
     *
     * @param checked  选择状态列表
     * @param configs  配置列表
     * @param whichSrc 配置来源
     * @param dialog   弹窗
     * @param which    选择切换
     * @param isChecked 新状态
     */
    private void onItemChecked(boolean[] checked, String[] configs, String whichSrc, DialogInterface dialog, int which, boolean isChecked) {
        // Writing into the shared array keeps the open dialog, the static selection and the later
        // hints in agreement.
        checked[which] = isChecked;
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Keys are added in array order, not in tick order. For full-screen ads with
        // {true,false,true} the result is ["a-i-h", "a-i-r", "a-i-m","smt-i"], and with nothing
        // checked it is "[]".
        for (int i = 0; i < configs.length; i++) {
            if (checked[i]) {
                builder.append(configs[i]).append(",");
            }
        }
        // The builder always starts with "[", so the length test always passes. The comma is
        // removed only when at least one key was added.
        if (builder.length() >= 1 && builder.charAt(builder.length() - 1) == ',') {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("]");
        //保存到配置变量中
        String config = builder.toString();
        // An unknown title matches no case, so the built string is dropped, but the hints are
        // still refreshed and the existing configs are still saved.
        switch (whichSrc) {
            case "FullAds Config":
                fullAdsConfig = config;
                break;
            case "BannerAds Config":
                bannerAdsConfig = config;
                break;
            case "CardAds Config":
                cardAdsConfig = config;
                break;
            case "RewardAds Config":
                rewardAdsConfig = config;
                break;
            default:
                break;
        }
        //更新hint
        refreshHints();
        //保存配置
        saveConfig();
    }

    /**
     * 保存广告配置
     */
    private void saveConfig() {
        // All four configs are written together, not only the one that changed.
        DebugSettings.saveAdsConfig(this, fullAdsConfig, bannerAdsConfig, cardAdsConfig, rewardAdsConfig);
    }

    /**
     * 根据最新配置刷新提示信息
     */
    private void refreshHints() {
        // Hints are rebuilt from the checked arrays, not by parsing the config strings.
        cardHint.setText(buildSelectedList(cardNetworks, cardChecked));
        bannerHint.setText(buildSelectedList(bannerNetworks, bannerChecked));
        fullHint.setText(buildSelectedList(fullAdsNetworks, fullAdsChecked));
        rewardHint.setText(buildSelectedList(rewardNetworks, rewardChecked));
    }

    /**
     * 弹出多选框
     *
     * @param title    弹窗名称
     * @param adsNames 需要显示的名称
     * @param checked  上一次选中结果
     * @param adsKeys  配置列表
     */
    private void showMultiChoice(String title, String[] adsNames, boolean[] checked, String[] adsKeys) {
        // The lambda captures this type's arrays and title, so one method serves all four rows.
        // The dialog has no buttons, and every tick takes effect immediately.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMultiChoiceItems(adsNames, checked, (dialog, which, isChecked) -> onItemChecked(checked, adsKeys, title, dialog, which, isChecked));
        dialogBuilder.show();
    }

    /**
     * 开启DebugAdActivity
     *
     * @param context context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugAdActivity.class));
    }

    /**
     * refreshHints reads the checked arrays that initData fills, so initData must already have
     * run.
     */
    @Override
    protected void initViews() {
        //包裹当前页面的Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //获取ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //设置标题
            actionBar.setTitle("Debug AD");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //初始化View
        findViewById(R.id.ll_ad_rows).setVisibility(View.VISIBLE);
        cardAdsRow   = findViewById(R.id.ll_1);
        bannerAdsRow = findViewById(R.id.ll_2);
        fullAdsRow   = findViewById(R.id.ll_3);
        rewardAdsRow = findViewById(R.id.ll_4);
        //对应的title
        TextView cardTitle   = findViewById(R.id.tv_title_1);
        TextView bannerTitle = findViewById(R.id.tv_title_2);
        TextView fullTitle   = findViewById(R.id.tv_title_3);
        TextView rewardTitle = findViewById(R.id.tv_title_4);
        cardTitle.setText("CardAds Config");
        bannerTitle.setText("BannerAds Config");
        fullTitle.setText("FullAds Config");
        rewardTitle.setText("RewardAds Config");
        //提示text
        cardHint   = findViewById(R.id.tv_hint_1);
        bannerHint = findViewById(R.id.tv_hint_2);
        fullHint   = findViewById(R.id.tv_hint_3);
        rewardHint = findViewById(R.id.tv_hint_4);
        //调试Checkbox
        debugCheckBox = findViewById(R.id.cb_is_debug);
        // The stored state is set before bindListeners attaches the listener, so showing it does
        // not call setDebugAd.
        debugCheckBox.setChecked(DebugSettings.isDebugAd());
        //刷新配置与提示信息
        refreshHints();
        //绑定监听器
        bindListeners();
    }

    @Override
    protected void initData() {
        //加载配置
        fullAdsConfig = DebugSettings.getFullAdsConfig();
        bannerAdsConfig = DebugSettings.getBannerAdsConfig();
        cardAdsConfig = DebugSettings.getCardAdsConfig();
        rewardAdsConfig = DebugSettings.getRewardAdsConfig();
        //默认选中
        for (int i = 0; i < DebugAdActivity.fullAdsKeys.length; i++) {
            // A key counts as selected only when its exact text, spacing included, appears in the
            // stored string. Configs built by onItemChecked contain each key fragment verbatim, so
            // they load back with the same items checked.
            DebugAdActivity.fullAdsChecked[i] = fullAdsConfig.contains(DebugAdActivity.fullAdsKeys[i]);
        }
        for (int i = 0; i < DebugAdActivity.bannerKeys.length; i++) {
            DebugAdActivity.bannerChecked[i] = bannerAdsConfig.contains(DebugAdActivity.bannerKeys[i]);
        }
        for (int i = 0; i < DebugAdActivity.cardKeys.length; i++) {
            DebugAdActivity.cardChecked[i] =cardAdsConfig.contains(DebugAdActivity.cardKeys[i]);
        }
        for (int i = 0; i < DebugAdActivity.rewardKeys.length; i++) {
            DebugAdActivity.rewardChecked[i] = rewardAdsConfig.contains(DebugAdActivity.rewardKeys[i]);
        }
    }

    /**
     * Must run after initViews has assigned the rows and the checkbox, or the calls hit null
     * fields.
     */
    protected void bindListeners() {
        //列表广告
        cardAdsRow.setOnClickListener((v) -> onCardClick(v));
        //Banner广告
        bannerAdsRow.setOnClickListener((v) -> onBannerClick(v));
        //全屏广告
        fullAdsRow.setOnClickListener((v) -> onFullClick(v));
        //激励广告
        rewardAdsRow.setOnClickListener((v) -> onRewardClick(v));
        //调试开关
        debugCheckBox.setOnCheckedChangeListener(this::onDebugToggled);
    }

    //Activity中的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and is then still passed to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow that initViews enables on the action bar.
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
