/*
 * Collects feedback on one screen. Tapping a reason chip adds it to or removes it from a keyed
 * map. Tapping a star sets a rating from 1 to 5; ratings 1–4 show the send button and 5 shows the
 * rate button. Picked images are kept in an adapter as file paths. Sending requires at least one
 * reason and at least 8 characters of text, then passes the subject, the text and the images (as
 * content URIs) to a mail app through a send intent. Rating opens the app's store page. Either
 * launch sets a flag that onResume consumes once, passing the rating to RatePrefs when the user
 * comes back.
 */
package mobi.miveza.dalnotro.ui.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.ImagePickerAdapter;
import app.base.BaseActivity;
import app.dialog.RatePrefs;
import app.media.AppUtils;
import app.ui.binding.FeedbackBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;

/**
 * Every handler is private and wired in onCreate, so the binding and the adapter exist before any
 * click or result callback can run.
 */
public class FeedbackActivity extends BaseActivity {
  private FirebaseAnalytics analytics;
  private FeedbackBinding binding;
  private ImagePickerAdapter adapter;
  private Logger logger = Logger.getLogger(FeedbackActivity.class.getName());
  /**
   * Keyed by a fixed reason id such as "bugs", with the localized label as the value. A key is
   * present exactly while its chip is styled as selected.
   */
  private Map<String, String> selectedReasons = new HashMap<>();
  /**
   * Stays 0 until a star is tapped, and that 0 is what goes into the mail subject if the user
   * never taps one.
   */
  private int rating = 0;
  /**
   * Set once the mail or store app is launched, so that onResume hands the rating to RatePrefs
   * once when the user comes back.
   */
  private boolean returnedFromStore = false;

