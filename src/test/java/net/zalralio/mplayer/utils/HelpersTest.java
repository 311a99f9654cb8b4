/*
 * Pins the outputs of the app's helper classes with fixed inputs: relative time strings, shortened
 * numbers and text, media ID parsing, and the server address, timeout and file store that come
 * from the settings. Each expected value is a worked example of a helper's boundary rules.
 */
package net.zalralio.mplayer.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import net.zalralio.mplayer.AppTestBase;
import net.zalralio.mplayer.utils.store.ZalralioSDStore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpersTest extends AppTestBase {

    @Test
    public void timeStringsKeepTheirUnitLimitsAndPlurals() {
        // The activity is built without any lifecycle calls; it only gives DateHelper a Context
        // for its strings.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        long second = 1000;
        // Under 60 s reads as just now. From 60 s up to 3600 s the result counts minutes, so 3600
        // s is 60 minutes, and 3601 s is the first hour.
        assertEquals("just now", DateHelper.getTimeString(activity, 59 * second));
        assertEquals("1 minute", DateHelper.getTimeString(activity, 60 * second));
        assertEquals("60 minutes", DateHelper.getTimeString(activity, 3600 * second));
        assertEquals("1 hour", DateHelper.getTimeString(activity, 3601 * second));
        assertEquals("2 hours", DateHelper.getTimeString(activity, 7200 * second));
        // 86401 s is just past one day; 5184001 s is just past 60 days and gives 2 months.
        assertEquals("1 day", DateHelper.getTimeString(activity, 86401 * second));
        assertEquals("2 months", DateHelper.getTimeString(activity, 5184001 * second));
        // second is a long, so 31536000 * second, which is 365 days, does not overflow an int.
        assertEquals("more than a year ago", DateHelper.getTimeString(activity, 31536000 * second));
    }

    @Test
    public void stringsAreHumanizedAndCropped() {
        // Counts under 1000 stay as they are. 1500 keeps one decimal as 1.5k, 12345 drops it as
        // 12k, and 1234567 becomes 1.2m.
        assertEquals("999", StringUtils.humanizeText(999));
        assertEquals("1.5k", StringUtils.humanizeText(1500));
        assertEquals("12k", StringUtils.humanizeText(12345));
        assertEquals("1.2m", StringUtils.humanizeText(1234567));
        // crop keeps the first n characters and adds three dots only when the text is longer; a
        // text of blanks counts as empty.
        assertEquals("abc...", StringUtils.crop("abcdef", 3));
        assertEquals("ab", StringUtils.crop("ab", 3));
        assertTrue(StringUtils.isEmpty("  "));
    }

    @Test
    public void mediaIdsAreParsed() {
        String track = MediaIDHelper.createMediaID("101", MediaIDHelper.MEDIA_ID_MUSICS_BY_PLAYLIST, "Road");
        // A media ID has the form source/category|musicId: the part after | is the music ID and
        // the part before it is the parent.
        assertEquals("__BY_PLAYLIST__/Road|101", track);
        assertEquals("101", MediaIDHelper.extractMusicIDFromMediaID(track));
        assertEquals("Road", MediaIDHelper.extractBrowseCategoryValueFromMediaID(track));
        assertEquals("__BY_PLAYLIST__", MediaIDHelper.extractBrowseSourceValueFromMediaID(track));
        assertEquals("__BY_PLAYLIST__/Road", MediaIDHelper.getParentMediaID(track));
        assertEquals(MediaIDHelper.MEDIA_ID_ROOT, MediaIDHelper.getParentMediaID("__BY_PLAYLIST__"));
        // getHierarchy splits only the part before the first |, so c and d are dropped.
        assertArrayEquals(new String[]{"a", "b"}, MediaIDHelper.getHierarchy("a/b|c|d"));
        // A bare category has no | part, so its music ID is null.
        assertNull(MediaIDHelper.extractMusicIDFromMediaID("__BY_FAVORITE__"));
        assertTrue(MediaIDHelper.isATrackInAPlayList("__BY_PLAYLIST__/Road"));
        assertFalse(MediaIDHelper.isATrackInAPlayList(track));
    }

    @Test
    public void serverAddressStoreAndTimeoutComeFromTheSettings() {
        assertEquals("http://localhost:18089/service/", RESTHelper.getServerBaseUri());
        assertEquals(10000, Constants.getResponseTimeout());
        // A missing test.dat makes retrieve return the default it is given; after store, retrieve
        // returns the stored list.
        ZalralioSDStore<ArrayList<String>> store = new ZalralioSDStore<>("test.dat", Constants.SD_FOLDER_NAME, true);
        assertEquals(new ArrayList<String>(), store.retrieve(new ArrayList<String>()));
        store.store(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), store.retrieve(null));
        // A second store writes a Date to the same file. Retrieving it as a list then returns the
        // very default object that was passed in.
        new ZalralioSDStore<Object>("test.dat", Constants.SD_FOLDER_NAME, true).store(new Date(0));
        ArrayList<String> base = new ArrayList<>();
        assertSame(base, (Object) store.retrieve(base));
    }
}
