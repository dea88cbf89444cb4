/*
 * Second step of a profile form: the user picks height, weight and city from option pickers, and
 * Next forwards those values to the styles step along with the nickname and image URL from the
 * incoming bundle. On creation, initView fills a height list from 130 to 219 and a weight list
 * from 30 to 149, both as strings. It then calls initJsonData, which reads province.json from
 * assets, builds the province beans and a matching list of city names per province, and posts a
 * success message to mHandler. Each picker selection writes the chosen text into its TextView and
 * calls setColor to restyle the Next button.
 */
package com.solvovia.xs.view.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.GetJsonDataUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.model.JsonBean;
import com.solvovia.xs.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//完善个人资料 2
public class UserInformationActivity2 extends BaseActivity {
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_kg)
    TextView tvKg;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_cm)
    TextView tv_cm;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Static, so the nickname and image URL outlive this instance; when the intent carries no
     * "data" bundle, the values left by an earlier instance are what gets forwarded.
     */
    private static String imageurl;
    private static String name;
    private Bundle bundle;
    private List<String> height = new ArrayList<>();
    private List<String> weight = new ArrayList<>();
    /**
     * Preselected row index for the single-column picker; it is read when the picker is built, so
     * onClick sets it before each setPickerView call.
     */
    private int table;

    /**
     * Message codes for mHandler: MSG_LOAD_DATA starts a parsing thread, MSG_LOAD_SUCCESS sets
     * isLoaded and MSG_LOAD_FAILED does nothing.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so once set to true it stays true for later instances in the same process.
     */
    private static boolean isLoaded = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_information2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    private void initView() {
        // The nickname and image URL arrive inside a Bundle under the "data" extra, not as
        // top-level extras.
        bundle = getIntent().getBundleExtra("data");
        if (bundle != null){
            imageurl = bundle.getString("imageurl");
            name = bundle.getString("nickname");
        }

        // Heights 130 to 219 cm, 90 entries; index i holds i + 130, so "170" sits at index 40.
        for (int i = 130; i < 220; i++) {
            height.add(i + "");
        }

        // Weights 30 to 149 kg, 120 entries; index i holds i + 30, so "50" sits at index 20.
        for (int i = 30; i < 150; i++) {
            weight.add(i + "");
        }

        // Province and city data are parsed synchronously here in onCreate, so options1Items and
        // options2Items are filled before the city field can be tapped.
        initJsonData();
    }

    public void exit(View view) {
        finish();
    }


    /**
     * Builds and shows a one-column picker over list with the shared colours and text sizes; the
     * starting row is the current value of table, and the chosen index comes back as options1 in
     * onSelectListener.
     */
    public void setPickerView(final String title, final List<String> list,
                              final OnOptionsSelectListener onSelectListener) {
        //条件选择器初始化，单级
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, onSelectListener)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setTextColorCenter(getResources().getColor(R.color.progress_start))
                .setTextColorOut(getResources().getColor(R.color.mine_line))
                .setTitleSize(17) // 标题文字大小
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.progress_start))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.select_friend))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.8f)//行间距
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(table)  //设置选择结果
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        pvOptions.show();
        pvOptions.setPicker(list);
    }


    /**
     * Two-column province and city picker: the first column shows options1Items, and the second
     * shows options2Items.get(i) for the selected province i, so both lists must have the same
     * length and order. It always opens on the first province and first city.
     */
    public void setPickerView(List<JsonBean> options1Items,
                              ArrayList<ArrayList<String>> options2Items,
                              final OnOptionsSelectListener onSelectListener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, onSelectListener)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setTextColorCenter(getResources().getColor(R.color.progress_start))
                .setTextColorOut(getResources().getColor(R.color.mine_line))
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.progress_start))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.select_friend))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.8f)//行间距
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0)
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvOptions.show();
        pvOptions.setPicker(options1Items, options2Items);
    }


    @OnClick({R.id.tv_weight, R.id.tv_city, R.id.tv_height, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_weight:
                // indexOf gives 20 (50 - 30), so the weight picker opens on 50 kg; a pick is shown
                // as the entry plus "kg", e.g. index 25 gives "55kg".
                table = weight.indexOf("50");
                setPickerView("体重选择(kg)", weight, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvWeight.setText(weight.get(options1) + "kg");
                        setColor();
                    }
                });

                break;
            case R.id.tv_city:
                // Only the city name from the second column is stored; the chosen province serves
                // just to index options2Items.
                setPickerView(options1Items, options2Items, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvCity.setText(options2Items.get(options1).get(option2));
                        setColor();

                    }
                });

                break;
            case R.id.tv_height:

                // indexOf gives 40 (170 - 130), so the picker opens on 170 cm; picking index 45
                // shows "175cm".
                table = height.indexOf("170");
                setPickerView("身高选择(cm)", height, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvHeight.setText(height.get(options1) + "cm");
                        setColor();
                    }
                });
                break;
            case R.id.tv_next:
                // All three fields must be non-empty; the colour from setColor is only a visual
                // hint, so this check is what actually blocks incomplete input.
                if (!StringUtil.isEmpty(tvHeight.getText().toString()) && !StringUtil.isEmpty(tvWeight.getText().toString()) && !StringUtil.isEmpty(tvCity.getText().toString())) {
                    // The "guide" setting "web" picks the web variant of the styles and scenes steps.
                    Intent intent = new Intent(this, "web".equals(MyApplication.setting("guide", "")) ? com.solvovia.xs.view.activity.h5.UserInformationActivity3.class : UserInformationActivity3.class);
                    intent.putExtra("name",name);
                    intent.putExtra("imageurl",imageurl);
                    // The unit suffixes are stripped so the next step gets bare numbers, e.g.
                    // "170cm" becomes "170" and "55kg" becomes "55".
                    intent.putExtra("height", tvHeight.getText().toString().trim().replace("cm", ""));
                    intent.putExtra("weight", tvWeight.getText().toString().trim().replace("kg", ""));
                    intent.putExtra("city", tvCity.getText().toString().trim());
                    startActivity(intent);
                } else {
                    ToastUtil.show("请完善资料");
                }

                break;
        }
    }

    /**
     * Switches tv_next between the yellow style and the grey style depending on whether height,
     * weight and city all have text; it changes only appearance, not whether the button can be
     * clicked.
     */
    private void setColor() {
        if (!TextUtils.isEmpty(tvHeight.getText().toString()) && !TextUtils.isEmpty(tvWeight.getText().toString()) && !TextUtils.isEmpty(tvCity.getText().toString())) {
            tv_next.setBackground(getResources().getDrawable(R.drawable.bg_yellow_round_r10));
            tv_next.setTextColor(getResources().getColor(R.color.black_282828));
        } else {
            tv_next.setBackground(getResources().getDrawable(R.drawable.bg_e6e6e6_round_r10));
            tv_next.setTextColor(getResources().getColor(R.color.gray_B5B5B5));
        }
    }


    /**
     * options2Items.get(i) holds the city names of province options1Items.get(i); initJsonData
     * keeps the two lists index-aligned.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Worker thread for MSG_LOAD_DATA, kept so that a repeated message does not start a second
     * parse.
     */
    private Thread thread;

    /**
     * Reads and parses province.json and takes the resulting province beans as options1Items. For
     * each province it then appends one list of its city names to options2Items, and finally posts
     * MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            //添加城市数据
            options2Items.add(CityList);
        }
        // The message is posted rather than handled inline, so isLoaded is set on mHandler's
        // thread after this call returns, even when this method runs on the worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, the main thread. As a field initializer it already exists when onCreate reaches
     * initJsonData.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        Toast.makeText(UserInformationActivity2.this, "Begin Parse Data", Toast.LENGTH_SHORT).show();
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:

                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:

                    break;
            }
        }
    };


    /**
     * Parses result as a JSON array and maps each element to a JsonBean with Gson. Any failure,
     * such as malformed text or a non-object element (optJSONObject returns null and toString then
     * throws), ends the loop, posts MSG_LOAD_FAILED and returns the beans parsed so far; a bad
     * third element therefore yields a two-item list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Drops any queued messages so handleMessage does not run for a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
