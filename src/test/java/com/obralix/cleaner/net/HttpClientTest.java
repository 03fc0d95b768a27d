/*
 * Checks that HttpClient.fetch returns a chunked body only when the final zero-length chunk
 * arrives. A one-shot server on loopback reads the request headers, writes a fixed response and
 * closes.
 */
package com.obralix.cleaner.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /** Fetches from a server on this machine that sends the given chunked body and hangs up. */
    private static String fetchChunked(String body) throws Exception {
        // Port 0 takes any free port, and one pending connection is enough.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread peer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!request.readLine().isEmpty()) {
                    }
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + body).getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            peer.start();
            String response = new HttpClient().fetch("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort() + "/");
            // Joins the server thread before the server socket closes.
            peer.join();
            return response;
        }
    }

    @Test
    public void aResponseCutShortGivesNothing() throws Exception {
        // "2\r\nus\r\n" is one chunk of 2 bytes, "us". With the closing "0\r\n\r\n" the body is
        // "us"; without it the server hangs up mid-stream and fetch gives null.
        assertEquals("us", fetchChunked("2\r\nus\r\n0\r\n\r\n"));
        assertNull(fetchChunked("2\r\nus\r\n"));
    }
}
