/*
 * Shows a generated avatar next to its source image and lets the user generate more styles,
 * retouch the chosen result and save it, holding free users behind a reward ad or a paywall.
 * onCreate reads the source image, first result, style and gender from the intent. It builds
 * screen-local copies of the style and category lists and appends the first result to the selected
 * style. Later results come from the cartoon view model, load through ImageLoadTarget and are
 * added by ImageReadyTask; retouched images come back from the enhance view model. Each style
 * keeps its own ResultItems, and the selected one is shown in imgAfter and handed to aiToolSave.
 * For free users each generate, retouch or save action starts a one-second poll that waits for a
 * reward ad, then shows it with pendingAction deciding what follows its close.
 */
package mobi.miveza.dalnotro.ui.aiavatar;

import app.adapter.CartoonCategoryAdapter;
import app.adapter.CartoonThumbAdapter;
import app.adapter.ResultAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import app.maxads.MaxAdManager;
import app.maxads.RewardAdListener;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.CartoonCategory;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;

import app.media.AppUtils;
import app.media.ItemClickSupport;

import app.ui.binding.AiAvatarResultBinding;

import app.base.BaseActivity;

import app.enhance.PhotoEnhanceViewModel;

import session.SessionManager;

import consent.ConsentManager;

import app.dialog.AdHelper;
import app.dialog.OptionDialog;
import app.dialog.InfoDialog;
import app.dialog.ProcessingHelper;
import app.dialog.ChoiceDialog;

import ads.AdFormat;

import cartoon.CartoonViewModel;

public class AIAvatarResultActivity extends BaseActivity {

	PhotoEnhanceViewModel enhanceViewModel;
	AiAvatarResultBinding binding;
	CartoonViewModel resultViewModel;
	private ChoiceDialog saveDialog;
	
	private RewardedAd rewardedAd;
	private MaxRewardedAd maxRewardedAd;
	/**
	 * True when consent forbids ads or the last load failed; the wait polls treat it like a loaded
	 * ad, so they stop waiting and showRewardAd takes its no-ad branch.
	 */
	private boolean rewardUnavailable = false;


	FirebaseAnalytics analytics;

	/**
	 * Set just before showRewardAd runs; only "save" changes what happens after the ad closes,
	 * because the generate and retouch requests are already running by then.
	 */
	private String pendingAction = "process";
	/**
	 * Re-read from SessionManager in every onResume; null means a free user, which routes actions
	 * through ads and paywalls.
	 */
	private Premium premium;

	private OptionDialog beautifierDialog;


	private InfoDialog loadingDialog;

	/**
	 * Processing screen shown while a style or retouch runs; ImageLoadTarget waits on it before
	 * applying a result, and the error handlers dismiss it.
	 */
	ProcessingHelper adHelper;
	/**
	 * Used only by openSavedScreen's poll; created on the main thread with the activity, so its
	 * runnables run there.
	 */
	private final Handler handler = new Handler();
	private Runnable saveRunnable;

	/**
	 * One field shared by the generate, retouch and save polls: a new poll overwrites it, and the
	 * error handlers can only remove the runnable stored last.
	 */
	private Runnable adWaitRunnable;


	private String imageAfter = "";
	private String imageBefore = "";

	private AdHelper waitDialog;


	private Integer imageWidth, imageHeight = imageWidth=0;

	/**
	 * Always one of the clones in allStyles once initStyleList has run, so results added to it
	 * belong to this screen only.
	 */
	CartoonAI selectedCartoon = null;
	private String styleName="";


	Logger logger = Logger.getLogger(AIAvatarResultActivity.class.getName());
	/**
	 * Clones of the feature's styles with empty result lists; filteredStyles is the subset shown
	 * for the selected category and backs styleAdapter, and categories holds clones of the
	 * categories.
	 */
	private final List<CartoonAI> allStyles = new ArrayList<>();
	private final List<CartoonAI> filteredStyles = new ArrayList<>();
	private final List<CartoonCategory> categories = new ArrayList<>();

	ResultAdapter  resultAdapter;

	private CartoonCategoryAdapter  categoryAdapter;
	private CartoonThumbAdapter styleAdapter;
	/**
	 * Index within filteredStyles, not allStyles; appendResultStyle scrolls the style row to it.
	 */
	private int selectedStylePos =0;
	private String gender="female";

	private String maskUrl = null;
	ViewAIToolSave aiToolSave;
	private String feature = "";
	/**
	 * Shared by the generate and retouch buttons and both lists, so a click on any of them blocks
	 * the others for one second.
	 */
	private long lastClickTime = 0;

	private final android.os.Handler uiHandler = new android.os.Handler();

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		analytics.logEvent("AIAvatar_Result", bundle);

		// Runs before initStyleList, so selectedCartoon is still null at this point.
		logger.info("qacartoonAISelected:" + selectedCartoon);

