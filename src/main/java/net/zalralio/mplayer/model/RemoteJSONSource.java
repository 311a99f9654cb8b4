/*
 * Loads the list of radio stations: fetchData asks the server for a JSON array filtered by
 * country, caches a successful response through the SD store and passes it to the callback, while
 * a failed request hands the callback whatever the store returns. The caller then gives that text
 * to fetchRadios, which turns each array element into a Radio with Jackson and replaces the held
 * list, and size and iterator expose the result. One instance is kept in a static field and
 * created on first use, and the store it writes to is static too. The list stays empty until
 * fetchRadios has run.
 */
package net.zalralio.mplayer.model;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.zalralio.mplayer.utils.Constants;
import net.zalralio.mplayer.utils.LogHelper;
import net.zalralio.mplayer.utils.RESTHelper;
import net.zalralio.mplayer.utils.store.ZalralioSDStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to get a list of Radios based on a server-side JSON
 * configuration.
 */
public class RemoteJSONSource implements MusicProviderSource {

    private static final String TAG = LogHelper.makeLogTag(RemoteJSONSource.class);

    /**
     * File name, inside Constants.SD_FOLDER_NAME, under which the last successful server response
     * is stored.
     */
    private final static String FILE_NAME = "radios.dat";
    private static RemoteJSONSource _INSTANCE;
    private static ZalralioSDStore<String> store;

    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Built-in JSON array in the shape the server returns, with each entry using Radio's JSON
     * keys; it is handed to store.retrieve when the request fails.
     */
    private static String DEFAULT_SONGS = "[\n"
            + "{\"name\":\"Vorterix\", \"frecuency\":\"92.1\",\"band\":0,"
            + "\"sourceUri\":\"http://ffahls-lh.akamaihd.net/i/vorvideo01hls_1@305260/index_1_a-p.m3u8\", \"logoUri\":\"http://media.radiocut.com.ar/cuts_logos/49/6a/496afbc0-4537-4d85-aef8-06f0f51f1814.png\", \"genre\":1, \"type\":1},"
            + "{\"name\":\"Aspen\", \"frecuency\":\"102.3\",\"band\":0,"
            + "\"sourceUri\":\"http://9443.live.streamtheworld.com/ASPENAAC\", \"logoUri\":\"http://3.bp.blogspot.com/-Z59do-CByjI/U8Li6jNEZ4I/AAAAAAAABSA/dy-m6MzOKWY/s1600/aspen.jpg\", \"genre\":1, \"type\":0},"
            + "{\"name\":\"Radio Disney\", \"frecuency\":\"94.3\",\"band\":0,"
            + "\"sourceUri\":\"http://disneyargradio-lh.akamaihd.net/i/ARG_Disney_RADIO@102438/master.m3u8\", \"logoUri\":\"http://radiodisney.disneylatino.com/la/sites/all/themes/rd/img/layout/logo-mob-2x.png\", \"genre\":0, \"type\":1},"
            + "{\"name\":\"Rock and Pop\", \"frecuency\":\"95.9\",\"band\":0,"
            + "\"sourceUri\":\"http://server4.stweb.tv/rockpop/live/playlist.m3u8\", \"logoUri\":\"https://upload.wikimedia.org/wikipedia/commons/thumb/3/37/Radio_rockpop.png/200px-Radio_rockpop.png\", \"genre\":1, \"type\":1},"
            + "{\"name\":\"Metro\", \"frecuency\":\"95.1\",\"band\":0,"
            + "\"sourceUri\":\"http://mp3.metroaudio1.stream.avstreaming.net:7200/metro\", \"logoUri\":\"https://static-media.streema.com/media/object-images/08f43b6b9b5d89ea4d3f0e929a602f36.jpeg\", \"genre\":1, \"type\":0},"
            + "{\"name\":\"La 100\", \"frecuency\":\"99.9\",\"band\":0,"
            + "\"sourceUri\":\"http://buecrplb01.cienradios.com.ar/la100.aac\", \"logoUri\":\"http://www.coopagricolaposse.com.ar/imagenes/RadioFm100.png\", \"genre\":1, \"type\":0},"
            + "{\"name\":\"Radio 10\", \"frecuency\":\"710\",\"band\":1,"
            + "\"sourceUri\":\"http://69.175.20.242:8122/live\", \"logoUri\":\"http://www.radiosdeargentina.com.ar/png/VI----10.png\", \"genre\":1, \"type\":0},"
            + "{\"name\":\"Mitre\", \"frecuency\":\"790\",\"band\":1,"
            + "\"sourceUri\":\"http://buecrplb01.cienradios.com.ar/Mitre790.aac\", \"logoUri\":\"http://radiosenvivo.com.ar/wp-content/uploads/2015/11/logo-radio-mitre.jpg\", \"genre\":3, \"type\":0},"
            + "{\"name\":\"Continental\", \"frecuency\":\"590\",\"band\":1,"
            + "\"sourceUri\":\"http://7359.live.streamtheworld.com/CONTINENTAL.mp3\", \"logoUri\":\"http://www.continental.com.ar/iconos/v1.x/v1.0/varios/logotop.png\", \"genre\":3, \"type\":0},"
            + "{\"name\":\"La Tribu\", \"frecuency\":\"88.7\",\"band\":0,"
            + "\"sourceUri\":\"http://vivo.fmlatribu.com:8000/latribu.mp3\", \"logoUri\":\"http://cdn-radiotime-logos.tunein.com/s13651q.png\", \"genre\":1, \"type\":0},"
            + "{\"name\":\"Rivadavia\", \"frecuency\":\"630\",\"band\":1,"
            + "\"sourceUri\":\"http://181.119.20.132:8234/stream\", \"logoUri\":\"http://www.radios-argentinas.com/imagenes/radio_rivadavia_logo.jpg\", \"genre\":3, \"type\":0},"
            + "{\"name\":\"General Belgrano\", \"frecuency\":\"950\",\"band\":1,"
            + "\"sourceUri\":\"http://streamlky.alsolnet.com:443/radio9\", \"logoUri\":\"http://www.am950belgrano.com/wp-content/uploads/2015/10/profile.jpg\", \"genre\":3, \"type\":0},"
            + "{\"name\":\"La Red\", \"frecuency\":\"910\",\"band\":1,"
            + "\"sourceUri\":\"http://lsdlrhls-lh.akamaihd.net/i/laredHLS_1@59923/master.m3u8\", \"logoUri\":\"https://pbs.twimg.com/profile_images/489501122726334465/1w7pvo9C.jpeg\", \"genre\":3, \"type\":1},"
            + "{\"name\":\"La Rocka\", \"frecuency\":\"96.5\",\"band\":0,"
            + "\"sourceUri\":\"http://69.175.20.242:8112/live\", \"logoUri\":\"http://cdn-radiotime-logos.tunein.com/s240986q.png\", \"genre\":1, \"type\":0}\n"
            + "]";

