package net.zalralio.mplayer.model;

import java.util.Iterator;

/**
 * Where the radios come from: fetchRadios parses a source text, iterator walks what it parsed.
 */
public interface MusicProviderSource {

    Iterator<Radio> iterator();

    void fetchRadios(String source);
}
