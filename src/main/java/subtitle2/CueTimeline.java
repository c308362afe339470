/*
 * Subtitle timeline of parallel arrays, where cues[i] applies from timestamps[i] until the next
 * timestamp. Lookups binary-search the timestamps, which must be sorted ascending. At most one cue
 * is active at a time, and a null entry yields no cue.
 */
package subtitle2;

import com.google.android.exoplayer2.text.Cue;

import subtitle.SubtitleOutput;

import java.util.Collections;
import java.util.List;

import util.Assertions;
import util.CueTimeUtil;

public final class CueTimeline implements SubtitleOutput {
  public final Cue[] cues;
  public final long[] timestamps;

  public CueTimeline(Cue[] cues, long[] timestamps) {
    this.cues = cues;
    this.timestamps = timestamps;
  }

  @Override
  public int findNextCueIndex(long timeUs) {
    // Reuses timeUs to hold the ceiling index from CueTimeUtil. An index past the end means there
    // is no later event and is returned as -1.
    timeUs = CueTimeUtil.binarySearchCeil(this.timestamps, timeUs, false, false);
    if (timeUs >= this.timestamps.length)
      timeUs = -1L;
    return (int)timeUs;
  }

  @Override
  public List<Cue> getCuesAt(long timeUs) {
    // Floor index from CueTimeUtil, or -1 when no timestamp qualifies, in which case the list is
    // empty.
    int i = CueTimeUtil.binarySearchFloor(this.timestamps, timeUs, true, false);
    if (i != -1) {
      Cue cue = this.cues[i];
      if (cue != null)
        return Collections.singletonList(cue);
    }
    return Collections.emptyList();
  }

  @Override
  public long getEventTimeUs(int index) {
    // Together the two checks require index to lie in [0, timestamps.length).
    Assertions.checkArgument(index >= 0);
    boolean inRange;
    if (index < this.timestamps.length) {
      inRange = true;
    } else {
      inRange = false;
    }
    Assertions.checkArgument(inRange);
    return this.timestamps[index];
  }

  @Override
  public int getEventCount() {
    return this.timestamps.length;
  }
}
