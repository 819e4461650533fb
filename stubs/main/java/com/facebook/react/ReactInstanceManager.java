/* Stand-in for React Native (an engine whose native core cannot load on the JVM): no bridge and no JS. */
package com.facebook.react;

public class ReactInstanceManager {
}
