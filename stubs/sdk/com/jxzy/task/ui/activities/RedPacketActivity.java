// Stand-in for the jxzy task SDK's red-packet screen com.jxzy.task.ui.activities.RedPacketActivity (the app
// only tests instanceof against it).
package com.jxzy.task.ui.activities;

import android.app.Activity;

public class RedPacketActivity extends Activity {
}
