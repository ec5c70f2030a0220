// Stand-in for the payment service (a billing service, not rebuilt): a small HTTP server on
// 127.0.0.1 that serves the payment page, the result address the page leads to, and the
// invoice state check. Every invoice is unpaid until markPaid is called for it.
package payservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentService
{
    private final HttpServer _server;
    private final Set<String> _paid = ConcurrentHashMap.newKeySet();

    public PaymentService( int port ) throws IOException
    {
        _server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
        _server.createContext( "/pay", exchange -> {
            Map<String, String> q = query( exchange );
            respond( exchange, "text/html", "<html><body><h1>" + q.get( "Description" ) + "</h1><p>"
                    + q.get( "OutSum" ) + (q.containsKey( "IsTest" ) ? " (test)" : "")
                    + "</p><a href=\"/result?InvId=" + q.get( "InvId" ) + "\">Pay</a></body></html>" );
        });
        _server.createContext( "/result", exchange -> respond( exchange, "text/html",
                "<html><body>Done</body></html>" ) );
        _server.createContext( "/state", exchange -> {
            String invoiceId = query( exchange ).get( "InvId" );
            String answer;
            if (invoiceId == null || !invoiceId.matches( "\\d+" ))
            {
                answer = "{\"requestCode\":1,\"desc\":\"invalid invoice id\"}";
            } else if (_paid.contains( invoiceId ))
            {
                answer = "{\"requestCode\":0,\"stateCode\":100,\"desc\":\"paid\",\"opKey\":\"op-" + invoiceId + "\"}";
            } else
            {
                answer = "{\"requestCode\":0,\"stateCode\":5,\"desc\":\"not paid\"}";
            }
            respond( exchange, "application/json", answer );
        });
        _server.start();
    }

    public void markPaid( int invoiceId )
    {
        _paid.add( String.valueOf( invoiceId ) );
    }

    public void stop()
    {
        _server.stop( 0 );
    }

    private static Map<String, String> query( HttpExchange exchange )
    {
        Map<String, String> params = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
        {
            for (String pair : raw.split( "&" ))
            {
                String[] kv = pair.split( "=", 2 );
                params.put( URLDecoder.decode( kv[0], StandardCharsets.UTF_8 ),
                        kv.length > 1 ? URLDecoder.decode( kv[1], StandardCharsets.UTF_8 ) : "" );
            }
        }
        return params;
    }

    private static void respond( HttpExchange exchange, String type, String body ) throws IOException
    {
        byte[] bytes = body.getBytes( StandardCharsets.UTF_8 );
        exchange.getResponseHeaders().set( "Content-Type", type + "; charset=utf-8" );
        exchange.sendResponseHeaders( 200, bytes.length );
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write( bytes );
        }
    }
}
