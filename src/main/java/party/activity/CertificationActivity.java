/*
 * Shows the real-name certification intro screen and passes the launch origin along: launcher puts
 * a "from" string into the Intent, initData reads it back, and the next button forwards the same
 * value to FillInfoActivity.
 */
package party.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;

/**
 * 实名认证
 */

public class CertificationActivity extends BaseActivity {

	@BindView(R.id.base_toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_next)
	TextView tvNext;
	private String from;

	/**
	 * A missing "from" extra leaves the field null, and that null is what the next button forwards
	 * unchanged.
	 */
	@Override
	public void initData(@Nullable Bundle onResult) {
		//获取启动类型
		from = getIntent().getStringExtra("from");
	}

	/**
	 * 启动
	 */
	public static void launcher(Context context,String from) {
		Intent intent = new Intent(context, CertificationActivity.class);
		intent.putExtra("from",from);
		context.startActivity(intent);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_certification;
	}

	@Override
	public void initView() {
		// Registers this screen in the activity stack held by the App singleton.
		App.getInstance().addActivityToStack(this);
		setToolBar(toolbar, "实名认证");
		tvNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转实名认证具体页面
				FillInfoActivity.launcher(CertificationActivity.this,from);
			}
		});
	}
}
