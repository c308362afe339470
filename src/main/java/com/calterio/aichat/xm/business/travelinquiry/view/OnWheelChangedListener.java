package com.calterio.aichat.xm.business.travelinquiry.view;

/**
 * {@link WheelView} listener
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel   the wheel view whose state has changed
     * @param newPosition current position
     */
    void onWheelSelected(WheelView wheel, int newPosition);

    /**
     * Callback method to be invoked when scroll state changed
     *
     * @param wheel   the wheel view whose state has changed
     * @param state current state{@link ScrollState}
     */
    void onWheelScrollStateChanged(WheelView wheel, @ScrollState int state);

    /**
     * Callback method to be invoked when scroll offset changed
     *
     * @param wheel   the wheel view
     * @param offset  the item offset
     */
    void onWheelScrolled(WheelView wheel, int offset);

    /**
     * Callback method to be invoked when a loop of the wheel has finished
     *
     * @param wheel the wheel view
     */
    void onWheelLoopFinished(WheelView wheel);
}
