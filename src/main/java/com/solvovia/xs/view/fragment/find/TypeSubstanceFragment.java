/*
 * Builds the discover-goods screen: it inflates the layout, wires the category row, the outfit
 * link, the super-search link and two tabs to click handlers, and fills two two-column grids from
 * two separate HTTP requests. Most destinations pass through checkLogin, which sends a guest to
 * LoginActivity instead; the outfit link does not. The tab state exists only as pane visibility
 * and tab text colour. SearchFragment is added to the child fragment manager the first time the
 * tag tab is chosen, and it is never removed. onCreateView must assign the view fields and
 * adapters before loadData's callbacks or selectTab run.
 */
package com.solvovia.xs.view.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.find.PopulraityModel;
import com.solvovia.xs.model.find.WelfareModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.h5.ClassifyH5Activity;
import com.solvovia.xs.view.activity.h5.CollocationDetailH5Activity;
import com.solvovia.xs.view.activity.h5.PopularityH5Activity;
import com.solvovia.xs.view.activity.h5.WelfareH5Activity;
import com.solvovia.xs.view.adapter.PopularityAdapter;
import com.solvovia.xs.view.adapter.WelfareAdapter;
import com.solvovia.xs.view.fragment.ve.supersearch.SuperSearchActivity;

/**
 * 发现好物: categories, the outfit page, hot and welfare goods, a super-search bar and a 标签搜索
 * tab (SearchFragment).
 */
public class TypeSubstanceFragment extends Fragment implements View.OnClickListener {

