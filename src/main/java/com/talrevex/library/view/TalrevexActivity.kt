/*
 * Payment screen. It loads the service's pay page for the invoice in a WebView with JavaScript on,
 * and watches each page start for the service's result address. On reaching that address, a
 * background thread fetches the invoice's state as JSON. The screen then finishes on the main
 * thread with RESULT_OK or RESULT_ERROR, or with RESULT_CANCELED when the back arrow is pressed.
 * The address comes from manifest meta-data and the payment details come from the intent built by
 * intent().
 */
package com.talrevex.library.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.talrevex.library.R
import com.talrevex.library.databinding.ActivityTalrevexBinding
import com.talrevex.library.errors.RoboApiException
import com.talrevex.library.errors.asRoboApiException
import com.talrevex.library.models.CheckPayStateCode
import com.talrevex.library.models.CheckRequestCode
import com.talrevex.library.params.PaymentParams
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

/**
 * Shows the payment service's page for the invoice. When the page leads to the service's result
 * address, the invoice's state is asked for and the screen finishes with the result that
 * [com.talrevex.library.pay.TalrevexPayLauncher.Contract] parses.
 */
class TalrevexActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTalrevexBinding
    private lateinit var params: PaymentParams
    private lateinit var serviceUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTalrevexBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launching intent must carry the parameters and the manifest must carry the address,
        // or !! throws and the screen fails to open. A trailing slash is cut so that
        // "$serviceUrl/pay" has only one slash.
        @Suppress("DEPRECATION")
        params = intent.getParcelableExtra(EXTRA_PARAMS)!!
        serviceUrl = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData.getString(SERVICE_URL)!!.trimEnd('/')

        binding.toolbarTitle.setText(R.string.pay_title)
        binding.toolbar.setNavigationIcon(R.drawable.app_back_arrow)
        binding.toolbar.setNavigationOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Any page start whose address begins with the result address stops the load and
                // checks the invoice instead of showing that page.
                if (url.startsWith("$serviceUrl/result")) {
                    view.stopLoading()
                    checkState()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.progress.visibility = View.GONE
            }
        }
        // For invoice 7 of 100.0, the query carries InvId=7 and OutSum=100.0, since
        // Double.toString keeps the .0; IsTest=1 is added only in test mode.
        binding.webView.loadUrl(
            serviceUri("pay")
                .appendQueryParameter("OutSum", params.sum.toString())
                .appendQueryParameter("Description", params.description)
                .apply { if (intent.getBooleanExtra(EXTRA_TEST_MODE, false)) appendQueryParameter("IsTest", "1") }
                .build().toString()
        )
    }

    /**
     * Shared by the pay and state addresses, so both name the same merchant and invoice.
     */
    private fun serviceUri(path: String) = Uri.parse("$serviceUrl/$path").buildUpon()
        .appendQueryParameter("MerchantLogin", params.merchantLogin)
        .appendQueryParameter("InvId", params.invoiceId.toString())

    /** Asks the service for the invoice's state off the main thread, then finishes on it. */
    private fun checkState() {
        thread {
            val data = Intent().putExtra("com.talrevex.PAYMENT_INVOICE_ID", params.invoiceId)
            val resultCode = try {
                // A missing requestCode or stateCode reads as -1, which of() maps to null, so such
                // an answer ends as an error.
                val answer = JSONObject(URL(serviceUri("state").build().toString()).readText())
                val response = RoboApiException.Response(
                    requestCode = CheckRequestCode.of(answer.optInt("requestCode", -1)),
                    stateCode = CheckPayStateCode.of(answer.optInt("stateCode", -1)),
                    desc = answer.optString("desc"),
                )
                // Both codes go into the data before the outcome is decided, so OK and error
                // results alike carry them; only a thrown exception leaves them out.
                data.putExtra(CODE_RESULT, response.requestCode).putExtra(CODE_STATE, response.stateCode)
                // Only requestCode 0 together with stateCode 100 counts as paid; an answer with
                // stateCode 5 ends as RESULT_ERROR.
                if (response.requestCode == CheckRequestCode.SUCCESS && response.stateCode == CheckPayStateCode.PAID) {
                    data.putExtra("com.talrevex.PAYMENT_OP_KEY", answer.optString("opKey"))
                    RESULT_OK
                } else {
                    putError(RoboApiException(response), data)
                }
            } catch (e: Exception) {
                // A network or JSON failure is wrapped with a null response and keeps its own
                // message.
                putError(e.asRoboApiException(), data)
            }
            runOnUiThread {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    /**
     * Puts the error and its message into the data and gives RESULT_ERROR, which is 1 and so
     * differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    private fun putError(error: RoboApiException, data: Intent): Int {
        data.putExtra("com.talrevex.PAY_ERROR", error)
            .putExtra("com.talrevex.PAYMENT_ERROR_DESC", error.message)
        return RESULT_ERROR
    }

    companion object {
        /** The result code that the Contract reads as an error */
        const val RESULT_ERROR = 1

        private const val EXTRA_PARAMS = "com.talrevex.PAYMENT_PARAMS"
        private const val EXTRA_TEST_MODE = "com.talrevex.TEST_MODE"
        private const val CODE_RESULT = "com.talrevex.PAYMENT_CODE_RESULT"
        private const val CODE_STATE = "com.talrevex.PAYMENT_CODE_STATE"
        /** Manifest meta-data entry that holds the payment service's address */
        private const val SERVICE_URL = "com.talrevex.SERVICE_URL"

        /**
         * Builds the launch intent; the test-mode flag set here is what adds IsTest=1 to the pay
         * page address.
         */
        fun intent(paymentParams: PaymentParams, isTestMode: Boolean, context: Context): Intent =
            Intent(context, TalrevexActivity::class.java)
                .putExtra(EXTRA_PARAMS, paymentParams)
                .putExtra(EXTRA_TEST_MODE, isTestMode)
    }
}