    /**
     * Replaced as a whole by each fetchRadios call rather than appended to.
     */
    private ArrayList<Radio> tracks = new ArrayList<>();

    /**
     * Read once when the singleton is built, so later changes behind RESTHelper.getServerBaseUri
     * are not seen by this instance.
     */
    private String SERVICE_URI = RESTHelper.getServerBaseUri();

    private RemoteJSONSource() {
        // The store field is static but created here, so it exists only after instance() has built
        // the object; fetchData's handlers depend on that.
        store = new ZalralioSDStore<String>(FILE_NAME, Constants.SD_FOLDER_NAME, true);
    }

    /**
     * Creates the instance, and with it the store, on the first call.
     */
    public static RemoteJSONSource instance() {
        if (_INSTANCE == null) {
            _INSTANCE = new RemoteJSONSource();
        }
        return _INSTANCE;
    }

    public int size() {
        return tracks.size();
    }

    @Override
    public Iterator<Radio> iterator() {
        return tracks.iterator();
    }

    @Override
    public void fetchRadios(String source) {
        LogHelper.d(TAG, "Fetching Radios... ");
        // This local list shadows the field; it is filled first and swapped in by the finally
        // block.
        ArrayList<Radio> tracks = new ArrayList<Radio>();

        try {
            JSONArray jsonTracks = new JSONArray(source);

            // Each element is turned back into text with toString and parsed by Jackson into a
            // Radio, so keys must match Radio's JsonProperty names; for example, an input of []
            // yields an empty list.
            for (int tracksIndex = 0; tracksIndex < jsonTracks.length(); tracksIndex++) {
                JSONObject jsonTrack = jsonTracks.getJSONObject(tracksIndex);

                Radio information = mapper.readValue(jsonTrack.toString(), Radio.class);

                mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

                tracks.add(information);
            }

            LogHelper.d(TAG, "All Radios Ready... ");

        } catch (JSONException e) {
            LogHelper.e(TAG, e, "Could not retrieve music list");
            // Malformed JSON, such as a top level that is not an array, is logged and rethrown
            // unchecked, and the finally block has already replaced tracks with the radios parsed
            // so far.
            throw new RuntimeException("Could not retrieve music list", e);
        } catch (IOException e) {
            // A Jackson failure on one element is logged and not rethrown; the loop stops there,
            // so if index 3 fails, tracks keeps the three radios before it.
            LogHelper.e(TAG, "Error " + e.getMessage());

        } finally {
            this.tracks = tracks;
        }
    }

    public void fetchData(final String country, final RemoteJSONCallback callback) {

        RequestParams requestParams = new RequestParams();

        // Sent as the country query parameter of the GET request.
        requestParams.put("country", country);

        // 8080 is passed as the client's HTTP port argument; the response timeout comes from
        // Constants.getResponseTimeout.
        AsyncHttpClient client = new AsyncHttpClient(8080);
        client.setResponseTimeout(Constants.getResponseTimeout());
        // The handlers run asynchronously after fetchData has returned, so the callback always
        // fires later.
        client.get(SERVICE_URI + "radio", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                LogHelper.d(TAG, "Starting fetching data from server");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // called when the request fails: fall back to the stored list
                LogHelper.e(TAG, "Error " + statusCode);
                // The built-in list is passed to store.retrieve and its result goes to onSuccess,
                // so the caller parses it like a fresh response; onError is not called here.
                String source = store.retrieve(DEFAULT_SONGS);
                callback.onSuccess(source);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // called when response HTTP status is "200 OK"
                store.store(responseString);
                // The raw response is stored before the callback runs, so a later failed request
                // can be answered from the store.
                callback.onSuccess(responseString);
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
                LogHelper.d(TAG, "Retry " + retryNo);

            }

        });
    }

    /**
     * In this class both request outcomes reach the caller as a JSON string through onSuccess.
     */
    public interface RemoteJSONCallback {
        void onSuccess(String jsonSource);

        void onError();
    }
}
