package uikit.model;

import com.bratato.wechatmeetingassistant.R;

/**
 * How a chat screen sets up its toolbar: whether it has a back button, and its icon.
 */
public class ToolBarOptions {
    public boolean isNeedNavigate = true;
    public int navigateId = R.drawable.ic_arrow_back_black_24dp;
}
