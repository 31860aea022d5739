// Stand-in for the Sonim device SDK's CSM event listener (com.sonimtech.csmlib, no served package):
// what an app registers with the CSM service manager. The device is not rebuilt, so no event is
// ever delivered and the interface names none.
package com.sonimtech.csmlib;

public interface CSMEventListener {
}
