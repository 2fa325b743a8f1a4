/*
 * Declares the patient card's fourteen views and the static factories that build a binding for
 * list_item_patient. The views are a photo, a name, a RecyclerView for the vitals grid, and text
 * views used as call, consent, take and fetch actions. Factories without a component argument
 * fetch DataBindingUtil's default component and then call the deprecated forms. Those forms pass
 * the layout id to ViewDataBinding and return a subclass whose constructor has already filled
 * every field.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.R;

/**
 * Data binding base for list_item_patient, one patient card with its vitals grid and actions.
 */
public abstract class ListItemPatientBinding extends ViewDataBinding {
  /**
   * Each view field is final and is assigned exactly once in the constructor.
   */
  @NonNull
  public final ImageView ivPatient;

  /**
   * Nothing here gives this list an adapter or layout manager, and without a layout manager it
   * lays out no items.
   */
  @NonNull
  public final RecyclerView rvCharacteristic;

  /**
   * tvCall and the tvTake, tvConsent and tvfetch views are plain TextViews; any click handling
   * must be attached by whoever holds the binding.
   */
  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvConsentInformation;

  @NonNull
  public final TextView tvConsentadd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTakeBodyTemp;

  @NonNull
  public final TextView tvTakeGlucose;

  @NonNull
  public final TextView tvTakeOmronHr;

  @NonNull
  public final TextView tvTakeSpo2;

  @NonNull
  public final TextView tvTakeall;

  @NonNull
  public final TextView tvTakeweight;

  @NonNull
  public final TextView tvfetchBP;

  @NonNull
  public final TextView tvfetchGlucose;

  /**
   * Parameters follow the field names' alphabetical order, with lowercase-prefixed tvfetch names
   * last. A subclass must pass views in this order, since the parameter types cannot catch a swap
   * among the twelve TextViews.
   */
  protected ListItemPatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPatient, RecyclerView rvCharacteristic, TextView tvCall,
      TextView tvConsentInformation, TextView tvConsentadd, TextView tvName,
      TextView tvTakeBodyTemp, TextView tvTakeGlucose, TextView tvTakeOmronHr, TextView tvTakeSpo2,
      TextView tvTakeall, TextView tvTakeweight, TextView tvfetchBP, TextView tvfetchGlucose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPatient = ivPatient;
    this.rvCharacteristic = rvCharacteristic;
    this.tvCall = tvCall;
    this.tvConsentInformation = tvConsentInformation;
    this.tvConsentadd = tvConsentadd;
    this.tvName = tvName;
    this.tvTakeBodyTemp = tvTakeBodyTemp;
    this.tvTakeGlucose = tvTakeGlucose;
    this.tvTakeOmronHr = tvTakeOmronHr;
    this.tvTakeSpo2 = tvTakeSpo2;
    this.tvTakeall = tvTakeall;
    this.tvTakeweight = tvTakeweight;
    this.tvfetchBP = tvfetchBP;
    this.tvfetchGlucose = tvfetchGlucose;
  }

  /**
   * root supplies layout parameters, and the card is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ListItemPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPatientBinding>inflateInternal(inflater, R.layout.list_item_patient, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the caller must place the returned root into a container.
   */
  @NonNull
  public static ListItemPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPatientBinding>inflateInternal(inflater, R.layout.list_item_patient, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_patient layout; the result is cast to this
   * type.
   */
  public static ListItemPatientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPatientBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPatientBinding)bind(component, view, R.layout.list_item_patient);
  }
}
