/*
 * Binds the view fields of an InformationFragment to views in an inflated layout, then clears them
 * again. The constructor looks up each field's view by resource id and casts it to the field's
 * type. unbind nulls the same twelve fields and drops the target, and it may run only once per
 * binding.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

/**
 * The type parameter lets one binding class serve InformationFragment and any of its subclasses.
 */
public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public InformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.orangutanAccountTV = Utils.findRequiredViewAsType(source, R.id.tv_info_orangutan_account, "field 'orangutanAccountTV'", TextView.class);
    target.registerDateTV = Utils.findRequiredViewAsType(source, R.id.tv_info_register_date, "field 'registerDateTV'", TextView.class);
    target.personInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'personInfoTV'", TextView.class);
    target.splitLine = Utils.findRequiredViewAsType(source, R.id.tv_info_split_line, "field 'splitLine'", TextView.class);
    target.homeTownTV = Utils.findRequiredViewAsType(source, R.id.tv_info_home_town, "field 'homeTownTV'", TextView.class);
    target.affectiveStateTV = Utils.findRequiredViewAsType(source, R.id.tv_info_affective_state, "field 'affectiveStateTV'", TextView.class);
    target.constellationTV = Utils.findRequiredViewAsType(source, R.id.tv_info_constellation, "field 'constellationTV'", TextView.class);
    target.professionTv = Utils.findRequiredViewAsType(source, R.id.tv_info_profession, "field 'professionTv'", TextView.class);
    // positionTv takes tv_profession while professionTv takes tv_info_profession, so field names
    // and ids do not pair up by wording.
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'positionTv'", TextView.class);
    target.schoolTV = Utils.findRequiredViewAsType(source, R.id.tv_info_school, "field 'schoolTV'", TextView.class);
    target.signatureTV = Utils.findRequiredViewAsType(source, R.id.tv_info_signature, "field 'signatureTV'", TextView.class);
    target.guardRL = Utils.findRequiredViewAsType(source, R.id.rl_info_guard_list, "field 'guardRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orangutanAccountTV = null;
    target.registerDateTV = null;
    target.personInfoTV = null;
    target.splitLine = null;
    target.homeTownTV = null;
    target.affectiveStateTV = null;
    target.constellationTV = null;
    target.professionTv = null;
    target.positionTv = null;
    target.schoolTV = null;
    target.signatureTV = null;
    target.guardRL = null;

    // Dropping the reference lets the fragment be collected even while this binding object is
    // still held.
    this.target = null;
  }
}
