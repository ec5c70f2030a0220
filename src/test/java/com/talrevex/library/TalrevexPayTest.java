/*
 * Robolectric tests of a payment screen that an app opens through the launcher's Contract and that
 * finishes with a Success, Error or Canceled result. Each test starts a local PaymentService on
 * port 8765 and stops it afterwards, because the screen's page and state check go to that address.
 * The helpers launch the screen with PARAMS and drive its WebView client to the result address.
 * They then wait for the screen to finish and parse its result code and intent back through the
 * same Contract.
 */
package com.talrevex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrevex.library.databinding.ActivityTalrevexProxyBinding;
import com.talrevex.library.errors.RoboApiException;
import com.talrevex.library.models.CheckPayStateCode;
import com.talrevex.library.models.CheckRequestCode;
import com.talrevex.library.params.PaymentParams;
import com.talrevex.library.pay.TalrevexPayLauncher;
import com.talrevex.library.view.TalrevexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import payservice.PaymentService;

@RunWith(RobolectricTestRunner.class)
public class TalrevexPayTest
{
    private static final TalrevexPayLauncher.Contract CONTRACT = TalrevexPayLauncher.Contract.INSTANCE;
    /**
     * The merchant login and invoice id appear in the page address; 42 is also the id that
     * reachResult and markPaid use.
     */
    private static final PaymentParams PARAMS = new PaymentParams( "slimes", 42, 99.0, "1000 coins" );

    private PaymentService service;

    @Before
    public void setUp() throws Exception
    {
        // A port already in use makes the constructor throw, failing the test before it starts.
        service = new PaymentService( 8765 );
    }

    @After
    public void tearDown()
    {
        // Frees port 8765 for the next test's service.
        service.stop();
    }

    /** Starts the payment screen as an app does through the Contract. */
    public static TalrevexActivity launch()
    {
        // Launched with true, the page address ends with &IsTest=1, as paidInvoiceGivesSuccess
        // checks.
        Intent intent = CONTRACT.createIntent( RuntimeEnvironment.getApplication(),
                new TalrevexPayLauncher.StartPay( PARAMS, true ) );
        // setup takes the activity through create, start and resume, so its page is already
        // loading when it is returned.
        return Robolectric.buildActivity( TalrevexActivity.class, intent ).setup().get();
    }

    /** Leads the WebView to the service's result address and parses what the screen returns. */
    public static TalrevexPayLauncher.Result reachResult( TalrevexActivity activity ) throws InterruptedException
    {
        WebView webView = activity.findViewById( R.id.webView );
        // Calling onPageStarted directly stands in for the WebView navigating, which Robolectric
        // does not do. Reaching the result address makes the screen check the invoice state.
        shadowOf( webView ).getWebViewClient().onPageStarted( webView, "http://127.0.0.1:8765/result?InvId=42", null );
        // Polls up to 500 times with a 10 ms sleep, about five seconds. The sleep gives the HTTP
        // state check time to answer, and idling lets posted work finish the activity.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++)
        {
            Thread.sleep( 10 );
            shadowOf( Looper.getMainLooper() ).idle();
        }
        return result( activity );
    }

    public static TalrevexPayLauncher.Result result( Activity activity )
    {
        ShadowActivity shadow = shadowOf( activity );
        // ShadowActivity keeps the code and intent given to setResult, which the Contract maps
        // back to a result object.
        return CONTRACT.parseResult( shadow.getResultCode(), shadow.getResultIntent() );
    }

    public static void pressBackArrow( TalrevexActivity activity )
    {
        Toolbar toolbar = activity.findViewById( R.id.toolbar );
        // The toolbar's navigation arrow is an ImageButton child, so clicking every ImageButton
        // child presses it without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++)
        {
            if (toolbar.getChildAt( i ) instanceof ImageButton)
            {
                toolbar.getChildAt( i ).performClick();
            }
        }
    }

