/*
 * Declares a subclass of Handel that adds no members, so it inherits all its behaviour.
 */
package com.zaldelix.fast.recognition.wxapi;

import com.lhl.wx.Handel;

public class WXEntryActivity extends Handel {
}