    private TextView tabGoods;
    private TextView tabTags;
    /**
     * svGoods and flTagSearch are the two panes selectTab toggles; after any call exactly one of
     * them is VISIBLE.
     */
    private View svGoods;
    private View flTagSearch;
    /**
     * Both adapters are created in onCreateView and filled by loadData's callbacks, and the grid
     * click listeners read rows back from popularityAdapter's list.
     */
    private PopularityAdapter popularityAdapter;
    private WelfareAdapter welfareAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_substance, container, false);
        tabGoods = view.findViewById(R.id.tv_tab_goods);
        tabTags = view.findViewById(R.id.tv_tab_tags);
        svGoods = view.findViewById(R.id.sv_goods);
        flTagSearch = view.findViewById(R.id.fl_tag_search);
        tabGoods.setOnClickListener(this);
        tabTags.setOnClickListener(this);
        view.findViewById(R.id.tv_super_search).setOnClickListener(this);
        view.findViewById(R.id.tv_collocation).setOnClickListener(this);
        LinearLayout classify = view.findViewById(R.id.ll_classify);
        // Every direct child of the category row gets the same handler, so each child must be a
        // TextView whose tag is a numeric String, because openClassify casts and parses it.
        for (int i = 0; i < classify.getChildCount(); i++) {
            classify.getChildAt(i).setOnClickListener(this::openClassify);
        }

        popularityAdapter = new PopularityAdapter(getContext(), R.layout.item_popularity);
        popularityAdapter.setOnItemClickListener(position -> {
            // A negative position is dropped, and a guest is sent to login by checkLogin, so
            // nothing else opens.
            if (position < 0 || !checkLogin()) return;
            Intent intent = new Intent(getContext(), PopularityH5Activity.class);
            // The goods id is read from the adapter's own list at the tapped position and passed
            // as the id extra.
            intent.putExtra("id", popularityAdapter.getmList().get(position).getId());
            startActivity(intent);
        });
        initGrid(view.findViewById(R.id.rv_popularity), popularityAdapter);

        // The welfare page lists all welfare goods, so any row opens it.
        welfareAdapter = new WelfareAdapter(getContext(), R.layout.item_welfare);
        welfareAdapter.setOnItemClickListener(position -> {
            if (position < 0 || !checkLogin()) return;
            startActivity(new Intent(getContext(), WelfareH5Activity.class));
        });
        initGrid(view.findViewById(R.id.rv_welfare), welfareAdapter);

        // Both requests start together and may finish in either order; each callback touches only
        // its own adapter.
        loadData();
        // A recreated view keeps showing the tag search if it was open.
        if (getChildFragmentManager().findFragmentById(R.id.fl_tag_search) != null) {
            // This brings back the tag pane and tab colours that the fragment manager's restored
            // SearchFragment implies.
            selectTab(true);
        }
        return view;
    }

    private void initGrid(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Two columns per row, for both grids.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The enclosing NestedScrollView does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        HttpClient.getInstance().get_popularity(new NormalHttpCallBack<ResponseModel<PopulraityModel>>() {
            @Override
            public void onSuccess(ResponseModel<PopulraityModel> model) {
                // The rows are nested twice: the response wraps a PopulraityModel whose own
                // getData holds the list given to the adapter.
                popularityAdapter.setList(model.getData().getData());
            }

            @Override
            public void onFail(String message) {
                // On failure only a toast shows; the grid keeps what it had, which is empty on the
                // first load.
                ToastUtil.show(message);
            }

            // onStart does nothing, so no loading indicator is shown for either request.
            @Override
            public void onStart() {

            }
        });
        HttpClient.getInstance().get_welfare(new NormalHttpCallBack<ResponseModel<WelfareModel>>() {
            @Override
            public void onSuccess(ResponseModel<WelfareModel> model) {
                welfareAdapter.setList(model.getData().getData());
            }

            @Override
            public void onFail(String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /** The H5 goods pages read the cached user, so guests log in first. */
    private boolean checkLogin() {
        // A null cached user counts as a guest: LoginActivity starts, a toast asks for a new
        // login, and false tells the caller to stop.
        if (UserUtil.getUserInfo() == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            ToastUtil.show("请重新登录");
            return false;
        }
        return true;
    }

    /** 品类: the goods of one category, its pid in the view's tag. */
    private void openClassify(View v) {
        if (checkLogin()) {
            Intent intent = new Intent(getContext(), ClassifyH5Activity.class);
            // The tag is cast to String and parsed, so a tag of "12" gives pid 12; a non-numeric
            // tag throws NumberFormatException.
            intent.putExtra("pid", Integer.parseInt((String) v.getTag()));
            // The category name sent to the page is the tapped view's visible text.
            intent.putExtra("name", ((TextView) v).getText().toString());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collocation:
                // The outfit page opens without a login check.
                startActivity(new Intent(getContext(), CollocationDetailH5Activity.class));
                break;
            case R.id.tv_super_search:
                if (checkLogin()) {
                    startActivity(new Intent(getContext(), SuperSearchActivity.class));
                }
                break;
            case R.id.tv_tab_goods:
                selectTab(false);
                break;
            case R.id.tv_tab_tags:
                selectTab(true);
                break;
        }
    }

    /**
     * Switches between the goods list and the tag search; SearchFragment is added on first use.
     */
    private void selectTab(boolean tags) {
        // Checking the container first means a second tap on the tag tab, or a recreated view that
        // already holds the fragment, does not stack another SearchFragment.
        if (tags && getChildFragmentManager().findFragmentById(R.id.fl_tag_search) == null) {
            // commit() only schedules the add, so the fragment appears after the current main-loop
            // pass, not at once.
            getChildFragmentManager().beginTransaction().add(R.id.fl_tag_search, new SearchFragment()).commit();
        }
        svGoods.setVisibility(tags ? View.GONE : View.VISIBLE);
        flTagSearch.setVisibility(tags ? View.VISIBLE : View.GONE);
        // The chosen tab gets the dark colour and the other gets grey: with tags true, tabTags
        // turns dark and tabGoods grey.
        tabGoods.setTextColor(ContextCompat.getColor(getContext(), tags ? R.color.gray_BDC3CA : R.color.black_303131));
        tabTags.setTextColor(ContextCompat.getColor(getContext(), tags ? R.color.black_303131 : R.color.gray_BDC3CA));
    }
}
