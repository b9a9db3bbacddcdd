/*
 * Gives typed access to the views of the cartoon screen layout: a back button, two plus buttons,
 * two ratio buttons, a generate button and several text views. inflate builds the layout root and
 * passes it to bind. bind looks up each required id in a fixed order and returns an instance only
 * when all are present; otherwise it throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.widget.BtnCustom;

public final class AiHugginCartoonScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated view to ConstraintLayout, so a layout whose root
   * is another type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RoundedImageView bluePlusButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout chooseImageLayout;

  @NonNull
  public final TextViewApp choosePhotoText;

  @NonNull
  public final LinearLayout generateButton;

  @NonNull
  public final ImageView generateIcon;

  @NonNull
  public final TextViewApp generateText;

  /**
   * Typed as RelativeLayout and found through the header id; the avatar style binding reads the
   * same id as a LinearLayout, so the type depends on which layout is being bound.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final BtnCustom ratio46Button;

  @NonNull
  public final BtnCustom ratio54Button;

  @NonNull
  public final RoundedImageView redPlusButton;

  /**
   * Bound from the id named tv in bind.
   */
  @NonNull
  public final TextViewApp titleText;

  /**
   * Argument order must match the call in bind exactly; several parameters share a type, so
   * swapping two of them would still compile and store the wrong views.
   */
  private AiHugginCartoonScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull RoundedImageView bluePlusButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout chooseImageLayout,
      @NonNull TextViewApp choosePhotoText, @NonNull LinearLayout generateButton,
      @NonNull ImageView generateIcon, @NonNull TextViewApp generateText,
      @NonNull RelativeLayout headerLayout, @NonNull BtnCustom ratio46Button,
      @NonNull BtnCustom ratio54Button, @NonNull RoundedImageView redPlusButton,
      @NonNull TextViewApp titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bluePlusButton = bluePlusButton;
    this.bottomLayout = bottomLayout;
    this.chooseImageLayout = chooseImageLayout;
    this.choosePhotoText = choosePhotoText;
    this.generateButton = generateButton;
    this.generateIcon = generateIcon;
    this.generateText = generateText;
    this.headerLayout = headerLayout;
    this.ratio46Button = ratio46Button;
    this.ratio54Button = ratio54Button;
    this.redPlusButton = redPlusButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no container layout params.
   */
  @NonNull
  public static AiHugginCartoonScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiHugginCartoonScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching it here instead would make inflate
    // return the parent, and bind would look up ids on the wrong view.
    View root = inflater.inflate(R.layout.activity_ai_huggin_cartoon_screen, parent, false);
    // When attachToParent is true, the parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow alphabetical id order, not field order, so the exception names the first
   * missing id in that order.
   */
  @NonNull
  public static AiHugginCartoonScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // Any null lookup breaks to the exception after this block; the return inside is reached only
    // when all thirteen lookups succeed.
    missingId: {
      id = R.id.btnBack;
      // The generic result is cast to AppCompatImageView on assignment; a view of another type
      // under btnBack throws ClassCastException instead of being reported as missing.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_blue_plus;
      RoundedImageView bluePlusButton = ViewBindings.findChildViewById(rootView, id);
      if (bluePlusButton == null) {
        break missingId;
      }

      id = R.id.btnGenerate;
      LinearLayout generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.btn_ratio_46;
      BtnCustom ratio46Button = ViewBindings.findChildViewById(rootView, id);
      if (ratio46Button == null) {
        break missingId;
      }

      id = R.id.btn_ratio_54;
      BtnCustom ratio54Button = ViewBindings.findChildViewById(rootView, id);
      if (ratio54Button == null) {
        break missingId;
      }

      id = R.id.btn_red_plus;
      RoundedImageView redPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (redPlusButton == null) {
        break missingId;
      }

      id = R.id.choose_image_view;
      ConstraintLayout chooseImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseImageLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.icon_generate;
      ImageView generateIcon = ViewBindings.findChildViewById(rootView, id);
      if (generateIcon == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv;
      TextViewApp titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_choose_two_photo;
      TextViewApp choosePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (choosePhotoText == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      TextViewApp generateText = ViewBindings.findChildViewById(rootView, id);
      if (generateText == null) {
        break missingId;
      }

      return new AiHugginCartoonScreenBinding((ConstraintLayout) rootView, backButton,
          bluePlusButton, bottomLayout, chooseImageLayout, choosePhotoText, generateButton,
          generateIcon, generateText, headerLayout, ratio46Button, ratio54Button, redPlusButton,
          titleText);
    }
    // id holds the id whose lookup just failed, because each id is assigned before its lookup and
    // the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
