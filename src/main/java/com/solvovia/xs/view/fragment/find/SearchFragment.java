/*
 * Runs a search page with three parts: an auto-playing advert banner filled from a server request,
 * a search bar that opens SearchActivity, and four groups of tags (style, scene, body size and
 * height) that the user can switch on and off. onCreateView binds the views, then initResource
 * creates the banner's URL and link lists and starts the advert request. The request's success
 * callback, setAdvert, fills those lists and starts the banner. Each tag tap goes through onClick
 * to a setX method, which adds or removes the label string in its list and calls the matching
 * xChange method to recolor the tag view. The search button passes the four lists to
 * LabelSearchActivity, but only when at least one tag is selected.
 */
package com.solvovia.xs.view.fragment.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.find.AdvertModel;
import com.solvovia.xs.view.activity.find.LabelSearchActivity;
import com.solvovia.xs.view.activity.find.SearchActivity;
import com.solvovia.xs.view.activity.h5.AdvertisementH5Activity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.chaoliu)
    TextView chaoliu;
    @BindView(R.id.sheji)
    TextView sheji;
    @BindView(R.id.xiuxian)
    TextView xiuxian;
    @BindView(R.id.xinnan)
    TextView xinnan;
    @BindView(R.id.wenyi)
    TextView wenyi;
    @BindView(R.id.shengshi)
    TextView shengshi;
    @BindView(R.id.richang)
    TextView richang;
    @BindView(R.id.yuehui)
    TextView yuehui;
    @BindView(R.id.gongzuo)
    TextView gongzuo;
    @BindView(R.id.chuyou)
    TextView chuyou;
    @BindView(R.id.pianshou)
    TextView pianshou;
    @BindView(R.id.zhengchang)
    TextView zhengchang;
    @BindView(R.id.pianpan)
    TextView pianpan;
    /**
     * Height tag views for the three height ranges, toggled through setHeight.
     */
    @BindView(R.id.tv_s)
    TextView tv_s;
    @BindView(R.id.tv_m)
    TextView tv_m;
    @BindView(R.id.tv_l)
    TextView tv_l;
    /**
     * Configured in onCreateView to do elastic over-scroll only, with no refresh or load-more
     * actions.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Looked up with findViewById in onCreateView rather than bound, so it is null until that
     * runs.
     */
    private TextView tvsearch;
    @BindView(R.id.search_banner)
    Banner banner;
    private Banner mBanner;
    private ArrayList<Integer> images;
    /**
     * Selected label strings per tag group, kept in selection order. setX adds a label only when
     * it is absent, so no list holds the same label twice.
     */
    private ArrayList<String> styles = new ArrayList<>();
    private ArrayList<String> scenes = new ArrayList<>();
    private ArrayList<String> sizes = new ArrayList<>();
    private ArrayList<String> heights = new ArrayList<>();
    /**
     * Advert records from the last successful request. Index i here matches index i of urlList and
     * linkList as setAdvert builds them.
     */
    private List<AdvertModel> advertModel = new ArrayList<>();
    /**
     * Full image URLs for the banner and the matching click targets. Both lists are created in
     * initResource before the request is sent, so setAdvert can append to them.
     */
    private List<String> urlList;
    private List<String> linkList;
    private int currentPage = 0;
    /**
     * Index of the banner page last reported by onPageSelected; setAdvert resets it to 0.
     */
    private int currentPicture;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment manager adds the
        // returned view to the container.
        View view = inflater.inflate(R.layout.fragment_search,container,false);
        // Binding must come before initResource and the smartRefresh calls below, because both use
        // the bound fields.
        ButterKnife.bind(this,view);
        initResource();
        // With refresh and load-more off and pure scroll mode on, the layout only gives the
        // content a bounce when dragged past its ends.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnablePureScrollMode(true);
        smartRefresh.setEnableOverScrollBounce(true);
        smartRefresh.setEnableOverScrollDrag(true);
        tvsearch = view.findViewById(R.id.tv_search);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is given an
        // explicit 30×30-pixel box before it is attached to the left side.
        Drawable drawable = getResources().getDrawable(R.drawable.img_search);
        drawable.setBounds(0,0,30,30);
        tvsearch.setCompoundDrawables(drawable,null,null,null);
        return view;
    }

    /**
     * Allocates the two banner lists and then sends the advert request. The lists must exist first
     * because the response handler appends to them.
     */
    private void initResource() {
        urlList = new ArrayList<>();
        linkList = new ArrayList<>();
        getAdvert();
    }

    /**
     * The request is asynchronous; the banner is configured and started only from onSuccess.
     * onStart and onFail do nothing, so a failed request leaves the banner without images.
     */
    private void getAdvert() {
        HttpClient.getInstance().get_advert(new NormalHttpCallBack<ResponseModel<List<AdvertModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<List<AdvertModel>> response) {
                // The response's data list goes straight to setAdvert.
                setAdvert(response.getData());
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Copies the adverts, derives the parallel URL and link lists, then configures and starts the
     * banner. For two adverts with images a and b, urlList becomes IMG_HOST+a and IMG_HOST+b, and
     * tapping page 1 opens b's content.
     */
    private void setAdvert(final List<AdvertModel> advert) {
        // advertModel is a field, so entries from earlier calls on this instance are cleared
        // before the loop below walks it.
        advertModel.clear();
        advertModel.addAll(advert);

        // The banner starts on its first page, so the tracked page is reset to match.
        currentPicture = 0;

        // One URL and one link are appended per advert, in list order, which keeps the banner page
        // index aligned with linkList and advertModel.
        for(AdvertModel advert1:advertModel){
            urlList.add(MyApplication.IMG_HOST+advert1.getImage());
            linkList.add(advert1.getContent());
        }
        // The banner hands each entry of urlList to this loader as path, and Glide loads that
        // string into the page's ImageView.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(getContext()).load(path.toString()).into(imageView);
            }
        });
        // Pages change automatically every 3000 ms.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setImages(urlList);
        // Opens the advert's H5 page, passing its content as "content" and its title as "title".
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is zero-based into urlList, so it also indexes linkList. The title is
                // read from advertModel, which urlList was built from.
                Log.d("111","position="+position);
                Intent intent = new Intent(getContext(), AdvertisementH5Activity.class);
                intent.putExtra("content",linkList.get(position));
                intent.putExtra("title",advertModel.get(position).getTitle());
                startActivity(intent);
            }
        });
        // Only page selection is tracked here; the scroll callbacks are left empty.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

                // Records the selected page index as the banner reports it.
                currentPicture = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after every setting above, because start builds the pages from the loader, images
        // and listeners already given.
        banner.start();
    }

    /**
     * The switch routes tag ids to the group setter with the label string for that tag. Ids
     * outside this switch fall through to default and do nothing.
     */
    @Override
    @OnClick({R.id.search_top, R.id.search_tv, R.id.chaoliu, R.id.sheji, R.id.xiuxian, R.id.xinnan, R.id.wenyi,
            R.id.shengshi, R.id.richang, R.id.yuehui, R.id.gongzuo, R.id.chuyou, R.id.pianshou,
            R.id.zhengchang, R.id.pianpan, R.id.tv_s, R.id.tv_m, R.id.tv_l})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_top:
                Intent intent = new Intent(getContext(),SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.search_tv:

                // A search needs at least one selected tag in any of the four groups; otherwise a
                // toast is shown and nothing is opened.
                if(styles.size()<1 && scenes.size()<1 && sizes.size()<1 && heights.size()<1 ){
                    ToastUtil.show("至少选择一个标签");
                }else {
                    // Each list is sent under its own extra key: styles, scenes, sizes or heights.
                    // An empty group is still sent, as an empty list.
                    Intent intentl=new Intent(getContext(),LabelSearchActivity.class);
                    intentl.putStringArrayListExtra("styles",styles);
                    intentl.putStringArrayListExtra("scenes",scenes);
                    intentl.putStringArrayListExtra("sizes",sizes);
                    intentl.putStringArrayListExtra("heights",heights);
                    startActivity(intentl);
                }


                break;

            // The label passed here must equal a case in stylesChange, or the list changes but the
            // tag keeps its old colors.
            case R.id.chaoliu:
                setStyle("潮流运动");
                break;
            case R.id.sheji:
                setStyle("设计时装");
                break;
            case R.id.xiuxian:
                setStyle("简约休闲");

                break;
            case R.id.xinnan:
                setStyle("新男日韩");

                break;
            case R.id.wenyi:
                setStyle("文艺工装");

                break;
            case R.id.shengshi:
                setStyle("绅士商务");

                break;
            // Scene tags follow the same rule, with labels matched by scenesChange.
            case R.id.richang:
                setScene("日常");

                break;
            case R.id.yuehui:
                setScene("约会");

                break;
            case R.id.gongzuo:
                setScene("工作");

                break;
            case R.id.chuyou:
                setScene("出游");

                break;
            // Body-size tags, with labels matched by sizesChange.
            case R.id.pianshou:
                setSize("偏瘦");

                break;
            case R.id.zhengchang:
                setSize("正常");

                break;
            case R.id.pianpan:
                setSize("偏胖");

                break;
            // Height tags, with labels matched by heightsChange. More than one range can be
            // selected at once, since nothing clears the others.
            case R.id.tv_s:
                setHeight("170cm以下");

                break;
            case R.id.tv_m:
                setHeight("170-180cm");

                break;
            case R.id.tv_l:
                setHeight("180cm以上");

                break;
            default:
                break;

        }
    }

    // Toggles the tag: removes it if already selected, otherwise adds it
    private void setStyle(String style) {
        // The method returns right after remove, so the for-each never advances over the changed
        // list. Continuing the loop after remove would throw ConcurrentModificationException.
        // Example: a first tap on chaoliu finds nothing and adds its label with type 1; a second
        // tap finds the label, removes it, and restores the unselected colors.
        for (String st : styles) {
            if (st.equals(style)) {
                styles.remove(style);
                stylesChange(style, 0);
                return;
            }
        }
        // This is reached only when the label was not found, so adding it keeps the list free of
        // duplicates.
        styles.add(style);
        stylesChange(style, 1);
    }

    // type 0 shows the tag as unselected, any other value as selected
    private void stylesChange(String style, int type) {
        // Selected tags get bg_yellow1_round_r5 with black text, and unselected tags get
        // bg_f3f6f6_round_r5 with tags_6b6b6b text. A label with no case here changes no view.
        switch (style) {
            case "潮流运动":
                if (type == 0) {
                    chaoliu.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    chaoliu.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    chaoliu.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    chaoliu.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "设计时装":
                if (type == 0) {
                    sheji.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    sheji.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    sheji.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    sheji.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "简约休闲":
                if (type == 0) {
                    xiuxian.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    xiuxian.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    xiuxian.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    xiuxian.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "新男日韩":
                if (type == 0) {
                    xinnan.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    xinnan.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    xinnan.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    xinnan.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "文艺工装":
                if (type == 0) {
                    wenyi.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    wenyi.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    wenyi.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    wenyi.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "绅士商务":
                if (type == 0) {
                    shengshi.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    shengshi.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    shengshi.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    shengshi.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles a scene label in the same way as setStyle; the return after remove keeps the
     * for-each from running over the changed list.
     */
    private void setScene(String scene) {
        for (String sc : scenes) {
            if (sc.equals(scene)) {
                scenes.remove(scene);
                scenesChange(scene, 0);
                return;
            }
        }
        scenes.add(scene);
        scenesChange(scene, 1);
    }

    /**
     * Recolors the scene tag whose label matches, using the same selected and unselected resources
     * as stylesChange.
     */
    private void scenesChange(String scene, int type) {
        switch (scene) {
            case "日常":
                if (type == 0) {
                    richang.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    richang.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    richang.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    richang.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "约会":
                if (type == 0) {
                    yuehui.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    yuehui.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    yuehui.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    yuehui.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "工作":
                if (type == 0) {
                    gongzuo.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    gongzuo.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    gongzuo.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    gongzuo.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "出游":
                if (type == 0) {
                    chuyou.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    chuyou.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    chuyou.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    chuyou.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles a body-size label the same way; sizes can hold any subset of the three labels.
     */
    private void setSize(String size) {
        for (String sz : sizes) {
            if (sz.equals(size)) {
                sizes.remove(size);
                sizesChange(size, 0);
                return;
            }
        }
        sizes.add(size);
        sizesChange(size, 1);
    }

    /**
     * Recolors the body-size tag for the label: type 0 means unselected, and any other value means
     * selected.
     */
    private void sizesChange(String size, int type) {
        switch (size) {
            case "偏瘦":
                if (type == 0) {
                    pianshou.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    pianshou.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    pianshou.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    pianshou.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "正常":
                if (type == 0) {
                    zhengchang.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    zhengchang.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    zhengchang.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    zhengchang.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "偏胖":
                if (type == 0) {
                    pianpan.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    pianpan.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    pianpan.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    pianpan.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles a height label the same way as the other setters.
     */
    private void setHeight(String height) {
        for (String ht : heights) {
            if (ht.equals(height)) {
                heights.remove(height);
                heightsChange(height, 0);
                return;
            }
        }
        heights.add(height);
        heightsChange(height, 1);
    }

    /**
     * Recolors the height tag for the label. Type 0 gives the unselected look, and any other value
     * gives the selected look.
     */
    private void heightsChange(String height, int Type) {
        switch (height) {
            case "170cm以下":
                if (Type == 0) {
                    tv_s.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    tv_s.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    tv_s.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    tv_s.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "170-180cm":
                if (Type == 0) {
                    tv_m.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    tv_m.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    tv_m.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    tv_m.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "180cm以上":
                if (Type == 0) {
                    tv_l.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    tv_l.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    tv_l.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    tv_l.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            default:
                break;
        }
    }
}
