/*
 * Lists the user's fans or friends as a selectable, paged list and returns the chosen user ids to
 * the caller. The "tag" extra picks the source (0 fans, 1 friends) and decides both which
 * NetworkService call getLiveData makes and which list success reads. Pull-to-refresh resets
 * pageIndex to "0", while load-more reuses the pageIndex from the last response, and both routes
 * report back through this activity's ResultCallback methods. liveList, selectedIds, selectNum and
 * isAll hold the selection state, which selectOne, selectAll and success push into
 * FansSelectAdapter before notifying it and its wrapper.
 */
package party.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.ContactBean;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.ui.widget.WrapAdapter;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import party.adapter.FansSelectAdapter;

/**
 * 粉丝分享选择
 * 粉丝列表，且带刷新及加载更多
 */
public class FansSelectActivity extends BaseActivity implements View.OnClickListener,ResultCallback<NetworkResult>{

	@BindView(R.id.iv_party) ImageView iv_party;
	@BindView(R.id.base_toolbar) Toolbar toolbar;
	@BindView(R.id.base_toolbar_text_right) TextView tvRight;
	@BindView(R.id.swipeRefreshLayout_live) CustomRefreshLayout srf_live;
	@BindView(R.id.rcl_live_state) RecyclerView rcl_live_state;
	@BindView(R.id.rl_animation_live) RelativeLayout rl_animation_live;
	@BindView(R.id.ll_select_all) LinearLayout ll_select_all;
	@BindView(R.id.iv_fans_select) ImageView iv_fans_select;
	/**
	 * Row adapter fed with liveList and selectedIds; mWrapAdapter wraps it and is the adapter
	 * actually set on the RecyclerView.
	 */
	private FansSelectAdapter mAdapter;

	private WrapAdapter mWrapAdapter;
	private List<ContactBean> liveList = new ArrayList<>();
	/**
	 * Count of selected rows, kept in step with selectedIds by selectOne and selectAll; comparing
	 * it with liveList.size() decides isAll.
	 */
	private int selectNum = 0 ;
	private boolean isAll = false ;
	private int selectTag = 0;
	/**
	 * Page token sent with each request; "0" means the first page, which success treats as the
	 * signal to clear liveList.
	 */
	private String pageIndex = "0";
	/**
	 * True once a response returned fewer than 10 contacts or none; load-more then shows the
	 * no-more-data text instead of fetching.
	 */
	private boolean isLast = false;
	private View footView;
	private ProgressBar footBar;
	private TextView footText;
	/**
	 * User ids chosen so far, also the list returned as the activity result.
	 */
	private ArrayList<String> selectedIds = new ArrayList<>();
	private MeetingApi network;

