/*
 * Lets a user publish or edit an outfit post made of pictures, product link rows, height and
 * weight, a description with @-mentions, and tags passed in through the launching intent's "data"
 * bundle. init copies that bundle into fields, builds the picture grid and the link list, and
 * creates the dialogs that are reused later. Pictures picked in MediaActivity come back through
 * onActivityResult: each uri is compressed and uploaded to Qiniu, and each returned key is
 * appended to the grid through mHandler. Mentions are kept in three parallel lists (ids, names,
 * name lengths), and the names are rewritten as a coloured prefix of the description. The publish
 * button checks links, height and weight, then putMatch validates the rows, builds one put_match
 * request and, on success, shows a dialog that finishes the screen with RESULT_OK.
 */
package com.solvovia.xs.view.activity.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ClickUtil;
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.NetWorkUtil;
import com.solvovia.xs.app.utils.PermissionUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.dialog.MyDialog;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.find.ProductBean;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.model.publish.ProductLinkModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.publish.choose_photo.MediaActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsRelationActivity;
import com.solvovia.xs.view.adapter.ProductLinkAdapter;
import com.solvovia.xs.view.adapter.PulishAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PulishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pulish_rv_picture)
    RecyclerView pulishRvPicture;
    @BindView(R.id.rv_link)
    RecyclerView rvLink;

    //初始化弹框
    private PopupWindow popupWindow;

    /**
     * Request code for MediaActivity picks; onActivityResult also requires result code 1001 before
     * it treats a result as a pick.
     */
    private int REQUEST_PHOTOS = 111;
    private GridLayoutManager gridLayoutManager;
    private PulishAdapter mAdapter;
    /**
     * Pictures shown by PulishAdapter: it starts as the bundle's "uris", gains each uploaded Qiniu
     * key in mHandler and loses an entry on each grid delete.
     */
    private ArrayList<String> uriList;
    private Dialog delLinkDialog;
    private Dialog edtLinkDialog;
    private Dialog newLinkDialog;

    private ArrayList<String> delImage;//删除目标数组

    private Bundle bundle;

    /**
     * Product link rows; init starts it with at least one row, and the row delete handler refuses
     * to show its dialog when fewer than two remain.
     */
    private List<ProductLinkModel> linkList;

    private ProductLinkAdapter productLinkAdapter;
    /**
     * Popup rows, each a map holding a "title" String and an "isSelected" Boolean; StyleAdapter
     * holds this same list, so changes made here appear after notifyDataSetChanged.
     */
    private List<Map<String, Object>> data;
    private StyleAdapter styleAdapter;

    /**
     * Category given to the row the popup's confirm button inserts; it starts on the row showPop
     * marks selected and keeps the last choice between openings, because the popup is built only
     * once.
     */
    private String select = "内搭";

    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;

    /**
     * selectPosition is the row the edit dialog changes and is set only on "style" taps;
     * current_link is set on every row tap and is the row the delete dialog removes.
     */
    private int selectPosition;
    private int current_link;
    /**
     * 1 when the bundle carried a weight, otherwise 0; sent unchanged as put_match's is_edit
     * argument.
     */
    private int is_edit;//是否编辑
    /**
     * at_ids, at_contents and at_length run in parallel: index i of each describes the same
     * mention, in the order mentions were added.
     */
    private ArrayList<String> at_contents;
    private ArrayList<Integer> at_ids;
    private List<Integer> at_length;

    private List<String> tags = new ArrayList<>();
    private ArrayList<String> tagList;
    private ArrayList<String> custom_tagsList;
    /**
     * Nine slots, matching the picker's cap of nine pictures; putMatch sends the non-null,
     * non-empty slots in order and uses slot 0 as the cover.
     */
    private String[] publishImages;
    private MemberModel memberModel;
    /**
     * Position of the last tapped picture cell; onActivityResult writes picked files starting from
     * it and advances it once per file.
     */
    private int index;
    private List<ProductBean> productBeans;
    private String weight, height;
    private String content = "";
    private int matchid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pulish;
    }

    @Override
    public void init() {
        // The upload token request is asynchronous; its result is stored in token for later
        // uploads.
        getToken();
        initdeltipsDialog();
        initedtLinkDialog();
        initnewLinkDialog();

        // The boolean result is not used here; picture taps call requestStorage again and drop the
        // tap while it returns false.
        PermissionUtil.requestStorage(this);
        // The launching intent must supply a "data" bundle with "images", "tags" and "custom_tags"
        // lists (and "styles", "scenes", "sizes" for putMatch), since they are iterated without
        // null checks.
        bundle = getIntent().getBundleExtra("data");

        uriList = bundle.getStringArrayList("uris");
        at_ids = new ArrayList<>();
        at_contents = new ArrayList<>();
        at_length = new ArrayList<>();
        delImage = new ArrayList<>();
        publishImages = new String[9];

        ArrayList<String> imageList = bundle.getStringArrayList("images");
        tagList = bundle.getStringArrayList("tags");
        custom_tagsList = bundle.getStringArrayList("custom_tags");
        productBeans = (List<ProductBean>) bundle.getSerializable("productBeans");
        matchid = bundle.getInt("matchid", 0);

        weight = bundle.getString("weight");
        height = bundle.getString("height");

        // A weight in the bundle marks an edit of an existing post; each field otherwise falls
        // back to the signed-in user's profile value.
        if (!TextUtils.isEmpty(weight)) {
            is_edit = 1;
            etWeight.setText(weight);
        } else {
            is_edit = 0;
            etWeight.setText(UserUtil.getUserInfo().getWeight());
        }

        if (!TextUtils.isEmpty(height)) {
            etHeight.setText(height);
        } else {
            etHeight.setText(UserUtil.getUserInfo().getHeight());
        }

        //设置封面
        for (int i = 0; i < imageList.size(); i++) {
            publishImages[i] = imageList.get(i);
            delImage.add(imageList.get(i));
        }


        linkList = new ArrayList<>();

        // Existing products become editable rows, with tb_link mapped to link; a new post starts
        // with one blank row so the list is never empty.
        if (productBeans != null && productBeans.size() > 0) {
            for (int i = 0; i < productBeans.size(); i++) {
                ProductLinkModel linkModel = new ProductLinkModel();
                linkModel.setDesc(productBeans.get(i).getDesc());
                linkModel.setSize(productBeans.get(i).getSize());
                linkModel.setPrice(productBeans.get(i).getPrice());
                linkModel.setLink(productBeans.get(i).getTb_link());
                linkList.add(linkModel);
            }
        } else {
            linkList.add(new ProductLinkModel());
        }
        // Three-column picture grid; nested scrolling is turned off so the grid does not scroll
        // separately from the page around it.
        gridLayoutManager = new GridLayoutManager(this, 3);
        pulishRvPicture.setLayoutManager(gridLayoutManager);
        pulishRvPicture.setNestedScrollingEnabled(false);

        mAdapter = new PulishAdapter(this, uriList);

        rvLink.setLayoutManager(new LinearLayoutManager(this));
        productLinkAdapter = new ProductLinkAdapter(this, linkList);
        productLinkAdapter.setOnItemClickListener(new ProductLinkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title, int position) {

                // Recorded for every tap so the delete dialog, shown later, knows which row to
                // remove.
                current_link = position;
                if (title.equals("style")) {
                    selectPosition = position;
                    edtLinkDialog.show();
                } else if (title.equals("delete")) {
                    // With one row the tap only shows a toast; with two or more the confirm dialog
                    // opens.
                    if (linkList.size() < 2) {
                        ToastUtil.show("至少一条同款传送");
                    } else {
                        delLinkDialog.show();
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new PulishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String title, final int position) {
                // Each picture tap needs storage permission; when requestStorage returns false the
                // tap is ignored.
                if (!PermissionUtil.requestStorage(PulishActivity.this)) {
                    return;
                }
                index = position;
                switch (title) {
                    case "delete":
                        // Example: slots [a, b, c, "", …] with cell 1 deleted become [a, c, "", …,
                        // ""].
                        uriList.remove(position);
                        // Later slots move down one so they stay aligned with uriList; the freed
                        // last slot is set to "" rather than null, and putMatch skips both.
                        System.arraycopy(publishImages, index + 1, publishImages, index, publishImages.length - index - 1);
                        publishImages[publishImages.length - 1]="";
                        mAdapter.notifyDataSetChanged();
                        break;
                    case "item":
                        // The picker opens only below nine pictures and may return at most the
                        // remaining room, e.g. seven shown allows two more.
                        if (uriList.size() < 9) {
                            Intent intent = new Intent(PulishActivity.this, MediaActivity.class);
                            intent.putExtra("add", true);
                            intent.putExtra("max", 9 - uriList.size());
                            startActivityForResult(intent, REQUEST_PHOTOS);
                        }
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        pulishRvPicture.setAdapter(mAdapter);
        rvLink.setAdapter(productLinkAdapter);

        initEdit();
    }

    /**
     * Built once in init; confirm inserts a new row at the top whose desc is the typed text, then
     * clears the field so the dialog starts empty next time.
     */
    private void initnewLinkDialog() {
        View delTipsView = getLayoutInflater().inflate(R.layout.dialog_edtlink, null);
        newLinkDialog = new MyDialog(this, 0, 0, delTipsView, R.style.DialogTheme);
        newLinkDialog.setCancelable(true);
        final EditText et = delTipsView.findViewById(R.id.etlink);
        TextView btoke = delTipsView.findViewById(R.id.tv_ok);
        btoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductLinkModel linkModel = new ProductLinkModel();
                linkModel.setDesc(et.getText().toString().trim());
                linkList.add(0, linkModel);
                et.setText("");
                productLinkAdapter.notifyDataSetChanged();
                newLinkDialog.dismiss();
            }
        });
        TextView tvCancel = delTipsView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newLinkDialog.dismiss();
            }
        });


    }

    /**
     * Uses its own inflated copy of dialog_edtlink, so its text field is separate from
     * newLinkDialog's; confirm overwrites the desc of the row at selectPosition.
     */
    private void initedtLinkDialog() {
        View delTipsView = getLayoutInflater().inflate(R.layout.dialog_edtlink, null);
        edtLinkDialog = new MyDialog(this, 0, 0, delTipsView, R.style.DialogTheme);
        edtLinkDialog.setCancelable(true);
        final EditText et = delTipsView.findViewById(R.id.etlink);
        TextView btoke = delTipsView.findViewById(R.id.tv_ok);
        btoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkList.get(selectPosition).setDesc(et.getText().toString().trim());
                et.setText("");
                productLinkAdapter.notifyDataSetChanged();
                edtLinkDialog.dismiss();
            }
        });
        TextView tvCancel = delTipsView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtLinkDialog.dismiss();
            }
        });


    }

    /**
     * Confirm removes the row at current_link; the at-least-one-row check runs before this dialog
     * is shown, not here.
     */
    private void initdeltipsDialog() {
        View delTipsView = getLayoutInflater().inflate(R.layout.dialog_deletelink, null);
        delLinkDialog = new MyDialog(this, 0, 0, delTipsView, R.style.DialogTheme);
        delLinkDialog.setCancelable(true);
        TextView btoke = delTipsView.findViewById(R.id.tv_ok);
        btoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linkList.remove(current_link);
                productLinkAdapter.notifyDataSetChanged();
                delLinkDialog.dismiss();
                ToastUtil.show("删除成功");
            }
        });
        TextView tvCancel = delTipsView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delLinkDialog.dismiss();
            }
        });
    }

    private void initEdit() {
        // 在@内容中按删除键时，整体移除该@人
        etDesc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                int length = 0;

                // Key code 67 is KeyEvent.KEYCODE_DEL; only the key-down event is handled, so one
                // press acts once.
                if (keyCode == 67 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String desc = etDesc.getText().toString();
                    int index = etDesc.getSelectionStart();
                    if (at_length.size() > 0) {

                        // Walks the running total of mention lengths to find the first mention
                        // whose end is at or after the cursor; e.g. lengths [2, 3] with the cursor
                        // at 4: 2 is less than 4, then 5 is at least 4, so the second mention is
                        // removed. A cursor past every mention changes nothing.
                        for (int i = 0; i < at_length.size(); i++) {
                            length = length + at_length.get(i);

                            if (index <= length) {

                                at_length.remove(at_length.get(i));
                                // tempNum is the total length of the mentions that remain, so the
                                // blue span afterwards covers only them.
                                int tempNum = 0;
                                for (int j = 0; j < at_length.size(); j++) {
                                    tempNum += at_length.get(j);
                                }
                                // String.replace removes every occurrence of the name in the text,
                                // not only the copy in the prefix.
                                String content = desc.replace(at_contents.get(i), "");
                                SpannableString sp = new SpannableString(content);
                                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#57AEFD")),
                                        0,
                                        tempNum,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                etDesc.setText(sp);
                                at_ids.remove(at_ids.get(i));
                                at_contents.remove(at_contents.get(i));
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still applies
                // its own delete after this listener.
                return false;
            }
        });
    }

    private void showPop() {
        // Popup, rows and listeners are built on the first call only; later calls reuse them
        // together with the current select value.
        if (popupWindow == null) {

            data = new ArrayList<>();
            // The first row starts selected to match select's initial value; the last row is
            // handled as a free-text entry in the row click listener.
            String[] strings = {"内搭", "上衣", "裤子", "鞋子", "配饰", "自定义"};
            for (String s : strings) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", s);
                if (s.equals("内搭")) {
                    map.put("isSelected", true);
                } else {
                    map.put("isSelected", false);
                }
                data.add(map);
            }
            styleAdapter = new StyleAdapter(this, data);

            View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_style_select, null, false);
            // Full screen width and one third of the screen height; the true argument makes the
            // popup focusable.
            popupWindow = new PopupWindow(view,
                    ViewUtil.getScreenWidth(this), ViewUtil.getScreenHeight(this) / 3, true);

            // Restores the full window opacity that is lowered to 0.7 on each show.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });

            final TextView tvCancel = view.findViewById(R.id.tv_cancel);

            final TextView tvConfirm = view.findViewById(R.id.tv_confirm);

            final RecyclerView rvStyle = view.findViewById(R.id.rv_style);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            // Inserts a new row at the top with the chosen category; its size, price and link stay
            // blank until filled in.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductLinkModel linkModel = new ProductLinkModel();
                    linkModel.setDesc(select);
                    linkList.add(0, linkModel);
                    productLinkAdapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            });

            rvStyle.setLayoutManager(new LinearLayoutManager(this));

            styleAdapter.setOnItemClickListener(new StyleAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onClick(View view, String title, int position) {
                    // The last row opens the free-text dialog instead of becoming the selection,
                    // so select never takes its title.
                    if (position == data.size() - 1) {
                        newLinkDialog.show();
                        popupWindow.dismiss();
                    } else {
                        // Single selection: every row is cleared, then the tapped row is marked
                        // and its title becomes select.
                        for (Map<String, Object> map : data) {
                            map.put("isSelected", false);
                        }
                        data.get(position).put("isSelected", true);
                        select = data.get(position).get("title").toString();
                        styleAdapter.notifyDataSetChanged();
                    }
                }
            });

            rvStyle.setAdapter(styleAdapter);
        }
        // Dims the activity window while the popup is showing; the dismiss listener undoes it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);

        popupWindow.setBackgroundDrawable(new ColorDrawable());

        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_pulish, null);
        //底部显示
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Reached only from the publish button after its link, height and weight checks; any failed
     * check here shows a toast and returns without sending a request.
     */
    private void putMatch() {
        JSONArray jsonArray = new JSONArray();
        JSONArray linkArray = new JSONArray();
        // Keeps slot order and skips null or empty slots, such as those cleared by a grid delete.
        for (String image : publishImages) {
            if (image != null && !image.isEmpty()) {
                jsonArray.put(image);
            }
        }

        if (jsonArray.length() < 1) {
            ToastUtil.show("请至少选择一张图片，用作封面");
            return;
        }


        // Each row must have a desc, a size and a price; the first missing one aborts the whole
        // publish. The link is not checked here because the publish button already did.
        for (ProductLinkModel model : linkList) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (StringUtil.isEmpty(model.getDesc())) {
                    ToastUtil.show("类型不能为空");
                    return;
                } else {
                    jsonObject.put("desc", model.getDesc());
                }
                if (StringUtil.isEmpty(model.getSize())) {
                    ToastUtil.show("尺码不能为空");
                    return;
                } else {
                    jsonObject.put("size", model.getSize());
                }
                if (StringUtil.isEmpty(model.getPrice())) {
                    ToastUtil.show("价格不能为空");
                    return;
                } else {
                    jsonObject.put("price", model.getPrice());
                }
                jsonObject.put("link", model.getLink());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            linkArray.put(jsonObject);
        }

        // Styles, scenes and sizes are copied as they are, while tags and custom tags below drop
        // null or empty entries.
        ArrayList<String> styleNames = bundle.getStringArrayList("styles");//风格
        JSONArray styles = new JSONArray();
        for (String style : styleNames) {
            styles.put(style);
        }

        ArrayList<String> sceneNames = bundle.getStringArrayList("scenes");//场景
        JSONArray scenes = new JSONArray();
        for (String scene : sceneNames) {
            scenes.put(scene);
        }

        ArrayList<String> sizeNames = bundle.getStringArrayList("sizes");//尺码
        JSONArray sizes = new JSONArray();
        for (String size : sizeNames) {
            sizes.put(size);
        }


        JSONArray tagArray = new JSONArray();
        for (String tag : tagList) {
            if (tag != null && !tag.isEmpty()) {
                tagArray.put(tag);
            }
        }

        JSONArray custom_tags = new JSONArray();
        for (String tag : custom_tagsList) {
            if (tag != null && !tag.isEmpty()) {
                custom_tags.put(tag);
            }
        }

        JSONArray atlist = new JSONArray();

        // Mention ids are sent in the order they were added.
        if (at_ids.size() > 0) {
            for (Integer at_id : at_ids) {
                atlist.put(at_id.intValue());
            }
        }


        // Height and weight are sent as whole numbers: a decimal part is dropped, so "170.5"
        // sends 170. The caller checks only that they are non-empty.
        HttpClient.getInstance().put_match(matchid,
                is_edit,
                1,
                "我的搭配",
                etDesc.getText().toString().trim(),
                styles,
                scenes,
                sizes,
                tagArray,
                publishImages[0],
                jsonArray,
                (int) Double.parseDouble(etHeight.getText().toString().trim()),
                (int) Double.parseDouble(etWeight.getText().toString().trim()),
                linkArray,
                atlist,
                custom_tags,
                new NormalHttpCallBack<ResponseModel<Void>>() {
                    // The loading indicator covers the request and is hidden on both success and
                    // failure.
                    @Override
                    public void onStart() {
                        show_loading();
                    }

                    @Override
                    public void onSuccess(ResponseModel<Void> model) {
                        hide_loading();
                        show_dialog();
                    }

                    @Override
                    public void onFail(String msg) {
                        hide_loading();
                        UserUtil.fail(PulishActivity.this, msg);
                    }
                }

        );

    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, which returns RESULT_OK to the
     * caller and closes the screen.
     */
    private void show_dialog() {
        View anonymousDialog = getLayoutInflater().inflate(R.layout.dialog_publish_verify, null);
        final MyDialog myDialog = new MyDialog(this, 0, 0, anonymousDialog, R.style.DialogTheme);
        myDialog.setCancelable(false);
        TextView tvConfirm = anonymousDialog.findViewById(R.id.tv_ok);
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                myDialog.dismiss();
                finish();
            }
        });
        myDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick result: every returned uri is uploaded on its own, and the returned files fill
        // publishImages from index; e.g. cell 2 tapped with two files fills slots 2 and 3 and
        // leaves index at 4.
        if (resultCode == 1001 && requestCode == REQUEST_PHOTOS) {
            ArrayList<String> mediaLists = data.getStringArrayListExtra("uris");
            ArrayList<String> files = data.getStringArrayListExtra("images");
            delImage.addAll(files);
            for (String s : mediaLists) {
                upload(s);
            }
            for (int i = 0; i < files.size(); i++) {
                publishImages[index++] = files.get(i);
            }
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            // Mention result: the current names are stripped from the text, the new mention is
            // appended to the three lists, and the text is rebuilt as all names followed by the
            // rest, with only the names coloured.
            String etString = "";

            for (int i = 0; i < at_contents.size(); i++) {
                etString += at_contents.get(i);
            }
            String temp = etDesc.getText().toString();
            // Example: names ["A"] with text "Ahello" leave content "hello"; adding "B" rebuilds
            // "ABhello" with characters 0 to 2 coloured.
            content = temp.replace(etString, "");

            at_ids.add(data.getIntExtra("id", 0));
            at_contents.add(data.getStringExtra("name"));
            // The name's length is stored for the delete key listener, which finds mentions by
            // adding up these lengths.
            at_length.add(data.getStringExtra("name").length());

            String tempString = "";
            for (int i = 0; i < at_contents.size(); i++) {
                tempString += at_contents.get(i);
            }
            SpannableString sp = new SpannableString(tempString + content);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#57AEFD")),
                    0,
                    tempString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etDesc.setText(sp);
            // Moves the caret to the end so further typing follows the existing text.
            etDesc.setSelection(etDesc.getText().toString().length());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns at the first denied result; picture taps check the permission again through
        // requestStorage.
        if (requestCode == PermissionUtil.REQUEST_STORAGE) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_height, R.id.tv_weight, R.id.tv_left, R.id.ll_add_link, R.id.bt_publish, R.id.tv_at})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_at:
                // Allows at most ten mentions; the current ids are passed to the chooser, whose
                // result returns with request code 1002.
                if (at_ids.size() < 10) {
                    Intent intent = new Intent(PulishActivity.this, MatchDetailsRelationActivity.class);
                    intent.putIntegerArrayListExtra("ids", at_ids);
                    startActivityForResult(intent, 1002);
                } else {
                    ToastUtil.show("发布只能@10个人");
                }
                break;
            case R.id.tv_height:
                // Focuses the field, puts the caret after its text and opens the keyboard for it;
                // the weight case does the same.
                etHeight.requestFocus();
                etHeight.setSelection(etHeight.getText().length());
                showKeyboard(etHeight);
                break;
            case R.id.tv_weight:
                etWeight.requestFocus();
                etWeight.setSelection(etWeight.getText().length());
                showKeyboard(etWeight);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_add_link:
                showPop();
                break;
            // Publishing needs a network, ClickUtil.isFastClick returning true, a non-empty link
            // in every row and non-empty height and weight; putMatch then runs its own checks.
            case R.id.bt_publish:
                if (NetWorkUtil.isNetworkAvailable(this)) {
                    if (ClickUtil.isFastClick()) {
                        for (ProductLinkModel linkModel : linkList) {
                            if (linkModel.getLink() == null || linkModel.getLink().isEmpty()) {
                                ToastUtil.show("请填写完整链接");
                                return;
                            }
                        }

                        if (StringUtil.isEmpty(etHeight.getText().toString()) || StringUtil.isEmpty(etWeight.getText().toString())) {
                            ToastUtil.show("请填写完整身高和体重");
                            return;
                        }
                        putMatch();
                    }
                } else {
                    ToastUtil.show("请检查网络是否可用");
                }

                break;
        }
    }

    private void showKeyboard(EditText editText) {
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private String token;

    /**
     * Stores the response data in token; a failure is passed to UserUtil.fail, and nothing else
     * waits for the result.
     */
    private void getToken() {
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<String> model) {
                token = model.getData();
            }

            @Override
            public void onFail(String msg) {
                UserUtil.fail(PulishActivity.this, msg);
            }
        });
    }

    /**
     * Compresses the image, uploads it under a key made from the MD5 of the current time in
     * milliseconds plus the file's image type, and on success passes the returned "key" to
     * mHandler. Each path runs separately, so several uploads can be in progress at once.
     */
    private void upload(String path) {
        // getToken is asynchronous, so the upload below uses the token field as it stands when
        // compression finishes.
        if (token == null) {
            getToken();
        }
        show_loading();
        ImageCompressUtil.from(this)
                .load(path)
                .execute(new ImageCompressUtil.OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        QiniuUtil.getInstance().upload(
                                file,
                                QiniuUtil.getInstance().md5(String.valueOf(System.currentTimeMillis())) + FileUtil.getImageType(file.getPath()),
                                token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        hide_loading();
                                        // On a failed upload only the loading indicator is hidden.
                                        if (info.isOK()) {
                                            try {
                                                final String imageurl = response.getString("key");
                                                // The key reaches uriList through mHandler, so the
                                                // list and adapter are changed on the handler's
                                                // thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Message message = mHandler.obtainMessage();
                                                        message.what = 1;
                                                        message.obj = imageurl;
                                                        mHandler.sendMessage(message);
                                                    }
                                                }).start();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                },
                                null
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        hide_loading();
                        ToastUtil.show("解压失败");
                    }
                });
    }

    private String imageurl;
    /**
     * Created with no Looper argument while the activity is constructed, so handleMessage runs on
     * the main thread; keys are appended in the order uploads complete, and msg.what is not
     * checked.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            uriList.add((String) msg.obj);
            mAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Adapter for the category popup: each row shows a map's title, coloured by its isSelected
     * flag, and a tap forwards "item" with the row position to the listener.
     */
    static class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.MyViewHolder> implements View.OnClickListener {

        private List<Map<String, Object>> data = new ArrayList<>();

        public StyleAdapter(Context context, List<Map<String, Object>> list) {
            this.mContext = context;
            this.data = list;
        }

        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public interface OnRecyclerViewItemClickListener {
            void onClick(View view, String title, int position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Replaces the context given to the constructor with the row view's context.
                StyleAdapter.this.mContext = itemView.getContext();
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_style_select, null);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.tv_name.setText(data.get(position).get("title").toString());
            // The position is kept in the view tag for onClick, since the adapter itself is the
            // single listener for all rows.
            holder.tv_name.setTag(position);

            // isSelected must hold a Boolean; the cast unboxes it and would fail on null.
            if ((boolean) data.get(position).get("isSelected")) {
                holder.tv_name.setTextColor(Color.parseColor("#FED000"));
            } else {
                holder.tv_name.setTextColor(Color.parseColor("#282828"));
            }

            holder.tv_name.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {

            // Reads back the position stored in onBindViewHolder; taps are ignored while no
            // listener is set.
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        mOnItemClickListener.onClick(view, "item", position);
                        break;
                }
            }
        }
    }
}
