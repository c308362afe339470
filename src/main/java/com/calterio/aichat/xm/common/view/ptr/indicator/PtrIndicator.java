package com.calterio.aichat.xm.common.view.ptr.indicator;

/**
 * The served Ultra-Pull-To-Refresh indicator (offsets, resistance, refresh line), plus which end
 * is being pulled: the header (pull down, refresh) or the footer (pull up, load more). Positions
 * count from the start position toward that end, so they are never negative either way, and the
 * header height it holds is the height of the end being pulled.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {

    private boolean mIsHeader = true;

    public boolean isHeader() {
        return mIsHeader;
    }

    public void setIsHeader(boolean isHeader) {
        mIsHeader = isHeader;
    }
}
