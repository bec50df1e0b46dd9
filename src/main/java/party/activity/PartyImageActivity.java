/*
 * Shows one image from a URL and closes when the image or the back icon is tapped. lanuch puts the
 * URL into the intent under the key "String", initData reads it back, and initView loads it with
 * Glide. initView therefore relies on initData having run first.
 */
package party.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;

/**
 * 放大图片
 */

public class PartyImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the image URL. It is null when the activity is started without the "String" extra.
     */
    private String url;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * The title TextView comes from an id defined in the netease uikit module's R, not the app's
     * own R.
     */
    @BindView(com.netease.nim.uikit.R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_big_image)
    ImageView iv_big_image;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The key "String" must match the one lanuch writes.
        url = getIntent().getStringExtra("String");

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initView() {
        iv_back.setOnClickListener(this);
        iv_big_image.setOnClickListener(this);
        title.setText(getResources().getString(R.string.party_big_image));
        // Glide decodes the URL as a bitmap, center-crops it, shows the placeholder drawable while
        // loading, and loads at high priority.
        Glide.with(mContext).load(url).asBitmap().centerCrop().placeholder(R.drawable.placeholder).priority(Priority.HIGH).into(iv_big_image);

    }

    public static void lanuch(Activity context, String url) {
        Intent intent = new Intent(context, PartyImageActivity.class);
        intent.putExtra("String", url);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    public void onClick(View view) {
        // Both recognised ids finish the activity. Clicks on any other view do nothing.
        switch (view.getId()) {
            case R.id.iv_big_image:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