		binding = AiAvatarResultBinding.inflate(getLayoutInflater());
		resultViewModel = new ViewModelProvider(this).get(CartoonViewModel.class);
		enhanceViewModel = new ViewModelProvider(this).get(PhotoEnhanceViewModel.class);

		setContentView(binding.getRoot());

		resultViewModel.setAnalytics(analytics);

		this.waitDialog = new AdHelper(this);

		adHelper = new ProcessingHelper();

		imageBefore = getIntent().getStringExtra("image_before");
		imageAfter = getIntent().getStringExtra("image_after");
		maskUrl = getIntent().getStringExtra("mask");
		feature = getIntent().getStringExtra("feature");

		imageWidth = getIntent().getIntExtra("image_width", 0);
		imageHeight = getIntent().getIntExtra("image_height", 0);
		styleName = getIntent().getStringExtra("style");
		gender  = getIntent().getStringExtra("gender");

		aiToolSave = new ViewAIToolSave(this);
		// Starts on the source image; refreshResults and the retouch toggle later point it at the
		// selected result through setImageUri.
		aiToolSave.setup(imageBefore,0, 0,"cartoon", null, "AIAvatar_Result");

		Glide.with(this).load(imageBefore).into(binding.imgBefore);
		Glide.with(this).load(imageAfter).into(binding.imgAfter);

		// Every new style result lands here: the retouch option dialog closes, the result's size
		// replaces the current one, and the URL loads as attempt 0 with isBeautifier false, so
		// ImageReadyTask appends it as a new result.
		resultViewModel.getImageResponse().observe(this, imageResponse -> {
			if (beautifierDialog !=null && beautifierDialog.isShowing())
				beautifierDialog.dismiss();

			if (imageResponse == null){
				return;
			}

			imageWidth = imageResponse.getSize().getWidth();
			imageHeight = imageResponse.getSize().getHeight();

			loadImage(imageResponse.getUrl(),0, false);
		});

		// Retouched images load with isBeautifier true, so they are attached to the selected
		// result instead of added.
		enhanceViewModel.getResponses().observe(this, this::onEnhanceResult);

		resultViewModel.getErrorCode().observe(this, this::handleErrorCode);
		enhanceViewModel.getStatus().observe(this, this::handleFailure);

		// The posted layout reads imageWidth and imageHeight when it runs, so it uses the intent's
		// size; later results that change them do not lay out the preview again.
		layoutPreview();
		// Needs binding and aiToolSave ready, because it ends by appending imageAfter as the first
		// result and refreshing the result list.
		initStyleList();

		binding.imgBackFrame.setOnClickListener(this::onCancelClick);
		binding.btnGenerate.setOnClickListener(this::onReprocessClick);
		binding.btnSave.setOnClickListener(this::onSaveClick);
		binding.imgChangePhoto.setOnClickListener(this::onCloseClick);

		binding.imgBeautifier.setOnClickListener(this::onRetouchClick);

