// Stand-in for Fabric (io.fabric.sdk.android): a kit that does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
