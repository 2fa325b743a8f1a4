/*
 * Holds typed references to the views of the signature_activity layout, so callers can reach them
 * without their own findViewById calls. Either inflate overload builds the view tree and passes it
 * to bind, or a caller hands bind a tree it already has. bind looks up eleven child views by ID
 * and calls the private constructor only when all of them are found, so bind is the only way to
 * get an instance and every view field is set exactly once. getRoot returns the top RelativeLayout
 * that the lookups searched.
 */
package com.welmenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmenix.R;
import com.williamww.silkysignature.views.SignaturePad;

public final class SignatureActivityBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so a tree with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView date;

  @NonNull
  public final EditText edtname;

  @NonNull
  public final EditText edtparty;

  @NonNull
  public final ImageView signatureImage;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  private SignatureActivityBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull Button btnCancel, @NonNull ImageView btnClear, @NonNull Button btnDone,
      @NonNull TextView date, @NonNull EditText edtname, @NonNull EditText edtparty,
      @NonNull ImageView signatureImage, @NonNull SignaturePad signaturePad,
      @NonNull TextView txt1, @NonNull TextView txt2) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnDone = btnDone;
    this.date = date;
    this.edtname = edtname;
    this.edtparty = edtparty;
    this.signatureImage = signatureImage;
    this.signaturePad = signaturePad;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The returned root is detached, and its XML layout_* attributes have
    // no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. The inflater can then build layout params for
    // the parent type while still returning this layout's own root. Inflating with attach set to
    // true would return the parent instead, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.signature_activity, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureActivityBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one ends the block and is reported.
    int id;
    // id is assigned before each lookup, so after any break it still holds the ID that
    // findViewById could not resolve. The lookups run in this fixed order and stop at the first
    // failure.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.edtname;
      EditText edtname = rootView.findViewById(id);
      if (edtname == null) {
        break missingId;
      }

      id = R.id.edtparty;
      EditText edtparty = rootView.findViewById(id);
      if (edtparty == null) {
        break missingId;
      }

      id = R.id.signature_image;
      ImageView signatureImage = rootView.findViewById(id);
      if (signatureImage == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = rootView.findViewById(id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The root cast still requires the
      // passed view itself to be a RelativeLayout.
      return new SignatureActivityBinding((RelativeLayout) rootView, bottom, btnCancel, btnClear,
          btnDone, date, edtname, edtparty, signatureImage, signaturePad, txt1, txt2);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. Example: if bottom
    // and btnCancel are found but btnClear is not, id is R.id.btnClear and the exception message
    // ends with that ID's id/btnClear name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
