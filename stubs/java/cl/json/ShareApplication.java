// Stand-in for react-native-share's interface: an application that names its file provider's authority.
package cl.json;

public interface ShareApplication {
  String getFileProviderAuthority();
}
