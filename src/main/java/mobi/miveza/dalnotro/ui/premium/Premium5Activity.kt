/*
 * This is a paywall screen that shows the weekly price after a free trial, starts or restores the
 * premium purchase through the shared BillingManager, and opens the terms and privacy pages.
 * Purchases started from the main button or the exit dialog both report back through the callback
 * registered in onCreate. On success it stores a Premium record and a FREE_TRIAL flag in
 * SessionManager, then finishes once the confirmation dialog is dismissed. The first close shows
 * an exit offer instead of closing, as long as the AppUtils flag is set.
 */
package mobi.miveza.dalnotro.ui.premium

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.miveza.dalnotro.fonttext.TextViewApp
import app.media.AppUtils
import billing.BillingManager
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.model.Premium
import session.SessionManager
import app.ui.binding.PremiumBinding2
import billing.PurchaseCallback
import app.base.BaseActivity

class Premium5Activity : BaseActivity() {
    /**
     * This is created lazily, on the first event logged.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(this) }
    /**
     * The first access is setContentView in onCreate, which inflates the binding before the
     * listeners and price text use it.
     */
    private val binding by lazy { PremiumBinding2.inflate(layoutInflater) }

    private fun updatePriceText() {
        // Whatever string the billing manager returns is put into the sentence as it is.
        val price = BillingManager.getInstance().getPrice(AppUtils.PREMIUM_PRODUCT_ID)
        binding.tv3Days.text = "3 Days free trial, then $price per week"
    }

    /**
     * This only launches the flow, and the outcome arrives later in the PurchaseCallback set in
     * onCreate.
     */
    private fun startPurchase() {
        BillingManager.getInstance()
                .launchPurchase(this, AppUtils.PREMIUM_PRODUCT_ID)
    }

    private fun bindClickListeners() {

        binding.btnClose.setOnClickListener {
            // The exit offer is shown only once; afterwards closing just finishes.
            if (AppUtils.shouldShowExitDialog) {
                showExitDialog()
                // The flag sits in AppUtils, not in this activity, so clearing it also stops the
                // offer from appearing on later closes from other instances.
                AppUtils.shouldShowExitDialog = false
            } else {
                finish()
            }
        }

        binding.btnFreeTrial.setOnClickListener {
            analytics.logEvent("Premium_Buy_From_Free_Trial", Bundle())
            analytics.logEvent("Premium_Buy_FreeTrial", Bundle())
            startPurchase()
        }

        binding.btnRestore.setOnClickListener {
            restorePurchase()
        }

        binding.btnTerm.setOnClickListener {
            openTermsLink()
        }

        binding.btnPrivacy.setOnClickListener {
            openSiteLink()
        }
    }

    /**
     * This relies only on the premium state BillingManager already holds. On success it saves a
     * Premium with a fixed name and no productId, then closes, and otherwise it shows a toast and
     * the screen stays open.
     */
    private fun restorePurchase() {
        val isPremium = BillingManager.getInstance().isPremium
        if (isPremium) {
            val premium = Premium()
            premium.name = "Restore Purchase"
            SessionManager.getInstance().savePremium(premium)
            AppUtils.showToast(this, getString(R.string.restore_purchase_successful))
            finish()
        } else {
            AppUtils.showToast(this, getString(R.string.you_have_not_active))
        }
    }

    private fun openSiteLink() {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/view/app"))
            startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.showToast(this, "Cannot open browser")
        }
    }

    private fun openTermsLink() {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/view/terms"))
            startActivity(browserIntent)
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppUtils.showToast(this, "Cannot open browser")
        }
    }

    private fun showExitDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_sub_5)
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.attributes?.windowAnimations = R.style.SlideDialog

        // The safe calls mean a missing button in the layout gets no listener rather than a crash.
        dialog.findViewById<TextViewApp>(R.id.btn_not_now)?.setOnClickListener {
            analytics.logEvent("Premium_Buy_From_not_now", Bundle())
            analytics.logEvent("Premium_Buy_FreeTrial", Bundle())
            finish()
        }

        dialog.findViewById<TextViewApp>(R.id.btn_start_for_free)?.setOnClickListener {
            analytics.logEvent("BackScreen_From_not_now", Bundle())
            // The dialog is not dismissed here, so it stays on screen while the purchase flow
            // runs.
            startPurchase()
        }
        dialog.show()
    }

    // ==============================
    // LIFECYCLE
    // ==============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindClickListeners()
        updatePriceText()

        // This one callback handles results from both the main trial button and the exit dialog's
        // start button.
        BillingManager.getInstance()
                .setPurchaseCallback(object : PurchaseCallback {

                    override fun onPurchaseSuccess(
                        productId: String,
                        transactionDetails: String
                    ) {
                        analytics.logEvent("Premium_Buy_Success_From_Hugging", Bundle())
                        analytics.logEvent("Premium_Buy_Success_FreeTrial", Bundle())
                        AppUtils.showToast(
                            this@Premium5Activity,
                            getString(R.string.purchase_successful)
                        )
                        val premium = Premium()
                        premium.productId = productId
                        // The branches are checked in order and the first substring match wins, so
                        // "pro_monthly_yearly" becomes Monthly Pro. If none match, the name keeps
                        // whatever Premium() sets by default.
                        when {
                            productId.contains("monthly") -> {
                                premium.name = "Monthly Pro"
                            }

                            productId.contains("yearly") -> {
                                premium.name = "Yearly Pro"
                            }

                            productId.contains("weekly") -> {
                                premium.name = "Weekly Pro"
                            }

                            productId.contains("lifetime") -> {
                                premium.name = "Lifetime Pro"
                            }
                        }
                        // This is set to true for any successful product, not only trial ones.
                        SessionManager.getInstance()
                            .putBoolean(
                                "FREE_TRIAL",
                                true
                            )
                        SessionManager.getInstance()
                            .savePremium(premium)

                        // Finishing is delayed until the confirmation dialog is dismissed, and
                        // then the screen slides down on exit.
                        PremiumDialog(this@Premium5Activity)
                            .apply {
                                setDismissListener {
                                finish()
                                overridePendingTransition(R.anim.slide_nothing,R.anim.slide_out_down)
                                }

                                show()

                            }


                    }

                    // The billing error message is not shown, and the user sees only the generic
                    // failure string.
                    override fun onPurchaseFailed(errorMsg: String) {
                        AppUtils.showToast(
                            this@Premium5Activity,
                            getString(R.string.purchase_failed)
                        )
                    }

                    override fun onPurchaseCancelled() {

                        // A cancel only logs the event, and the paywall stays open.
                        analytics.logEvent("Premium_Buy_Cancel", Bundle())
                    }
                })
    }


}
