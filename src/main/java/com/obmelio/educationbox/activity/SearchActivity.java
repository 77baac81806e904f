/*
 * Lets the user search by keyword, keeps a history of past keywords and pages through the results.
 * A submitted keyword is prepended to a '|'-joined string stored under "Search" and shown as tags;
 * tapping a tag puts it back into the input. Results come from POST /api/Home/SearchByKey with
 * Keyword, PageIndex and CityName. A good reply goes to updateView, which creates, replaces or
 * extends the adapter's list. pageIndex and isLoading are shared by the scroll listener,
 * pull-to-refresh and the reply handlers, and they keep paging in step with the replies.
 */
package com.obmelio.educationbox.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.adapter.SearchResultAdapter;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.bean.SearchResultBean;
import com.obmelio.educationbox.util.ActivityUtils;
import com.obmelio.educationbox.util.App;
import com.obmelio.educationbox.util.tagview.OnTagClickListener;
import com.obmelio.educationbox.util.tagview.Tag;
import com.obmelio.educationbox.util.tagview.TagView;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.tag_cloud_view)
    TagView tagCloudView;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_btn1)
    TextView tvBtn1;
    @Bind(R.id.tv_btn2)
    TextView tvBtn2;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.view)
    LinearLayout view;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rl_result)
    RelativeLayout rlResult;
    /**
     * Holds the keywords in the same order as the tag view, so a tag's position indexes its
     * keyword.
     */
    private List<String> tags;

    /**
     * One-based page sent as PageIndex. A new search or a refresh resets it to 1, and scrolling to
     * the bottom raises it.
     */
    private int pageIndex = 1;
    /**
     * Blocks repeat page requests while the list sits at the bottom. It is set before a request
     * and cleared in updateView, or by a failed reply, which also steps pageIndex back.
     */
    private boolean isLoading = false;
    private SearchResultAdapter adapter;
    /**
     * Latest parsed reply; its isIsNext flag decides whether reaching the bottom asks for another
     * page.
     */
    private SearchResultBean bean;
    private String mCityName;
    private String mContent;
    private TextWatcher textWatcher;
    /**
     * Raw stored history, newest keyword first, for example "c|a|b".
     */
    private String search;
    private String[] searchCode;
    private int size = 20;
    /**
     * Keywords shown as tags: at most size of them, taken from the front of the history.
     */
    private String[] showCode = new String[size];


    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        swipeRefreshLayout.setRefreshing(false);
        hidenLoadingProgress();
        try {
            // Status 1 marks success. Any other status undoes the page step and shows the server's
            // Result text.
            if (1 == json.getInt("Status")) {
                //各种请求回调处理
                switch (url) {
                    // Only search replies are routed; other urls are ignored.
                    case "/api/Home/SearchByKey":
                        updateView(json.toString());
                        break;
                }
            } else {
                pageFailed();
                showToast(this, json.getString("Result"));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onClientError(String url, Throwable throwable) {
        // Stops both spinners and undoes the page step, so the same page can be asked for again.
        super.onClientError(url, throwable);
        swipeRefreshLayout.setRefreshing(false);
        hidenLoadingProgress();
        pageFailed();
    }

    /**
     * The page asked for did not come, so the next scroll to the bottom asks for it again.
     */
    private void pageFailed() {
        isLoading = false;
        // Page 1 is never stepped back, so pageIndex stays at least 1. For example, a failed page
        // 3 drops it to 2, and the next scroll asks for 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * The first reply creates the adapter. Later replies replace the list when pageIndex is 1 and
     * append to it for any later page.
     */
    private void updateView(String data) {
        isLoading = false;
        bean = new Gson().fromJson(data, SearchResultBean.class);
        Log.e("TAG", "updateView: " + data);
        if (adapter == null) {
            adapter = new SearchResultAdapter(SearchActivity.this, bean, mContent);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.updateList(bean, mContent);
            } else {
                adapter.AddList(bean, mContent);
                Log.e("TAG", "updateView: addlist?");
            }
        }

        // Set again on every reply. The click reads adapter.bean at click time and opens
        // WatchMsgActivity with that row's ID under "id".
        adapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", adapter.bean.getResult().getList().get(position).getID());
                ActivityUtils.startActivity(SearchActivity.this, WatchMsgActivity.class, bundle);
            }
        });
    }

    //取出保存的查询吗进行拆分split()成字符串数组
    private void getSearchCode() {
        search = App.getApp().getSPInfo("Search", "");
        // An empty string is handled on its own because "".split would give one empty keyword and
        // add a blank tag.
        if (search.equals("")) {
            searchCode = new String[0];
        } else {
            searchCode = search.split("\\|");
        }
        //改变要展示的数据量
        if (searchCode.length > size) {
            showCode = new String[size];
            for (int i = 0; i < size; i++) {
                showCode[i] = searchCode[i];
            }
        } else {
            showCode = searchCode;
        }
    }

    //保存每次搜索的关键字
    private void setSearchCode(String keyCode) {
        getSearchCode();
        if (!useLoop(showCode, keyCode)) {
            search = keyCode + "|" + search;
            App.getApp().saveSpInfo("Search", search);
            updateData();
        }
    }

    /**
     * Clears both the stored history and the tags on screen.
     */
    private void delSearchCode() {
        App.getApp().deleteSP("Search");
        tagCloudView.removeAllTags();
    }

    //判断数据是否重复
    public static boolean useLoop(String[] arr, String targetValue) {
        boolean b = false;
        for (String s : arr) {
            if (s.equals(targetValue)) {
                b = true;
                break;
            }
        }
        return b;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_view;
    }

    @Override
    protected void initEvent() {
        // Falls back to fixed text when no CityName is stored, so the request always carries a
        // city.
        mCityName = App.getApp().getSPInfo("CityName", "定位失败");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The scroll listener gets the same layout manager so it can read the last visible
        // position.
        setRecyclerScroll(layoutManager);

        initData();

        tagCloudView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                etContent.setText(tags.get(position));
            }
        });

        // Keeps the search button clickable only while there is text. beforeTextChanged sees the
        // old text and onTextChanged the new text, so the state from onTextChanged is the one that
        // stays.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    tvBtn1.setClickable(true);
                    tvBtn1.setTextColor(getResources().getColor(R.color.font_black));
                } else {
                    tvBtn1.setClickable(false);
                    tvBtn1.setTextColor(getResources().getColor(R.color.font_tip));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvBtn1.setClickable(true);
                    tvBtn1.setTextColor(getResources().getColor(R.color.font_black));
                } else {
                    tvBtn1.setClickable(false);
                    tvBtn1.setTextColor(getResources().getColor(R.color.font_tip));
                }
                // Any real edit switches the clear button back to the search button, so edited
                // text has to be searched again.
                if (count != 0 || before != 0) {
                    tvBtn2.setVisibility(View.GONE);
                    tvBtn1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etContent.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and hooks up onClick; the views cannot be used before this.
        ButterKnife.bind(this);
    }

    /**
     * Builds the tag view for the first time. updateData does the same but removes the old tags
     * first.
     */
    private void initData() {
        getSearchCode();
        tags = new ArrayList<>();
        int length = showCode.length;
        for (int i = 0; i < length; i++) {
            tags.add(showCode[i]);
            tagCloudView.addTag(addTag(tags.get(i)));
        }
    }

    private void updateData() {
        getSearchCode();
        tags = new ArrayList<>();
        tagCloudView.removeAllTags();
        int length = showCode.length;
        for (int i = 0; i < length; i++) {
            tags.add(showCode[i]);
            tagCloudView.addTag(addTag(tags.get(i)));
        }
    }

    private Tag addTag(String key) {
        Tag tag = new Tag(key);
        // Every history tag shares this gray square style, black text and size 12.
        tag.background = getResources().getDrawable(R.drawable.border_square_gray);
        tag.tagTextColor = getResources().getColor(R.color.font_black);
        tag.tagTextSize = 12;
        return tag;
    }

    @OnClick({R.id.tv_btn1, R.id.tv_btn2, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1:  //查询
                // Trimmed, so input made only of spaces counts as empty and sends no request; the
                // keyboard is hidden anyway.
                mContent = etContent.getText().toString().trim();
                if (mContent.length() > 0) {
                    // Reset before the request, so updateView replaces the list instead of
                    // appending to it.
                    pageIndex = 1;
                    setSearchCode(mContent);//保存关键字
                    showLoadingProgress(this);
                    httpGetList();
                    tvBtn1.setVisibility(View.GONE);
                    tvBtn2.setVisibility(View.VISIBLE);
                    // Hides the history panel and shows the results panel.
                    rlSearch.setVisibility(View.GONE);
                    rlResult.setVisibility(View.VISIBLE);
                }
                hideSoftKeyboard(this);
                break;
            case R.id.tv_btn2://清空
                // Clearing the text also triggers the watcher. The code then sets the buttons and
                // panels back for a new search.
                etContent.setText("");
                tvBtn2.setVisibility(View.GONE);
                tvBtn1.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.VISIBLE);
                rlResult.setVisibility(View.GONE);

                break;
            case R.id.iv_close:
                delSearchCode();
                break;
        }
    }

    private void setRecyclerScroll(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Acts when the last item is on screen. For example, with 20 items, paging starts
                // once position 19 is visible.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh runs, no page is requested.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        // Set before isIsNext is checked. On the last page it stays set, so the
                        // toast shows once and does not repeat on every scroll until a later reply
                        // clears it.
                        isLoading = true;
                        if (bean.getResult().isIsNext()) {
                            pageIndex++;
                            Log.e("TAG", "onScrolled: " + pageIndex);
                            showLoadingProgress(SearchActivity.this);
                            httpGetList();
                        } else {
                            Toast.makeText(App.getApp(), "已加载全部", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    private void httpGetList() {
        // Sends the current keyword, page and city; every caller sets mContent and pageIndex
        // first.
        RequestParams params = new RequestParams();
        params.put("Keyword", mContent);
        params.put("PageIndex", pageIndex);
        params.put("CityName", mCityName);
        startPostClientWithAtuhParams("/api/Home/SearchByKey", params);
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 only when there is a keyword.
        if (mContent.length() > 0) {
            pageIndex = 1;
            httpGetList();
        }
    }

    //隐藏软键盘
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus gives null and this line throws; the catch
            // only prints the trace.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
