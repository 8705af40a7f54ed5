/*
 * Android entry point: once the activity's standard creation has run, it starts the cars game
 * through libGDX's Android backend with the default configuration.
 */
package com.melrezo.xcar;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new cars(), config);

	}
}