    @Test
    public void paidInvoiceGivesSuccess() throws Exception
    {
        // Marked paid before launch, so the state check for 42 answers paid with opKey op-42.
        service.markPaid( 42 );
        TalrevexActivity activity = launch();
        assertEquals( "Payment", ((TextView) activity.findViewById( R.id.toolbar_title )).getText().toString() );
        WebView webView = activity.findViewById( R.id.webView );
        String page = shadowOf( webView ).getLastLoadedUrl();
        // page is the assert message, so a failure shows the address that was loaded.
        assertTrue( page, page.startsWith( "http://127.0.0.1:8765/pay?MerchantLogin=slimes&InvId=42" ) && page.endsWith( "&IsTest=1" ) );
        View progress = activity.findViewById( R.id.progress );
        // The progress view stays visible until onPageFinished hides it.
        assertEquals( View.VISIBLE, progress.getVisibility() );
        shadowOf( webView ).getWebViewClient().onPageFinished( webView, page );
        assertEquals( View.GONE, progress.getVisibility() );

        TalrevexPayLauncher.Success success = (TalrevexPayLauncher.Success) reachResult( activity );
        assertEquals( Integer.valueOf( 42 ), success.getInvoiceId() );
        assertEquals( CheckRequestCode.SUCCESS, success.getResultCode() );
        assertEquals( CheckPayStateCode.PAID, success.getStateCode() );
        assertEquals( "op-42", success.getOpKey() );
    }

    @Test
    public void unpaidInvoiceOrFailedCheckGivesError() throws Exception
    {
        // The check itself succeeds, but the unpaid state gives an Error that carries the
        // service's description and a RoboApiException with the whole response.
        TalrevexPayLauncher.Error error = (TalrevexPayLauncher.Error) reachResult( launch() );
        assertEquals( CheckRequestCode.SUCCESS, error.getResultCode() );
        assertEquals( CheckPayStateCode.NOT_PAID, error.getStateCode() );
        assertEquals( "not paid", error.getDesc() );
        assertEquals( CheckPayStateCode.NOT_PAID, ((RoboApiException) error.getError()).getResponse().getStateCode() );

        // With the service stopped the state request fails outright, so there is no response and
        // no state code.
        service.stop();
        error = (TalrevexPayLauncher.Error) reachResult( launch() );
        assertNull( error.getStateCode() );
        assertNull( ((RoboApiException) error.getError()).getResponse() );
    }

    @Test
    public void backArrowGivesCanceled()
    {
        TalrevexActivity activity = launch();
        pressBackArrow( activity );
        assertTrue( activity.isFinishing() );
        // Canceled is a single instance, compared by identity.
        assertSame( TalrevexPayLauncher.Canceled.INSTANCE, result( activity ) );
    }

    @Test
    public void errorResultFallsBackToTheErrorsResponse()
    {
        // Code 1 is Activity.RESULT_FIRST_USER; with no intent it still gives an Error, with
        // neither cause nor description.
        TalrevexPayLauncher.Error empty = (TalrevexPayLauncher.Error) CONTRACT.parseResult( 1, null );
        assertNull( empty.getError() );
        assertNull( empty.getDesc() );

        RoboApiException cause = new RoboApiException( new RoboApiException.Response(
                CheckRequestCode.SUCCESS, CheckPayStateCode.CANCELLED, "cancelled" ), "cancelled", null );
        // The exception travels in the intent's PAY_ERROR extra, and the Error's codes and
        // description are read from its response.
        TalrevexPayLauncher.Error error = (TalrevexPayLauncher.Error) CONTRACT.parseResult( 1,
                new Intent().putExtra( "com.talrevex.PAY_ERROR", cause ) );
        assertSame( cause, error.getError() );
        assertEquals( CheckRequestCode.SUCCESS, error.getResultCode() );
        assertEquals( CheckPayStateCode.CANCELLED, error.getStateCode() );
        assertEquals( "cancelled", error.getDesc() );
    }

    @Test
    public void proxyBindingInflatesItsLayout()
    {
        ActivityTalrevexProxyBinding binding = ActivityTalrevexProxyBinding.inflate(
                LayoutInflater.from( RuntimeEnvironment.getApplication() ) );
        // Only checks that the layout inflates and that its root carries the id main.
        assertEquals( R.id.main, binding.getRoot().getId() );
    }
}
