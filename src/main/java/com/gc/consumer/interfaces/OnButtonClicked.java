package com.gc.consumer.interfaces;

/**
 * Reports which button of a dialog was tapped, by its view id.
 */
public interface OnButtonClicked {
    void onButtonCLick(int btnId);
}
