/*
 * A subtitle with one event at time 0: before that time no cues show, and from it on the stored
 * list, holding one cue or none, is shown.
 */
package app.subtitle;

import static app.util.Checks.checkArgument;

import app.text.SubtitleOutput;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class CueSubtitle implements SubtitleOutput {

    public static final CueSubtitle EMPTY = new CueSubtitle();

    public final List<Cue> cues;


    /**
     * Creates a subtitle that contains the single {@link Cue}.
     */
    public CueSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    public CueSubtitle() {
        cues = Collections.emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Negative times point to event 0; at time 0 or later no event remains, so the result is
        // INDEX_UNSET.
        return timeUs < 0 ? 0 : C.INDEX_UNSET;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        // Index 0 is the only valid index, since getEventTimeCount returns 1.
        checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
