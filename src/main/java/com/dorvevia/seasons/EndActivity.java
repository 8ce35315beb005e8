package com.dorvevia.seasons;

import android.app.Activity;
import android.os.Bundle;

/**
 * Last screen, opened by Next on StaticActivity4: shows the end picture.
 */
public class EndActivity extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is wired after the layout, so this screen only shows its picture.
        setContentView(R.layout.end);
    }
}