		// Holding the compare button shows the original image
		binding.imgFlipback.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					binding.imgAfter.setVisibility(View.VISIBLE);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					binding.imgAfter.setVisibility(View.GONE);
				}
				// Consuming the touch keeps ACTION_UP coming after ACTION_DOWN, so the result
				// reappears on release.
				return true;
			}});

	}


	/**
	 * Null and OK do nothing; any other code closes the processing screen, the ad poll and the
	 * wait dialog, and SERVER_BUSY gets the retry-later toast while every other code gets the
	 * generic failure toast.
	 */
	private void handleErrorCode(Integer errorCode) {
		logger.info("errorCode: " + errorCode);
		if (errorCode == null || errorCode == CartoonViewModel.OK){
			return;
		}
		adHelper.dismiss();
		uiHandler.removeCallbacks(adWaitRunnable);
		waitDialog.dismiss();
		if (errorCode == CartoonViewModel.SERVER_BUSY) {
			AppUtils.showToast(this, getString(R.string.server_busy_try_again_10s));
		} else {
			AppUtils.showToast(this, getString(R.string.process_image_failed));
		}
	}
	/**
	 * Handles enhance status, where null or 0 means no failure; any other value closes the
	 * processing screen and the ad poll and shows the failure toast.
	 */
	private void handleFailure(Integer status) {
		logger.info("errorCode: " + status);
		if (status == null || status == 0){
			return;
		}
		adHelper.dismiss();
		uiHandler.removeCallbacks(adWaitRunnable);
		AppUtils.showToast(this, getString(R.string.process_image_failed));
	}

	private void onCancelClick(View view) {
		this.showLoadingDialog();
	}

	/**
	 * Generates the selected style again, which adds another result to it rather than replacing
	 * one.
	 */
	private void onReprocessClick(View view) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < 1000) {
			return;
		}
		lastClickTime = now;
		processStyle(selectedCartoon);
	}

	/**
	 * Premium users save on a worker thread and SaveRunnable then opens the saved screen; free
	 * users get the save paywall instead.
	 */
	private void onSaveClick(View view) {
		if (premium != null){
			analytics.logEvent("AIAvatar_Save_Style_" + this.selectedCartoon.getName(), new Bundle());
			this.waitDialog.show();
			new Thread(new SaveRunnable(this)).start();
		} else {
			showSavePaywall(false);
		}
	}

	private void onCloseClick(View view) {
		this.showLoadingDialog();
	}
	private void onRetouchClick(View view) {
		this.toggleBeautifier();
	}

	/**
	 * Passed to adHelper.showWithListener as the callback that restarts retouching of the same
	 * list.
	 */
	private void enhanceList(List uris) {
		enhanceViewModel.startEnhance(uris, "enhance", 1);
	}

	private void processSelectedStyle(CartoonAI effect) {
		processStyle(effect);
	}

	private void onPaidEvent(AdValue adValue) {
		AppUtils.logAdRevenue(analytics, getString(R.string.cartoon_reward_ad_unit_id), adValue, AdFormat.REWARDED);
	}

	/**
	 * The count is wrapped in a one-element array that ImageLoadTarget bumps before retrying; each
	 * retry comes back here and wraps the new count in a fresh array.
	 */
	final void loadImage(String imageUrl, int currentAttempt, boolean isBeautifier){

		int[] attempt = new int[]{currentAttempt};
		Glide.with(this).asBitmap().load(imageUrl).into(new ImageLoadTarget(this, isBeautifier, imageUrl, attempt));
	}

	/**
	 * Holds at most one ad per network: a stored ad returns early, and each load outcome either
	 * stores the ad or sets rewardUnavailable, which the wait polls watch.
	 */
	private void loadRewardAd() {
		if (AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
			logger.info("loadRewardAd: " + this.rewardedAd);
			if (this.rewardedAd != null)
				return;

			// With no consent there is no request; the flag lets waiting polls stop at their next
			// tick.
			if (!ConsentManager.getInstance().canShowAds()) {
				rewardUnavailable = true;
				return;
			}
			// Cleared before requesting so a running poll keeps waiting while this load is in
			// flight.
			rewardUnavailable = false;

			RewardedAd.load(this, getString(R.string.cartoon_reward_ad_unit_id)
					, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							super.onAdFailedToLoad(loadAdError);

							rewardedAd = null;
							rewardUnavailable = true;
							analytics.logEvent("AIAvatar_Result_Reward_FailedToLoad", new Bundle());
						}

						@Override
						public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
							super.onAdLoaded(rewardedAd);

							AIAvatarResultActivity.this.rewardedAd = rewardedAd;
							analytics.logEvent("AIAvatar_Result_Reward_Loaded", new Bundle());
						}
					});
		} else {
			if (this.maxRewardedAd != null)
				return;

			logger.info("loading reward max");
			rewardUnavailable = false;
			MaxAdManager.getInstance().loadRewardedAd(this, getString(R.string.applovin_cartoon_reward_ad_unit_id), new RewardAdListener() {
				@Override
				public void onAdDisplayed() {
					AppUtils.fullScreenAdShowing = true;
					analytics.logEvent("AIAvatar_Result_Reward_Showed", new Bundle());
				}

				@Override
				public void onAdHidden() {
					analytics.logEvent("AIAvatar_Result_Reward_Closed", new Bundle());
					maxRewardedAd = null;
					waitDialog.dismiss();
					AppUtils.fullScreenAdShowing = false;
					if (pendingAction.equals("save")) {
						openSavedScreen();
					}
					System.out.println("onAdDismissedFullScreenContent" + ViewAIToolSave.savedImageUri);
					// Preloads the next ad only while ViewAIToolSave.savedImageUri is still null.
					if (ViewAIToolSave.savedImageUri==null) {
						loadRewardAd();
					}
				}

				@Override
				public void onAdLoaded(MaxRewardedAd maxRewardedAd) {
					AIAvatarResultActivity.this.maxRewardedAd = maxRewardedAd;
					logger.info("loaded reward max");
					analytics.logEvent("AIAvatar_Result_Reward_Loaded", new Bundle());
				}

				@Override
				public void onAdLoadFailed() {
					maxRewardedAd = null;
					rewardUnavailable = true;
					logger.info("failed to load reward max");
					analytics.logEvent("AIAvatar_Result_Reward_FailedToLoad", new Bundle());
				}

				@Override
				public void onAdDisplayFailed(MaxError error) {
					// Clearing the ad keeps loadRewardAd's early return from holding on to an ad
					// that could not be shown.
					maxRewardedAd = null;
					analytics.logEvent("AIAvatar_Result_Reward_FailedToShow", new Bundle());
				}
			});
		}
	}



	/**
	 * Acts on the first selected result: with no retouched version yet it starts retouching,
	 * otherwise it swaps between the plain and retouched image and flips getBeautifierSelected.
	 */
	@SuppressLint("UseCompatLoadingForDrawables")
	private void toggleBeautifier() {
		if (selectedCartoon == null)
			return;
		// Prevent rapid clicks
		long now = System.currentTimeMillis();
		if (now - lastClickTime < 1000) {
			return;
		}
		lastClickTime = now;

		for (ResultItem resultItem : selectedCartoon.getResults()) {
			String url = null;

			if (resultItem.getSelected() && resultItem.getBeautifierUrl() == null) {
				this.startBeautifier(resultItem.getUrlAfter());
				break;
			}
			if (resultItem.getSelected() && resultItem.getBeautifierUrl() != null) {
				if (resultItem.getBeautifierSelected()) {
					url = resultItem.getUrlAfter();
				} else {
					url = resultItem.getBeautifierUrl();
				}

				Glide.with(this).load(url).into(binding.imgAfter);
				// The icon is chosen from the state before the flip, so it ends up as ic_face when
				// the plain image shows and ic_face_retouching when the retouched one shows,
				// matching refreshResults.
				binding.imgBeautifier.setImageDrawable(getDrawable(resultItem.getBeautifierSelected() ? R.drawable.ic_face : R.drawable.ic_face_retouching));
				aiToolSave.setImageUri(url);
				resultItem.setBeautifierSelected(!resultItem.getBeautifierSelected());
				break;
			}
		}
	}
	/**
	 * Wraps the URL in a one-item list for the enhance view model; the retouched image comes back
	 * through onEnhanceResult either way.
	 */
	private void startBeautifier(String uri) {
		ArrayList<ImageModel> uris = new ArrayList<>();
		ImageModel image = new ImageModel();
		image.setUri(uri);
		uris.add(image);

		// Premium users start retouching at once behind the processing screen; free users first
		// get the option dialog.
		if (premium != null) {
			enhanceViewModel.startEnhance(uris, "enhance", 1);
			adHelper.setListener(null);
			adHelper.showWithListener(getSupportFragmentManager(),
					AIAvatarResultActivity.class.getName(), uri, "cartoon", () -> enhanceList(uris));

		} else {
			beautifierDialog = new OptionDialog(this, "beautifier", new OptionDialog.OptionCallback() {
				@Override
				public void onGoPro() {
					openPremium("result_aiavatar");
				}
				@Override
				public void onWatchAd() {
					// The processing screen opens on imageAfter and is switched to the retouched
					// source with setImageUri after the request starts.
					adHelper.showWithImage(getSupportFragmentManager(),
							AIAvatarResultActivity.class.getName(), imageAfter, "cartoon");

					// Poll until a reward ad is loaded, then show it
					adWaitRunnable = new Runnable() {
						@Override
						public void run() {
							if (rewardedAd == null && maxRewardedAd == null && !rewardUnavailable) {
								uiHandler.postDelayed(adWaitRunnable, 1000);
							} else {
								// "enhance" makes the ad close lead to nothing more, since the
								// retouch request is already running.
								pendingAction = "enhance";
								showRewardAd();
								uiHandler.removeCallbacks(adWaitRunnable);
							}
						}
					};
					uiHandler.postDelayed(adWaitRunnable, 1000);
					enhanceViewModel.startEnhance(uris, "enhance", 1);
					adHelper.setImageUri(uri);
				}
			});
			beautifierDialog.show();
		}
	}

	/**
	 * Starts one more result for the given style; the usage count only grows in ImageReadyTask
	 * once a result arrives.
	 */
	private void processStyle(CartoonAI cartoonImpl) {

		if (cartoonImpl == null)
			return;

		// Free users may only process a limited number of styles
		Integer allStyle = SessionManager.getInstance().getUsageCount("_ALL_STYLE");
		// A limit of 0 or less turns the cap off; with a limit of 3 and a count of 3, a free user
		// goes to the premium screen and nothing is processed.
		if (this.premium == null && AppUtils.cartoonLimitUse > 0 && allStyle >= AppUtils.cartoonLimitUse) {
			this.openPremium("result_aiavatar_limit");
			return;
		}

		this.waitDialog.show();

		// The old style is deselected and the new one stored before the request, so
		// appendResultStyle adds the result to it and marks it selected then.
		if (this.selectedCartoon != null)
			this.selectedCartoon.setSelected(false);

		this.selectedCartoon = cartoonImpl;

		resultViewModel.processImage(imageBefore, this.maskUrl,
				cartoonImpl, 1.0, gender);
		AIAvatarResultActivity activity = AIAvatarResultActivity.this;
		this.adHelper.showWithListener(getSupportFragmentManager(),
				AIAvatarResultActivity.class.getName(), imageBefore, "cartoon", () -> activity.processSelectedStyle(cartoonImpl));

		// Premium users skip the ad, so the wait dialog closes at once and the callback passed to
		// showWithListener is cleared.
		if (this.premium != null) {
			this.waitDialog.dismiss();
			analytics.logEvent("AIAvatar_Style_" + this.selectedCartoon.getName(), new Bundle());
			this.adHelper.setListener(null);
		} else {
			// The request is already running, so the result arrives whether or not the ad is
			// watched; pendingAction "process" adds no step after the ad closes.
			this.adWaitRunnable = new Runnable() {
				@Override
				public void run() {
					if (rewardedAd == null && maxRewardedAd == null && !rewardUnavailable) {
						uiHandler.postDelayed(adWaitRunnable, 1000);
					} else {
						pendingAction = "process";
						showRewardAd();
						uiHandler.removeCallbacks(adWaitRunnable);
					}
				}
			};
			uiHandler.postDelayed(this.adWaitRunnable, 1000);
			analytics.logEvent("AIAvatar_Style_" + this.selectedCartoon.getName(), new Bundle());
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					AppUtils.showToast(AIAvatarResultActivity.this, getString(R.string.ai_is_processing));
				}
			}, 3000);
		}
	}

	/**
	 * Marks only the given category selected and rebuilds filteredStyles from the styles whose
	 * getCategory() contains it; styles with no category are skipped.
	 */
	@SuppressLint("NotifyDataSetChanged")
	private void selectCategory(CartoonCategory category) {
		if(category == null){
			return;
		}
		for (CartoonCategory cat : this.categories){
			cat.setSelected(false);
		}

		category.setSelected(true);
		this.categoryAdapter.notifyDataSetChanged();

		filteredStyles.clear();

		int pos = 0;
		for(CartoonAI cartoonAI : allStyles) {
			if (cartoonAI.getCategory() == null)
				continue;

			if (cartoonAI.getCategory().contains(category.getCategory())){
				filteredStyles.add(cartoonAI);
				// Records where the selected style falls in the new list; if no listed style is
				// selected, the previous value stays.
				if (cartoonAI.isSelected()) {
					selectedStylePos = pos;
				}

				pos++;
			}
		}

		// A new adapter each time, so the usage count and premium state are set on it again below.
		styleAdapter = new CartoonThumbAdapter(AIAvatarResultActivity.this, filteredStyles, "aiavatar_result");

		binding.rvCartoonStyle.setAdapter(styleAdapter);


		Integer allStyle = SessionManager.getInstance().getUsageCount("_ALL_STYLE");
		styleAdapter.setAdCount(allStyle);
		styleAdapter.setPremium(this.premium);

		LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		binding.rvCartoonStyle.setLayoutManager(llm);

		try {
			ItemClickSupport itemClickStyle = ItemClickSupport.get(binding.rvCartoonStyle);
			itemClickStyle.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

				@Override
				public void onItemClick(RecyclerView parent, int position, View v) {
					long now = System.currentTimeMillis();
					if (now - lastClickTime < 1000) {
						return;
					}
					if (position < 0)
						return;

					lastClickTime = now;

					// A style with results is only shown again; otherwise it is processed
					if (!filteredStyles.get(position).getResults().isEmpty()) {
						if (selectedCartoon != null)
							selectedCartoon.setSelected(false);

						selectedCartoon = filteredStyles.get(position);
						selectedCartoon.setSelected(true);
						refreshResults();
						styleAdapter.notifyDataSetChanged();
					} else {
						selectedStylePos = position;
						processStyle(filteredStyles.get(position));
					}


				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtils.showToast(this, "Cannot open style, please exit and re-open app");
		}
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The tooltip shows once: the flag is stored when it first appears, and later attaches
		// hide it and return early.
		boolean showTooltip1 = SessionManager.getInstance().getBoolean("TOOLTIP_RESULT_AI");
		if (!showTooltip1){
			binding.toolTipResult.showCaseResult.setVisibility(View.VISIBLE);
			SessionManager.getInstance().putBoolean("TOOLTIP_RESULT_AI", true);
		} else {
			binding.toolTipResult.showCaseResult.setVisibility(View.GONE);
			return;
		}
		// Sizes the tooltip's bottom area to the category bar once it has a height, then removes
		// the listener so this runs a single time.
		binding.bottomCategory.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
			                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
				binding.toolTipResult.itemBottom.post(this::updateTooltipHeight);

				System.out.println("addOnLayoutChangeListener_1:" + binding.bottomCategory.getHeight() + ":" + binding.toolTipResult.itemBottom.getLayoutParams().height);
				binding.bottomCategory.removeOnLayoutChangeListener(this);

			}

			private void updateTooltipHeight() {
				ViewGroup.LayoutParams lp = binding.toolTipResult.itemBottom.getLayoutParams();
				lp.height = binding.bottomCategory.getHeight();
				binding.toolTipResult.itemBottom.setLayoutParams(lp);
				System.out.println("Updated Height: " + lp.height);
			}
		});
		binding.toolTipResult.showCaseResult.setOnClickListener(this::onTooltipClick);
	}

	private void onTooltipClick(View view) {
		binding.toolTipResult.showCaseResult.setVisibility(View.GONE);

	}
	/**
	 * The Boolean argument is not read; the early return keeps a second paywall from opening over
	 * the first.
	 */
	private void showSavePaywall(Boolean savedResponse) {
		if (this.saveDialog != null && this.saveDialog.isShowing())
			return;


		this.saveDialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {
			@Override
			public void onGoPro() {
				analytics.logEvent("AIAvatar_Result_Save_Go_Pro", new Bundle());
				openPremium("result_aiavatar");
			}
			@Override
			public void onWatchAd() {
				analytics.logEvent("AIAvatar_Result_Save_Watch_Ads", new Bundle());
				adHelper.showWithImage(getSupportFragmentManager(), AIAvatarResultActivity.class.getName()
						, imageBefore, "cartoon");
				if (selectedCartoon != null)
					analytics.logEvent("AIAvatar_Save_Style_" + selectedCartoon.getName(), new Bundle());

				// The save starts before the ad so it runs while the ad plays; openSavedScreen
				// waits for its URI after the ad closes.
				Thread saveThread = new Thread(new Runnable() {
					@Override
					public void run() {
						aiToolSave.saveImage(null, "");

					}
				});
				saveThread.start();

				// Set before the poll so whichever close path runs, showRewardAd's fallback, its
				// callback or the MAX onAdHidden, opens the saved screen.
				pendingAction = "save";
				adWaitRunnable = new Runnable() {
					@Override
					public void run() {
						if (rewardedAd == null && maxRewardedAd == null && !rewardUnavailable) {
							uiHandler.postDelayed(adWaitRunnable, 1000);
						} else {
							showRewardAd();
							uiHandler.removeCallbacks(adWaitRunnable);
						}
					}
				};
				uiHandler.postDelayed(adWaitRunnable, 1000);

			}
		});
		this.saveDialog.show();
	}


	/**
	 * Rebuilds the result adapter from the selected style and shows its first selected result,
	 * retouched or plain depending on that result's state.
	 */
	@SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
	private void refreshResults() {
		resultAdapter = new ResultAdapter(this, selectedCartoon.getResults());
		binding.rvResult.setAdapter(resultAdapter);

		for (ResultItem result : selectedCartoon.getResults()) {
			if (!result.getSelected())
				continue;

			String url;
			if (result.getBeautifierSelected()){
				url = result.getBeautifierUrl();
			} else {
				url = result.getUrlAfter();
			}
			aiToolSave.setImageUri(url);
			Glide.with(this).load(url).into(binding.imgAfter);

			binding.imgBeautifier.setImageDrawable(getDrawable(result.getBeautifierSelected()
					? R.drawable.ic_face_retouching : R.drawable.ic_face));
			break;
		}
		ItemClickSupport itemClickStyle = ItemClickSupport.get(binding.rvResult);
		itemClickStyle.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@SuppressLint("NotifyDataSetChanged")
			@Override
			public void onItemClick(RecyclerView parent, int position, View v) {
				if (position < 0)
					return;
				// Clears only the first selected item, since the code keeps at most one result
				// selected.
				for (ResultItem item : selectedCartoon.getResults()) {
					if (item.getSelected()) {
						item.setSelected(false);
						break;
					}
				}

				ResultItem item = selectedCartoon.getResults().get(position);
				item.setSelected(true);
				String url;
				if (item.getBeautifierSelected()){
					url = item.getBeautifierUrl();
				} else {
					url = item.getUrlAfter();
				}
				aiToolSave.setImageUri(url);

				Glide.with(AIAvatarResultActivity.this).load(url).into(binding.imgAfter);
				binding.imgBeautifier.setImageDrawable(getDrawable(item.getBeautifierSelected()
						? R.drawable.ic_face_retouching : R.drawable.ic_face));

				resultAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Adds url as the new, selected result of selectedCartoon, named after the count: with 2
	 * results the new one is R.string.result, a space and 3.
	 */
	@SuppressLint("NotifyDataSetChanged")
	final void appendResultStyle(String url) {
		if (selectedCartoon == null || isFinishing()) {
			return;
		}

		selectedCartoon.setSelected(true);
		for (ResultItem item : selectedCartoon.getResults()) {
			if (item.getSelected()) {
				item.setSelected(Boolean.FALSE);
				break;
			}
		}
		if (selectedCartoon.getResults() != null) {
			ResultItem newItem = new ResultItem(
					getString(R.string.result) + " " + (selectedCartoon.getResults().size() + 1),
					url, true);
			selectedCartoon.getResults().add(newItem);
		}
		logger.info("setStyleSelected styleSelectedPos: " + selectedStylePos);
		// Scrolls the style row only for positions above 3.
		if (selectedStylePos > 3)
			binding.rvCartoonStyle.smoothScrollToPosition(selectedStylePos);

		// ImageReadyTask has just raised the usage count, so the style adapter gets the new value
		// before redrawing.
		Integer allStyle = SessionManager.getInstance().getUsageCount("_ALL_STYLE");
		if (styleAdapter != null) {
			styleAdapter.setAdCount(allStyle);
			styleAdapter.notifyDataSetChanged();
		}


		refreshResults();
	}
	/**
	 * Cancel and change-photo both land here; the check keeps them from stacking two dialogs.
	 */
	private void showLoadingDialog() {
		if(this.loadingDialog != null && this.loadingDialog.isShowing()){
			return;
		}
		this.loadingDialog = new InfoDialog(this);
		this.loadingDialog.show();
	}
	/**
	 * Closes any paywall dialog, then shows the Google ad, else a ready MAX ad, else goes on as if
	 * an ad had closed.
	 */
	private void showRewardAd() {
		if (saveDialog != null && saveDialog.isShowing())
			saveDialog.dismiss();

		if (beautifierDialog != null && beautifierDialog.isShowing())
			beautifierDialog.dismiss();

		if (this.rewardedAd != null && AppUtils.adNetwork.equals(AppUtils.NETWORK_ADMOB)) {
			// The callback must be set before show, since the close, failure and shown events
			// arrive through it.
			this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					super.onAdDismissedFullScreenContent();
					analytics.logEvent("AIAvatar_Result_Reward_Closed", new Bundle());
					rewardedAd = null;
					waitDialog.dismiss();
					AppUtils.fullScreenAdShowing = false;
					if (pendingAction.equals("save")) {
						openSavedScreen();
					}
				}

				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
					super.onAdFailedToShowFullScreenContent(adError);
					rewardedAd = null;
					waitDialog.dismiss();
					analytics.logEvent("AIAvatar_Result_Reward_FailedToShow", new Bundle());
				}

				@Override
				public void onAdShowedFullScreenContent() {
					super.onAdShowedFullScreenContent();
					AppUtils.fullScreenAdShowing = true;
					waitDialog.dismiss();
					// Cleared as soon as the ad shows, so a later loadRewardAd call requests a
					// fresh one.
					rewardedAd = null;
					analytics.logEvent("AIAvatar_Result_Reward_Showed", new Bundle());
				}
			});
			this.rewardedAd.setOnPaidEventListener(adValue -> onPaidEvent(adValue));

			// No reward listener is given, so what follows depends only on the ad closing.
			this.rewardedAd.show(this, null);
		} else if (this.maxRewardedAd != null && this.maxRewardedAd.isReady()) {
			this.maxRewardedAd.showAd();
		} else {
			// No ad to show: go on as when the ad closes.
			waitDialog.dismiss();
			if (pendingAction.equals("save")) {
				openSavedScreen();
			}
		}
	}
	/**
	 * Polls every 500 ms until the save reports a URI, then opens SavedActivity with the image
	 * size and finishes; a reported failure ends the poll.
	 */
	final void openSavedScreen() {

		// Wait until the saved image uri is available, then open the saved screen
		this.saveRunnable = new Runnable() {
			@Override
			public void run() {
				if (ViewAIToolSave.savedImageUri != null) {
					waitDialog.dismiss();
					handler.removeCallbacks(saveRunnable);
					Intent intent = new Intent(AIAvatarResultActivity.this, SavedActivity.class);
					intent.putExtra("image_uri", ViewAIToolSave.savedImageUri);
					intent.putExtra("image_width", imageWidth);
					intent.putExtra("image_height", imageHeight);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
					finish();
				} else if (ViewAIToolSave.saveFailed) {
					waitDialog.dismiss(); // the save failed (its toast says so): stop waiting
				} else {
					waitDialog.show();
					handler.postDelayed(saveRunnable, 500);
				}
			}
		};
		// Posting with no delay also moves the first check onto the main thread when SaveRunnable
		// calls this from its worker thread.
		handler.postDelayed(this.saveRunnable, 0);
	}

	/**
	 * Picks the lists by feature: "aiavatar" uses the headshot lists, "hairstyle" the hair lists,
	 * and anything else the filter lists.
	 */
	private void initStyleList() {
		List<CartoonAI> styles = AppUtils.filterStyles;
		List<CartoonCategory> styleCategories = AppUtils.filterCategories;

		logger.info("initListStyle feature: " + this.feature);

		if (this.feature.equals("aiavatar")) {
			styles = AppUtils.headshotStyles;
			styleCategories = AppUtils.headshotCategories;
		}

		if (this.feature.equals("hairstyle")) {
			styles = AppUtils.hairStyles;
			styleCategories = AppUtils.hairCategories;
		}

		CartoonCategory selectedCategory = null;
		for(CartoonAI cartoonAI : styles){
			logger.info("initListStyle cartoon.getCategory(): " + cartoonAI.getCategory());
			try {
				// Clones with empty result lists keep this screen's results off the shared
				// AppUtils lists.
				CartoonAI c = (CartoonAI) cartoonAI.clone();
				c.setResults(new ArrayList<>());
				allStyles.add(c);

				// The style named in the intent becomes selected; if none matches, the first style
				// is (below).
				if(c.getName().equals(styleName)){
					selectedCartoon = c;
					c.setSelected(true);
				}
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException(e);
			}

		}

		if (selectedCartoon == null && !allStyles.isEmpty()) {
			selectedCartoon = allStyles.get(0);
			selectedCartoon.setSelected(true);
		}
		for(CartoonCategory cat : styleCategories){
			try {
				CartoonCategory c = (CartoonCategory) cat.clone();
				categories.add(c);

				if (this.selectedCartoon.getCategory() != null
						&& this.selectedCartoon.getCategory().contains(c.getCategory())) {
					// Later matching categories overwrite earlier ones, so the last category the
					// selected style contains is opened.
					selectedCategory = c;
				}
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException(e);
			}
		}


		categoryAdapter = new CartoonCategoryAdapter(AIAvatarResultActivity.this, categories);

		binding.rvCategory.setAdapter(categoryAdapter);


		try {
			ItemClickSupport itemClick = ItemClickSupport.get(binding.rvCategory);
			itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

				@Override
				public void onItemClick(RecyclerView parent, int position, View v) {
					long now = System.currentTimeMillis();
					if (now - lastClickTime < 1000) {
						return;
					}
					if (position < 0)
						return;
					lastClickTime = now;

					selectCategory(categories.get(position));
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtils.showToast(this, "Cannot open style, please exit and re-open app");
		}
		// A null category is ignored, which leaves the style row empty.
		selectCategory(selectedCategory);


		// The result from the intent becomes the first result of the selected style, e.g.
		// R.string.result followed by 1.
		appendResultStyle(imageAfter);

		// The category row is hidden when there is one category or none.
		binding.rvCategory.setVisibility(styleCategories.size() <= 1 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Example: a 1200x800 image in a 900-wide container gets 900x600; an 800x1200 image in a
	 * 600x1000 container first gets 666x1000, which is too wide, so it becomes 600x900.
	 */
	private void layoutPreview() {

		final int[] width = {0};
		final int[] height = {0};


		// Fit the preview into the container keeping the image's aspect ratio
		binding.llPreview.post(() -> {
			LinearLayout.LayoutParams lp;
			if (imageWidth >= imageHeight)  {
				width[0] = binding.llPreview.getMeasuredWidth();
				height[0] = width[0] * imageHeight / imageWidth;

				lp = new LinearLayout.LayoutParams(width[0], height[0]);
			} else {
				height[0] = binding.llPreview.getMeasuredHeight();
				width[0] = height[0] * imageWidth / imageHeight;
				if (width[0] > binding.llPreview.getMeasuredWidth()) {
					width[0] = binding.llPreview.getMeasuredWidth();
					height[0] = width[0] * imageHeight / imageWidth;
				}
				lp = new LinearLayout.LayoutParams(width[0], height[0]);
			}
			lp.gravity = Gravity.CENTER;
			binding.flPreview.setLayoutParams(lp);
		});
	}
	/**
	 * Only the first image of the first response is used; it loads as a retouch, so it is attached
	 * to the selected result.
	 */
	private void onEnhanceResult(List<AiphotoResponse> responses) {
		if (responses.isEmpty()) {
			return;
		}
		AiphotoResponse response = responses.get(0);
		logger.info("enhance url: " + response.getImages().get(0).getUrl());
		loadImage(response.getImages().get(0).getUrl(), 0, true);

	}

	@Override
	public void finish() {
		// Any finish cancels pending processing, including the finish after opening the saved
		// screen.
		this.resultViewModel.cancel();
		super.finish();
	}

	@Override
	public void onDestroy() {
		// Drops every ad wait poll still queued on uiHandler.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Read on every resume, so a purchase made in the premium screen takes effect on return:
		// open paywall dialogs close and the style adapter gets the premium state.
		this.premium = SessionManager.getInstance().getPremium();

		if (this.premium != null) {
			if (beautifierDialog != null && beautifierDialog.isShowing())
				beautifierDialog.dismiss();

			if (saveDialog != null && saveDialog.isShowing())
				saveDialog.dismiss();

			if (this.styleAdapter != null)
				this.styleAdapter.setPremium(this.premium);

		} else {
			// Free users get an ad preloaded here so a later wait poll can find it.
			this.loadRewardAd();
		}
	}
}
