/*
 * Binds InformationActivity's views and clicks. The constructor finds each required view in source
 * and stores it in a field of the target. Taps on the birth, job and gender views go to
 * onViewClicked, and taps on the upload image, skip button and back icon go to uploadAndSubmit.
 * Each clickable view is also kept here so unbind can detach its listener. unbind nulls the
 * target's view fields, removes all six listeners and clears target, so it can run only once per
 * binding.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listeners; the back icon has no field on the target, so
     * backClickView is its only reference here.
     */
    private View birthClickView;
    private View jobClickView;
    private View genderClickView;
    private View uploadClickView;
    private View skipClickView;
    private View backClickView;

    @UiThread
    public InformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        // One lookup serves both the field and the click listener, and castView then checks the
        // view's type.
        View view = Utils.findRequiredView(source, R.id.tx_birth, "field 'birthTV' and method 'onViewClicked'");
        target.birthTV = Utils.castView(view, R.id.tx_birth, "field 'birthTV'", TextView.class);
        birthClickView = view;
        // DebouncingOnClickListener ignores further taps until its posted reset runs, so a rapid
        // double tap reaches the target only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onViewClicked(view); }
        });
        view = Utils.findRequiredView(source, R.id.tv_job, "field 'mTv_job' and method 'onViewClicked'");
        target.mTv_job = Utils.castView(view, R.id.tv_job, "field 'mTv_job'", TextView.class);
        jobClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onViewClicked(view); }
        });
        view = Utils.findRequiredView(source, R.id.tx_gender, "field 'tx_gender' and method 'onViewClicked'");
        target.tx_gender = Utils.castView(view, R.id.tx_gender, "field 'tx_gender'", TextView.class);
        genderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onViewClicked(view); }
        });
        target.tvIconNotice = Utils.findRequiredViewAsType(source, R.id.tv_icon_notice, "field 'tvIconNotice'", TextView.class);
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
        // The upload image, skip button and back icon all call uploadAndSubmit, so that method
        // must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.imageView_Upload_icon, "field 'ivPicture' and method 'uploadAndSubmit'");
        target.ivPicture = Utils.castView(view, R.id.imageView_Upload_icon, "field 'ivPicture'", ImageView.class);
        uploadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.uploadAndSubmit(view); }
        });
        view = Utils.findRequiredView(source, R.id.btn_information_skip, "field 'skipBtn' and method 'uploadAndSubmit'");
        target.skipBtn = Utils.castView(view, R.id.btn_information_skip, "field 'skipBtn'", Button.class);
        skipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.uploadAndSubmit(view); }
        });
        // Only a click is bound here; no field on the target receives this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'uploadAndSubmit'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.uploadAndSubmit(view); }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.birthTV = null;
        target.mTv_job = null;
        target.tx_gender = null;
        target.tvIconNotice = null;
        target.et_nickname = null;
        target.ivPicture = null;
        target.skipBtn = null;

        // Removing each listener drops the anonymous class that holds the final target reference.
        birthClickView.setOnClickListener(null);
        birthClickView = null;
        jobClickView.setOnClickListener(null);
        jobClickView = null;
        genderClickView.setOnClickListener(null);
        genderClickView = null;
        uploadClickView.setOnClickListener(null);
        uploadClickView = null;
        skipClickView.setOnClickListener(null);
        skipClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;

        this.target = null;
    }
}
