/*
 * Lets the user pick a school by typing a query. Each change that leaves non-blank text sends a
 * search through ProfilePresenter, and results fill a RecyclerView through AdapterSchool. A
 * non-empty result replaces the list and installs a new adapter with an item click handler;
 * tapping an item puts its name into the field and hides the list, while an empty result shows the
 * empty layout. Save returns the school field under the "school" extra with RESULT_OK, and back
 * finishes without a result. initData must run before initView because initView seeds the search
 * field from the extra.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.School;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterSchool;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditSchoolActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rv_school)
    RecyclerView rvSchool;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Set from the extra, from a tapped result, or to "" when the query is cleared; save returns
     * this value, not the field's text.
     */
    private String school;
    private AdapterSchool adapter;
    private LinearLayoutManager layoutManager;
    /**
     * This list is replaced by each non-empty search result, so it is not always the list the
     * first adapter was given.
     */
    private List<School> schools = new ArrayList<>();
    /**
     * Created in initView, so no search can start before it.
     */
    private ProfilePresenter searchPresenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        school = intent.getStringExtra("school");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_edit_school_layout;
    }

    @Override
    public void initView() {
        if (school != null) {
            // The text is seeded before the watcher is added below, so the seeded value does not
            // start a search.
            etSearch.setText(school);
            etSearch.setSelection(school.length());
        }
        searchPresenter = new ProfilePresenter(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSchool.setLayoutManager(layoutManager);
        rvSchool.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdapterSchool(this, schools);
        rvSchool.setAdapter(adapter);
        // The first adapter shares the empty schools list and gets no item click listener.
        adapter.notifyDataSetChanged();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank queries clear the list instead of searching; for example, "  " resets
                // school to "" and empties the adapter.
                if (s.toString().trim().length() > 0) {
                    rvSchool.setVisibility(View.VISIBLE);
                    LogUtils.log("LemonBubble", "---------" + s.toString());
                    searchSchool(s.toString());
                } else {
                    school = "";
                    rlEmpty.setVisibility(View.GONE);
                    rvSchool.setVisibility(View.VISIBLE);
                    // Clears whatever list schools points to now, which after a search is the list
                    // held by the current adapter, so the notify below empties what is shown.
                    schools.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher's empty branch, which resets the list.
                etSearch.setText("");
            }
        });
    }

    private void searchSchool(String text) {
        // Hides the empty layout at the start of each search so a previous no-result state does
        // not stay on screen.
        rlEmpty.setVisibility(View.GONE);
        rvSchool.setVisibility(View.VISIBLE);
        // Results are cast to NetworkResult; failure and error both only show a toast and leave
        // the current list as it is.
        searchPresenter.searchText(text, new ResultCallback() {
            @Override
            public void failed(Object result) {
                onSearchFailed((NetworkResult) result);
            }

            @Override
            public void success(Object result) {
                onSearchSuccess((NetworkResult) result);
            }

            @Override
            public void error(Throwable t, int errorStatus) {
                showToast("搜索失败");
            }
        });
    }

    private void onSearchSuccess(NetworkResult result) {
        List<School> list = result.getData().getSchoolList();
        // Only a non-null, non-empty list replaces the shown results; otherwise the empty layout
        // replaces the list.
        if (list != null && list.size() > 0) {
            schools = list;
            // A new adapter is built for each result, so the click listener has to be attached
            // again through setupItemClick.
            adapter = new AdapterSchool(EditSchoolActivity.this, schools);
            rvSchool.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            setupItemClick();
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
            rvSchool.setVisibility(View.GONE);
        }
    }

    private void onSearchFailed(NetworkResult result) {
        showToast("搜索失败");
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new AdapterSchool.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes schools, which is the list given to the current adapter.
                school = schools.get(position).getName();
                // setText fires the watcher, which makes the list visible and starts a search for
                // the chosen name; the next lines move the cursor to the end and hide the list
                // again.
                etSearch.setText(school);
                etSearch.setSelection(school.length());
                rvSchool.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The empty check reads the field's text, but the value returned is school.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.show("请选择学校");
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("school", school);
                    this.setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
