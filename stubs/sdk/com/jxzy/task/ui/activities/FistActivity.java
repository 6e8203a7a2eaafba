// Stand-in for the jxzy task SDK's screen com.jxzy.task.ui.activities.FistActivity (the app only tests
// instanceof against it).
package com.jxzy.task.ui.activities;

import android.app.Activity;

public class FistActivity extends Activity {
}
