package uikit.session.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uikit.session.fragment.MessageFragment;

/**
 * Base of a chat screen: lays out the content view, sets up the toolbar and shows the session's
 * message fragment. sessionId is the contact's account from the "account" extra.
 */
public abstract class BaseMessageActivity extends AppCompatActivity {
    protected String sessionId;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        MessageFragment fragment = fragment();
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commit();
    }

    protected void onNavigateUpClicked() {
        onBackPressed();
    }

    protected void setSubTitle(String subTitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subTitle);
        }
    }
}