	@Override
	public void initData(@Nullable Bundle onResult) {
		//selectTag == 0 为粉丝列表，== 1 为好友列表
		selectTag= getIntent().getIntExtra("tag",0);
		network = new NetworkService(this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_fans_select;
	}

	@Override
	public void initView() {
		setToolBar(toolbar,"好友");
		tvRight.setText(R.string.base_toolbar_right_sure);
		// Confirm stays invisible until success finds at least one contact.
		tvRight.setVisibility(View.INVISIBLE);
        tvRight.setTextColor(ContextCompat.getColor(this,R.color.color_3f90ff));
		iv_party.setBackgroundResource(R.drawable.my_anim);
		rl_animation_live.setVisibility(View.VISIBLE);
		final ImageView iv = (ImageView) findViewById(R.id.iv_party);
		iv.setBackgroundResource(R.drawable.my_anim);
		// The loading animation started here runs until success, failed or error stops it.
		rocketAnimation = (AnimationDrawable) iv.getBackground();
		rocketAnimation.start();
		srf_live.setDefaultCircleProgressColor(getResources().getColor(R.color.color_ffd602));
		// The footer's progress bar and text are reused by the load-more listener to show its
		// state.
		srf_live.setFooterView(createFootView());
		srf_live.setTargetScrollWithLayout(true);
		final LinearLayoutManager linearManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		rcl_live_state.setLayoutManager(linearManager);
		rcl_live_state.setItemAnimator(new DefaultItemAnimator());
		rcl_live_state.setHasFixedSize(true);
		mAdapter = new FansSelectAdapter(this);
		mWrapAdapter = new WrapAdapter<>(mAdapter);
		mWrapAdapter.setupLayoutManager(rcl_live_state);
		rcl_live_state.setAdapter(mWrapAdapter);
		rcl_live_state.setItemAnimator(new DefaultItemAnimator());
		rcl_live_state.setHasFixedSize(true);
		// Issues the first-page request right away, since pageIndex still holds "0".
		getLiveData();
		setListener();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		tvRight.setOnClickListener(this);
		ll_select_all.setOnClickListener(this);
		// A tap on a row toggles that contact's selection by its list position.
		mAdapter.setOnFansClickListener(new FansSelectAdapter.OnFansClickListener() {
			@Override
			public void onClick(int position) {
				selectOne(position);
			}
		});
		srf_live.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				//从第一页重新加载数据
				isLast = false;
				pageIndex = "0";
				getLiveData();
			}

			@Override
			public void onPullDistance(int distance) {}

			@Override
			public void onPullEnable(boolean enable) {}
		});
		//设置加载更多监听
		srf_live.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (isLast) {
					footText.setText(getString(R.string.No_more_data));
					// Leaves the no-more-data text visible for one second, then closes the
					// load-more footer without requesting.
					new Handler().postDelayed(()->srf_live.setLoadMore(false),1000);
				} else {
					footText.setText(getString(R.string.Loading));
					footBar.setVisibility(View.VISIBLE);
					// After a one-second delay requests the page named by pageIndex, which success
					// set from the previous response.
					new Handler().postDelayed(()-> getLiveData(),1000);
				}
			}
			@Override
			public void onPushDistance(int distance) {
			}

			@Override
			public void onPushEnable(boolean enable) {
				// The enable flag picks between the release-to-load and pull-up texts; the spinner
				// stays hidden until onLoadMore shows it.
				footBar.setVisibility(View.GONE);
				footText.setText(enable ? getString(R.string.Loosen_load):getString(R.string.Pull_up_loading));
			}
		});
	}

	private View createFootView() {
		// Inflated without a parent; the refresh layout attaches it through setFooterView.
		footView = LayoutInflater.from(srf_live.getContext()).inflate(R.layout.recycler_load_more_layout, null);
		footBar = (ProgressBar) footView.findViewById(R.id.bar);
		footText = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
		return footView;

	}

	/**
	 * 分页获取粉丝或好友列表
	 */
	public  void getLiveData() {
	   if(selectTag == 0){
		   //粉丝列表
		  network.fetchStat(pageIndex,this);
		}else if(selectTag == 1){
		   //好友列表
		   network.cancelOrder(pageIndex,this);
	   }
	}

	/**
	 * 启动
	 */
	public static void launch(Activity context,int tag) {
		Intent intent = new Intent(context, FansSelectActivity.class);
		intent.putExtra("tag",tag);
		ActivityLauncher.start(context,intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_select_all:
			   selectAll();
				break;
			case R.id.base_toolbar_text_right:
				// Logs an event whose label embeds the selected count, e.g. "分享好友数量3" for three
				// ids.
				AppUtils.onEvent(mContext,"分享好友数量" + selectedIds.size());
				Intent intent = new Intent(this,AnchorPreviewActivity.class);
				// The selected ids go back to the caller under "fansList" with RESULT_OK; the
				// intent's target class is not started here.
				intent.putStringArrayListExtra("fansList",selectedIds);
				setResult(RESULT_OK,intent);
				finish();
				break;

		}
	}
	/**
	 * 选择某个粉丝
	 */
	private  void selectOne(int position) {
		// Positions beyond the loaded list are ignored.
		if(liveList!=null&&liveList.size()>position){
			String tempId = liveList.get(position).getUser_id();
			// A second tap on the same contact removes its id and decrements selectNum.
			if(selectedIds.contains(tempId)){
				selectedIds.remove(tempId);
				selectNum-- ;
			}else{
				selectedIds.add(tempId);
				selectNum ++ ;
			}
			// The select-all icon shows checked only when every loaded contact is selected, e.g. 3
			// of 3 sets isAll while 2 of 3 clears it.
			if(selectNum == liveList.size()){
				isAll = true ;
				iv_fans_select.setBackground(mContext.getResources().getDrawable(R.drawable.fans_selected));
			}else{
				isAll = false ;
				iv_fans_select.setBackground(mContext.getResources().getDrawable(R.drawable.fans_select));
			}
			// Both the inner adapter and its wrapper are notified so the wrapped list redraws.
			if(mAdapter!=null){
				mAdapter.setContacts(liveList);
				mAdapter.setSelectedIds(selectedIds);
				mAdapter.notifyDataSetChanged();
				mWrapAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 全选  标记全局
	 */
	private void selectAll() {
		// Nothing to select on an empty or unloaded list.
		if(	liveList== null||liveList.size()==0){
			return ;
		}
		// When everything is already selected the tap clears all; otherwise selectedIds is rebuilt
		// from every loaded contact, so earlier partial picks are not duplicated.
		if(isAll){
			selectedIds.clear();
			iv_fans_select.setBackground(mContext.getResources().getDrawable(R.drawable.fans_select));
			selectNum = 0 ;
			isAll = false ;
		}else{
			selectedIds.clear();
			for(int i = 0 ; i < liveList.size();i++){
				selectedIds.add(liveList.get(i).getUser_id());
			}
			iv_fans_select.setBackground(mContext.getResources().getDrawable(R.drawable.fans_selected));
			selectNum = liveList.size();
			isAll = true ;
		}

		if(mAdapter!=null){
			mAdapter.setContacts(liveList);
			mAdapter.setSelectedIds(selectedIds);
			mAdapter.notifyDataSetChanged();
			mWrapAdapter.notifyDataSetChanged();
		}


	}

	@Override
	public void success(NetworkResult networkResult) {
		// Checked before pageIndex is replaced below, so only a first-page or refresh response
		// wipes the old list.
		if ("0".equals(pageIndex)) {
			liveList.clear();
		}
		List<ContactBean> tempList = null ;
		// The same tag that chose the request chooses which list in the response to read.
		if(selectTag == 0){
			 tempList = networkResult.getData().getFansList();
		}else if (selectTag == 1){
			tempList = networkResult.getData().getFriendsList();
		}

		if (tempList != null && tempList.size() > 0) {
			liveList.addAll(tempList);
			// Adopts the page token from the response for the next load-more.
			pageIndex = networkResult.getData().getPageIndex();
			// More pages are expected only after a full page of 10 contacts. A shorter or empty
			// page marks the end, and an empty one leaves pageIndex unchanged.
			isLast = tempList.size() == 10 ? false : true;
		} else {
			isLast = true;
		}
		rocketAnimation.stop();
		rl_animation_live.setVisibility(View.GONE);
		// The select-all row and confirm button are shown only when at least one contact is
		// loaded.
		if(liveList == null || liveList.size() == 0){
			ll_select_all.setVisibility(View.GONE);
			tvRight.setVisibility(View.INVISIBLE);
		}else{
			ll_select_all.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.VISIBLE);
		}
		// Ends both the pull-refresh and load-more indicators, whichever one started this request.
		srf_live.setRefreshing(false);
		srf_live.setLoadMore(false);
         if(mWrapAdapter!=null){
			 mAdapter.setContacts(liveList);
			 mAdapter.setSelectedIds(selectedIds);
			 mAdapter.notifyDataSetChanged();
			 mWrapAdapter.notifyDataSetChanged();
         }
	}

	@Override
	public void failed(NetworkResult networkResult) {
		// The loaded list and pageIndex stay as they were; only the loading animation and refresh
		// indicator are cleared.
		rocketAnimation.stop();
		rl_animation_live.setVisibility(View.GONE);
		srf_live.setRefreshing(false);
		LogUtils.log(TAG,"---failed-" + networkResult.getErrMsg());
	}

	@Override
	public void error(Throwable e, int code) {
		// Same cleanup as failed, without logging.
		rocketAnimation.stop();
		rl_animation_live.setVisibility(View.GONE);
		srf_live.setRefreshing(false);
	}

	/**
	 * Set in initView and stopped by success, failed and error.
	 */
	private AnimationDrawable rocketAnimation;
	@Override
	protected void onResume() {
		super.onResume();
		// Page-tracking calls with 0 on resume and 1 on pause bracket the time this screen is
		// visible.
		AppUtils.onPage(this,mContext.getString(R.string.fans_select_page),0);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.onPage(this,getString(R.string.fans_select_page),1);
	}
}
