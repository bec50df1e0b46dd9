/*
 * Base fragment that records when its activity is created and reads a long from its arguments,
 * then writes that time into each Intent passed to startActivity(Intent) and plays a slide-left
 * transition.
 */
package com.bratato.wechatmeetingassistant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;

public class BaseFragment extends Fragment{
    protected long lastEventId;
    protected long startTime;
    /**
     * The same key is read from the fragment's arguments and written into outgoing Intents.
     */
    private final String eventIdKey = "last_eventbus_id";

    public BaseFragment(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initStartTime() {
        startTime = System.currentTimeMillis();
        if(getArguments() != null) {
            lastEventId = getArguments().getLong(eventIdKey, 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // startTime stays 0 until this runs, so an Intent started earlier carries 0.
        initStartTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment returns null here, so subclasses must override this to show a view.
        View v =  super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void startActivity(Intent intent) {
        //put start ms into bundle
        intent.putExtra(eventIdKey, startTime);
        // The getActivity() call after this needs the fragment to be attached.
        super.startActivity(intent);
        //动画效果   扩展
        getActivity().overridePendingTransition(R.anim.translate_to_left_in, R.anim.translate_to_left_out);
    }
}
