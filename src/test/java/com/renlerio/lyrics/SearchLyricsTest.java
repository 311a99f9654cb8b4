/*
 * Runs SearchLyrics against local HTTP servers. Before each test a stub server serving the files
 * under stubs/server/data starts on a free port, and the service property is pointed at it. After
 * each test the server stops and the property is cleared, so later code uses the default address.
 * The cases cover a found song printed by the demo main, an unknown song, a stopped server and a
 * non-JSON answer.
 */
package com.renlerio.lyrics;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renlerio.lyrics.beans.LyricsServiceBean;
import com.renlerio.lyrics.common.Constants;
import com.renlerio.lyrics.exception.SearchLyricsException;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

public class SearchLyricsTest {

    private HttpServer server;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, which useService reads back.
        server = StubServer.start(0, Paths.get("stubs/server/data"));
        useService(server);
    }

    @After
    public void stopService() {
        server.stop(0);
        System.clearProperty(Constants.SERVICE_URL_PROPERTY);
    }

    private static void useService(HttpServer server) {
        // The trailing slash is needed because the service appends the artist directly to this
        // base.
        System.setProperty(Constants.SERVICE_URL_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/v1/");
    }

    private static LyricsServiceBean song(String name, String album) {
        LyricsServiceBean bean = new LyricsServiceBean();
        bean.setSongName(name);
        bean.setSongAlbum(album);
        return bean;
    }

    @Test
    public void mainPrintsTheLyricsOfTheSong() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The autoflushing stream captures what main prints, and the finally puts System.out back
        // even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            test.Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("Text :Stand-in text for \"Let Her Go\" by Passenger"));
        assertTrue(printed.toString().contains("Second verse of the stand-in text."));
    }

    @Test
    public void anUnknownSongHasNoLyrics() throws Exception {
        // An empty list is expected, which the service returns only for a 404 status.
        assertTrue(new SearchLyrics().searchLyrics(song("no such song", "passenger")).isEmpty());
    }

    @Test(expected = SearchLyricsException.class)
    public void aServiceThatIsDownFails() throws Exception {
        // With the server stopped the connection fails, and the IOException must come back
        // wrapped.
        server.stop(0);
        new SearchLyrics().searchLyrics(song("let her go", "passenger"));
    }

    @Test
    public void aBadAnswerFails() throws Exception {
        HttpServer bad = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        bad.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            // A 200 status with an HTML body reaches the JSON parser, whose failure must surface
            // as SearchLyricsException.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        useService(bad);
        try {
            new SearchLyrics().searchLyrics(song("let her go", "passenger"));
            fail();
        } catch (SearchLyricsException expected) {
        } finally {
            // This extra server is stopped here, since the After method stops only the stub
            // server.
            bad.stop(0);
        }
    }
}
