/*
 * Shows a chat-room screen that plays a fixed video and lets the user send text messages to the
 * room. initData reads the room id from the launching intent and has the presenter enter the room,
 * initView binds the views and starts playback, and the input dialog sends typed text through the
 * presenter with that same id. A phone-state observer pauses and resumes the video. onDestroy
 * releases the player, unregisters the observer and passes the room id to the presenter's
 * teardown.
 */
package party.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.dialog.MessageInputDialog;

import neplayer.media.NEMediaController;
import neplayer.media.NEVideoView;
import neplayer.receiver.Observer;
import neplayer.receiver.PhoneStateReceiver;

import party.presenter.OldPartPresenter;

@Deprecated
public class OldPartyActivity extends BaseActivity implements View.OnClickListener {
  private ImageView imvBg;
  private RelativeLayout rlTitle;
  private TextView tvRoomId;
  private TextView tvPop;
  private TextView tvInput;
  private NEVideoView videoView;
  private RecyclerView rcMessage;
  private NEMediaController mMediaController;
  private View mBufferView;
  /**
   * Shared by entering the room, sending messages and teardown; null when the intent carries no
   * "roomId" extra.
   */
  private String roomId;

  private OldPartPresenter presenter;

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    presenter = new OldPartPresenter(this);
    // Must be read before enterChatRoom, which receives this value.
    roomId = getIntent().getStringExtra("roomId");
    presenter.enterChatRoom(roomId);
  }

  @Override public int getContentViewId() {
    return R.layout.activity_old_party;
  }

  @Override public void initView() {
    imvBg = (ImageView) findViewById(R.id.imv_bg);
    rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    tvRoomId = (TextView) findViewById(R.id.tv_room_id);
    tvPop = (TextView) findViewById(R.id.tv_pop);
    videoView = (NEVideoView) findViewById(R.id.video_view);
    rcMessage = (RecyclerView) findViewById(R.id.rc_message);
    tvInput = (TextView) findViewById(R.id.tv_input);
    findViewById(R.id.imb_close).setOnClickListener(this);
    tvInput.setOnClickListener(this);

    initVideoPlayer();
  }

  private void initVideoPlayer() {

    // Registers the phone observer; the matching call with false in onDestroy unregisters it.
    PhoneStateReceiver.getInstance().observeLocalPhone(localPhoneObserver, true);
    mMediaController = (NEMediaController) findViewById(R.id.ne_mc);
    videoView.setBufferStrategy(3);
    mBufferView = (View) findViewById(R.id.buffering_prompt);
    videoView.setMediaController(mMediaController);
    videoView.setBufferingIndicator(mBufferView);

    //设置解码模式
    videoView.setMediaType("videoondemand");
    //硬件解码
    videoView.setHardwareDecoder(true);
    videoView.setEnableBackgroundPlay(false);
    videoView.setVideoPath("https://download.videohost.example/0684c6333382f1167dedf557c6026ec4"
        + ".mp4");
    videoView.requestFocus();
    // Playback begins as soon as the views are bound, before the activity is resumed.
    videoView.start();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_input:
        MessageDialog();
        break;
      case R.id.imb_close:
        onBackPressed();
        break;
    }
  }

  @Override public void onBackPressed() {
    finish();
    super.onBackPressed();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    // Controller and player are released before the superclass teardown runs.
    mMediaController.destroy();
    videoView.release();
    super.onDestroy();
    PhoneStateReceiver.getInstance().observeLocalPhone(localPhoneObserver, false);
    presenter.onDestory(roomId);
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onStop() {
    super.onStop();
    // Background play was disabled during setup, so the player is put into background mode
    // whenever the screen stops.
    videoView.enterBackground();
  }

  @Override protected void onRestart() {
    super.onRestart();
  }

  private void MessageDialog() {
    // The callback receives the dialog and the typed text, sends the text to the current room,
    // then closes the dialog.
    MessageInputDialog dialog = new MessageInputDialog(this, (d, s) -> {
      presenter.sendTextMsg(roomId, s);
      d.dismiss();
    });
    dialog.show();
  }

  Observer<Integer> localPhoneObserver = new Observer<Integer>() {
    @Override public void onEvent(Integer state) {
      // State 0 resumes playback, 1 pauses it, and any other value is only logged; a null state
      // would throw when unboxed for the comparison.
      if (state == 0) {
        // 播放器需要适配电话
        videoView.resume();
      } else if (state == 1) {
        videoView.pause();
      } else {
        Log.i("nePlayer", "localPhoneObserver onEvent " + state);
      }
    }
  };
}
