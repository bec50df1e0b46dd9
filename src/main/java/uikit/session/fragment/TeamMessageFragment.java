/*
 * Decides whether a team chat may send a message: the team given through setTeam must exist and
 * report isMyTeam(), or sending is refused with a toast.
 */
package uikit.session.fragment;

import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamMessageFragment extends MessageFragment {
    private Team team = null;

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        boolean isAllow = false;
        if (team != null && team.isMyTeam()) {
            isAllow = true;
        } else {
            Toast.makeText(getActivity(), R.string.team_send_message_not_allow, Toast.LENGTH_SHORT)
                    .show();
        }

        return isAllow;
    }

    /**
     * Until this is called, team stays null and every send is refused.
     */
    public void setTeam(Team team) {
        this.team = team;
    }
}
