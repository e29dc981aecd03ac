// Stand-in for the React Native package of the npm module react-native-prompt-android (its Android code needs React Native's
// native bridge, which is not here): a package with no modules.
package im.shimo.react.prompt;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RNPromptPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
