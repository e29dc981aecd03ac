// Stand-in for the Fabric crash reporter's SDK (a dead service, not served): a kit that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
