// Stand-in for react-native-screens' RNScreensFragmentFactory (an npm package's Android code, not served by any
// Maven registry). The app sets it before super.onCreate so that screens' fragments are not restored from saved
// state; this factory instantiates fragments as the default factory does.
package com.swmansion.rnscreens.fragment.restoration;

import androidx.fragment.app.FragmentFactory;

public class RNScreensFragmentFactory extends FragmentFactory {}
