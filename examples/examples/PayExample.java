/*
 * Plays an app that pays through the payment screen, against a PaymentService started for the run.
 * One launch reaches the service's result address with the invoice unpaid, another leaves by the
 * back arrow, and each result is printed. The service is stopped in finally, so it is released
 * even when a step throws.
 */
package examples;

import com.talrevex.library.TalrevexPayTest;
import com.talrevex.library.pay.TalrevexPayLauncher;
import com.talrevex.library.view.TalrevexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payservice.PaymentService;

/**
 * An app's part: it launches the payment screen through TalrevexPayLauncher.Contract and reads the
 * result; the page reaching the service's result address is played by hand, as Robolectric's
 * WebView loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample
{
    /**
     * An Error is printed with its result code, state code and description; any other result falls
     * back to its own toString.
     */
    private static String describe( TalrevexPayLauncher.Result result )
    {
        if (result instanceof TalrevexPayLauncher.Error)
        {
            TalrevexPayLauncher.Error error = (TalrevexPayLauncher.Error) result;
            return "Error(" + error.getResultCode() + ", " + error.getStateCode() + ", " + error.getDesc() + ")";
        }
        return result.toString();
    }

    @Test
    public void run() throws Exception
    {
        PaymentService service = new PaymentService( 8765 );
        try
        {
            TalrevexActivity activity = TalrevexPayTest.launch();
            System.out.println( "unpaid invoice: " + describe( TalrevexPayTest.reachResult( activity ) ) );

            activity = TalrevexPayTest.launch();
            TalrevexPayTest.pressBackArrow( activity );
            System.out.println( "back arrow: " + describe( TalrevexPayTest.result( activity ) ) );
        }
        finally
        {
            service.stop();
        }
    }
}
