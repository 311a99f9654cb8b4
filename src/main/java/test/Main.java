/*
 * Runs one lyrics search for a fixed song name and album through SearchLyrics and prints each
 * result's text, or the stack trace if the search fails.
 */
package test;

import com.renlerio.lyrics.SearchLyrics;
import com.renlerio.lyrics.beans.Lyrics;
import com.renlerio.lyrics.beans.LyricsServiceBean;
import com.renlerio.lyrics.exception.SearchLyricsException;

import java.util.List;

public class Main {

    public static void main(String[] args) {
        SearchLyrics searchLyrics = new SearchLyrics();
        LyricsServiceBean lyricsRequest = new LyricsServiceBean();
        lyricsRequest.setSongName("let her go");
        lyricsRequest.setSongAlbum("passenger");
        try {
            List<Lyrics> lyricsResp = searchLyrics.searchLyrics(lyricsRequest);
            // Every returned Lyrics entry is printed on its own line.
            for(Lyrics lyc: lyricsResp) {
                System.out.println("Text :" + lyc.getText());
            }
        } catch (SearchLyricsException e) {
            e.printStackTrace();
        }
    }
}