  /**
   * Registered in a field initializer so it exists before the activity starts, which the result
   * API requires. Its callback can only fire after onCreate has created the adapter.
   */
  ActivityResultLauncher<Intent> imagePickerLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
              // Handle the returned Uri
              if (result != null && result.getData() != null && result.getData().getData() != null) {
                // The picked content URI is turned into a file path because the send step later
                // builds File objects from these strings.
                String uri = AppUtils.getPathFromUri(FeedbackActivity.this, result.getData().getData());
                adapter.addImage(uri);
                // Once the adapter holds MAX_IMAGES images, the add-photo area is hidden so no
                // further pick can be started from it.
                if (adapter.getItemCount() == ImagePickerAdapter.MAX_IMAGES) {
                  binding.addPhotoLayout.setVisibility(View.GONE);
                }
              }
            }
          });

  private void onLowQualityClicked(View view) {
    this.toggleReason(view, "low-quality", this.getString(R.string.low_quality_of_results));
  }

  private void onUnrealisticClicked(View view) {
    this.toggleReason(view, "unrealistic", this.getString(R.string.unrealistic));
  }

  private void onCloseClicked(View view) {
    finish();
  }

  private void onBugsClicked(View view) {
    this.toggleReason(view, "bugs", this.getString(R.string.bugs));
  }

  private void onPremiumClicked(View view) {
    this.toggleReason(view, "premium", this.getString(R.string.premium));
  }

  private void onOtherClicked(View view) {
    this.toggleReason(view, "other", this.getString(R.string.other));
  }

  private void onStar1Clicked(View view) {
    this.setRating(view, 1);
  }

  private void onStar2Clicked(View view) {
    this.setRating(view, 2);
  }

  private void onStar3Clicked(View view) {
    this.setRating(view, 3);
  }

  private void onStar4Clicked(View view) {
    this.setRating(view, 4);
  }

  private void onStar5Clicked(View view) {
    this.setRating(view, 5);
  }

  private void onAddPhotoClicked(View view) {
    // Asks apps that handle images to return one picked image through a chooser; the result
    // arrives in imagePickerLauncher's callback.
    Intent intent =
        new Intent(
            Intent.ACTION_GET_CONTENT,
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    intent.setType("image/*");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    imagePickerLauncher.launch(Intent.createChooser(intent, "Select Photo"));
  }

  /**
   * Flips one reason. A key that is present is removed and its chip restyled as unselected; a
   * missing key is added with its label and restyled as selected. Two calls for the same chip
   * restore its starting state. The submit colour is refreshed afterwards because it depends on
   * the number of reasons.
   */
  private void toggleReason(View view, String value, String content) {
    String reason = this.selectedReasons.get(value);

    if (reason != null) {
      this.selectedReasons.remove(value);
      ((TextView) view).setTextColor(this.getColor(R.color.text_secondary));
      view.setBackground(this.getDrawable(R.drawable.bg_feedback_unselect));
    } else {
      this.selectedReasons.put(value, content);
      ((TextView) view).setTextColor(this.getColor(R.color.text_primary));
      view.setBackground(this.getDrawable(R.drawable.bg_feedback_selected));
    }

    this.updateSubmitState();
  }

  /**
   * Filled stars run from 1 to numOfStar: for example, 3 fills star1 to star3 and empties star4
   * and star5. A value outside 1–5 still stores the rating but leaves the stars and buttons
   * unchanged.
   */
  private void setRating(View view, int numOfStar) {
    this.rating = numOfStar;

    if (numOfStar == 1) {
      binding.star1.setImageResource(R.mipmap.ic_star_rate);
      binding.star2.setImageResource(R.mipmap.ic_star_empty);
      binding.star3.setImageResource(R.mipmap.ic_star_empty);
      binding.star4.setImageResource(R.mipmap.ic_star_empty);
      binding.star5.setImageResource(R.mipmap.ic_star_empty);

      binding.sentButton.setVisibility(View.VISIBLE);
      binding.rateButton.setVisibility(View.GONE);
    } else if (numOfStar == 2) {
      binding.star1.setImageResource(R.mipmap.ic_star_rate);
      binding.star2.setImageResource(R.mipmap.ic_star_rate);
      binding.star3.setImageResource(R.mipmap.ic_star_empty);
      binding.star4.setImageResource(R.mipmap.ic_star_empty);
      binding.star5.setImageResource(R.mipmap.ic_star_empty);

      binding.sentButton.setVisibility(View.VISIBLE);
      binding.rateButton.setVisibility(View.GONE);
    } else if (numOfStar == 3) {
      binding.star1.setImageResource(R.mipmap.ic_star_rate);
      binding.star2.setImageResource(R.mipmap.ic_star_rate);
      binding.star3.setImageResource(R.mipmap.ic_star_rate);
      binding.star4.setImageResource(R.mipmap.ic_star_empty);
      binding.star5.setImageResource(R.mipmap.ic_star_empty);

      binding.sentButton.setVisibility(View.VISIBLE);
      binding.rateButton.setVisibility(View.GONE);
    } else if (numOfStar == 4) {
      binding.star1.setImageResource(R.mipmap.ic_star_rate);
      binding.star2.setImageResource(R.mipmap.ic_star_rate);
      binding.star3.setImageResource(R.mipmap.ic_star_rate);
      binding.star4.setImageResource(R.mipmap.ic_star_rate);
      binding.star5.setImageResource(R.mipmap.ic_star_empty);

      binding.sentButton.setVisibility(View.VISIBLE);
      binding.rateButton.setVisibility(View.GONE);
    } else if (numOfStar == 5) {
      binding.star1.setImageResource(R.mipmap.ic_star_rate);
      binding.star2.setImageResource(R.mipmap.ic_star_rate);
      binding.star3.setImageResource(R.mipmap.ic_star_rate);
      binding.star4.setImageResource(R.mipmap.ic_star_rate);
      binding.star5.setImageResource(R.mipmap.ic_star_rate);

      binding.sentButton.setVisibility(View.GONE);
      binding.rateButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * These checks repeat the ones in updateSubmitState, since the send button stays clickable even
   * while it is greyed out.
   */
  private void onSendFeedbackClicked(View view) {
    if (this.selectedReasons.size() == 0) {
      AppUtils.showToast(
          this, this.getString(R.string.what_issues_are_you_experiencing_which_the_results));
      return;
    }

    if (binding.contentInput.getText() == null || binding.contentInput.getText().length() < 8) {
      AppUtils.showToast(this, this.getString(R.string.please_enter_least_8_characters));
      return;
    }

    try {
      // For example, reasons Bugs and Other with 3 stars give "Feedback: Bugs/Other/3 stars".
      // Labels follow HashMap iteration order, not the order they were tapped.
      String subject = "Feedback: ";
      for (Map.Entry<String, String> entry : this.selectedReasons.entrySet()) {
        subject += entry.getValue() + "/";
      }

      subject += this.rating
          + " stars";

      Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      intent.setType("application/octet-stream");

      ArrayList<Uri> uris = new ArrayList<>();
      for (String str : adapter.getImages()) {
        File fileIn = new File(str.replace("file://", ""));
        Uri u =
            FileProvider.getUriForFile(
                this, this.getPackageName() + ".provider", fileIn);
        uris.add(u);
      }

      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      // The intent first targets one fixed mail app package. If no installed activity resolves it,
      // the package is cleared so the system picks any handler for the send action.
      intent.setPackage("com.google.android.gm");
      if (binding.contentInput.getText() != null) {
        // The Editable itself is passed as the text extra, not a String copy.
        intent.putExtra(Intent.EXTRA_TEXT, binding.contentInput.getText());
      }
      intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@photo-app.example"});
      if (intent.resolveActivity(getPackageManager()) != null) {
        startActivity(intent);
        // Set only after startActivity returns without throwing, so onResume reacts only when
        // another app was actually opened.
        returnedFromStore = true;
      } else {
        intent.setPackage(null);
        startActivity(intent);
        returnedFromStore = true;
      }
    } catch (Exception e) {
      // Any failure, including no app handling the send intent, is only printed; the screen stays
      // as it was and the flag stays unset.
      e.printStackTrace();
    }
  }

  private void onRateAppClicked(View view) {
    String package_name = this.getPackageName();
    Uri uri = Uri.parse("market://details?id=" + package_name);
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    // The store page opens in a new task of its own and is kept out of history, so coming back
    // lands on this screen.
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY
            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    try {
      startActivity(goToMarket);
      returnedFromStore = true;
    } catch (ActivityNotFoundException e) {
      // Without a store app, the listing's web page opens instead. This branch leaves
      // returnedFromStore unset, so onResume does nothing afterwards.
      startActivity(
          new Intent(
              Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
    }
  }

  /**
   * Only recolours the send button: secondary means both rules hold (at least 8 characters and at
   * least one reason), tertiary means they do not. No caller in this class reads the returned
   * boolean.
   */
  private boolean updateSubmitState() {
    if (binding.contentInput.getText() != null
        && !binding.contentInput.getText().toString().isEmpty()
        && binding.contentInput.getText().length() >= 8) {
      if (this.selectedReasons.size() == 0) {
        binding.sentButton.setTextColor(this.getColor(R.color.text_tertiary));
        return false;
      }
      binding.sentButton.setTextColor(this.getColor(R.color.text_secondary));
      return true;
    } else {
      binding.sentButton.setTextColor(this.getColor(R.color.text_tertiary));
      return false;
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Applied in finish so every exit, including the back control, uses the same slide-out-right
    // animation.
    this.overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out_right);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.analytics = FirebaseAnalytics.getInstance(this);
    // Logged on every creation of the screen, which includes re-creation after a configuration
    // change.
    this.analytics.logEvent("a12_Feedback", new Bundle());

    binding = FeedbackBinding.inflate(this.getLayoutInflater());
    this.setContentView(binding.getRoot());

    View decor = getWindow().getDecorView();
    // Hides the system bars in sticky immersive mode and lays the content out behind them.
    decor.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_FULLSCREEN);
    binding.lowQualityOption.setOnClickListener(this::onLowQualityClicked);
    binding.unrealisticOption.setOnClickListener(this::onUnrealisticClicked);
    binding.bugsOption.setOnClickListener(this::onBugsClicked);
    binding.premiumOption.setOnClickListener(this::onPremiumClicked);
    binding.otherOption.setOnClickListener(this::onOtherClicked);
    binding.star1.setOnClickListener(this::onStar1Clicked);
    binding.star2.setOnClickListener(this::onStar2Clicked);
    binding.star3.setOnClickListener(this::onStar3Clicked);
    binding.star4.setOnClickListener(this::onStar4Clicked);
    binding.star5.setOnClickListener(this::onStar5Clicked);
    binding.addPhotoLayout.setOnClickListener(this::onAddPhotoClicked);

    this.adapter = new ImagePickerAdapter(binding.addPhotoLayout);
    binding.photosList.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    binding.photosList.setAdapter(adapter);

    binding.backLayout.setOnClickListener(this::onCloseClicked);
    binding.sentButton.setOnClickListener(this::onSendFeedbackClicked);
    binding.rateButton.setOnClickListener(this::onRateAppClicked);
    // Recomputes the submit colour on each text change; reason taps do the same through
    // toggleReason.
    binding.contentInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag is cleared before RatePrefs runs, so the follow-up appears once per outside launch
    // rather than on every later resume.
    if (returnedFromStore) {
      returnedFromStore = false;
      RatePrefs ratePrefs = new RatePrefs(this);
      ratePrefs.showFeedback(rating, true);
    }
  }
}
